/*
 * Classifies the device as TV, tablet or phone and returns an integer code. getDeviceType first
 * computes a TV score from several hardware and configuration probes, then checks the configured
 * screen size for a tablet, and otherwise reports a phone. Any Throwable from a probe yields
 * UNKNOWN (-1).
 */
package com.dalsaria.euthenia.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.dalsaria.euthenia.util.log.Logger;

public final class DeviceTypeUtils {

  private static final String tag = DeviceTypeUtils.class.getSimpleName();

  private DeviceTypeUtils() {
  }

  public static int getDeviceType(Context context) {
    try {
      if (isTvScore(context)) {
        return DeviceType.TV.getCode();
      }
      if (isTablet(context)) {
        return DeviceType.TABLET.getCode();
      }
      return DeviceType.PHONE.getCode();
    } catch (Throwable throwable) {
      Logger.error(tag, "throwable" + throwable.toString());
    }
    return DeviceType.UNKNOWN.getCode();
  }

  /**
   * A screenLayout size of large or bigger counts as a tablet.
   */
  private static boolean isTablet(Context context) {
    return (context.getResources().getConfiguration().screenLayout
      & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  private static boolean isLargeScreen(Context context) {
    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
      .getDefaultDisplay();
    DisplayMetrics dm = new DisplayMetrics();
    display.getMetrics(dm);
    double x = Math.pow(dm.widthPixels, 2);
    double y = Math.pow(dm.heightPixels, 2);
    // The pixel diagonal divided by densityDpi gives inches, e.g. 1920x1080 at 160 dpi is about
    // 2203/160 ≈ 13.8.
    double screenInches = Math.sqrt(x + y) / dm.densityDpi;
    return screenInches > 6.5;
  }

  private static boolean isTelevisionUiMode(Context context) {
    return (context.getResources().getConfiguration().uiMode
      & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
  }

  private static boolean hasNoTelephony(Context context) {
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    return tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
  }

  private static boolean hasNoLocation(Context context) {
    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    // Having no last GPS fix counts as having no location. Without location permission this call
    // throws SecurityException, which getDeviceType turns into UNKNOWN.
    return lm.getLastKnownLocation(LocationManager.GPS_PROVIDER) == null;
  }

  private static boolean hasNoNfc(Context context) {
    NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
    return adapter == null;
  }

  private static boolean hasNoTouchscreen(Context context) {
    return !hasTouchscreen(context);
  }

  private static boolean hasTouchscreen(Context context) {
    PackageManager pm = context.getPackageManager();
    // Only multitouch is checked, so a single-touch screen counts as no touchscreen.
    return pm.hasSystemFeature("android.hardware.touchscreen.multitouch");
  }

  /**
   * The weights total 100 and the score must exceed 85. Without the 45 points for no telephony the
   * maximum is 55, so a TV needs no telephony. E.g. 45 + 15 NFC + 15 location + 15 large screen =
   * 90 is a TV even without TV UI mode.
   */
  private static boolean isTvScore(Context context) {
    int score = 0;
    if (hasNoTouchscreen(context)) {
      score += 5;
    }
    if (isLargeScreen(context)) {
      score += 15;
    }
    if (isTelevisionUiMode(context)) {
      score += 5;
    }
    if (hasNoNfc(context)) {
      score += 15;
    }
    if (hasNoTelephony(context)) {
      score += 45;
    }
    if (hasNoLocation(context)) {
      score += 15;
    }

    return score > 85 ? true : false;
  }

  /**
   * The codes are what getDeviceType returns: TV 1, phone 2, tablet 3, unknown -1.
   */
  private enum DeviceType {

    TV(1),
    PHONE(2),
    TABLET(3),
    UNKNOWN(-1),;
    private int code;

    DeviceType(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }
  }
}
