/*
 * Reads package version data and builds a device identifier. generateDeviceId joins IMEI, IMSI,
 * model, brand and MAC text and hashes them with AresMD5Util. Each part is cached in a static
 * field once it is non-empty, so later calls reuse it, while an empty result is looked up again on
 * the next call. getIMSI and getMacAddress fall back to derived values when the platform gives
 * nothing.
 */
package com.dalvino.downloader.utilities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalsaria.edeviceid.AresMD5Util;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class AppInfoUtil {

	/**
	 * Returns 0 when the package manager cannot find this app's own package.
	 */
	public static int getVersionCode(Context ctx) {
		int versionCode = 0;
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
			versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return versionCode;
	}

	/**
	 * Returns "0" when the named package is not installed.
	 */
	public static String getVersionName(Context ctx, String packageName) {
		String versionName = "0";
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return versionName;
	}

	public static String getVersionRelease() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		ApplicationInfo info = AppInfoUtil.getApplicationInfo(context, packageName);
		return info != null;
	}

	/**
	 * Returns null for an empty name or any lookup exception, which isAppInstalled turns into
	 * false.
	 */
	public static ApplicationInfo getApplicationInfo(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return null;
		}
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
			return applicationInfo;
		} catch (Exception e) {
			return null;
		}
	}

	private static String deviceID;

	/**
	 * The parts are joined in a fixed order before hashing, so changing the order or any part
	 * changes every identifier produced.
	 */
	public static String generateDeviceId(Context context) {
		if (TextUtils.isEmpty(deviceID)) {
			String tmpDevice = getIMEI(context) + getIMSI(context) + getDeviceName() + getBrandName()
					+ getMacAddress(context);
			deviceID = AresMD5Util.getInstance().md5(tmpDevice);
		}
		return deviceID;
	}

	private static String imei;

	public static String getIMEI(Context context) {
		if (TextUtils.isEmpty(imei)) {
			// A null or empty device id, or any exception such as a missing permission, leaves
			// imei as an empty string, so the empty check above repeats the query on the next
			// call.
			try {
				imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				if (TextUtils.isEmpty(imei)) {
					imei = "";
				}
			} catch (Exception e) {
				imei = "";
			}
		}
		return imei;
	}

	private static String subscriberId;

	public static String getIMSI(Context context) {
		if (TextUtils.isEmpty(subscriberId)) {
			try {
				TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				subscriberId = tm.getSubscriberId();
			} catch (Exception e) {
			}
			// An absent subscriber id, or one made only of spaces, is replaced with an MD5 of
			// IMEI, model, brand and MAC, so callers get a derived value instead of an empty one.
			if (TextUtils.isEmpty(subscriberId)) {
				subscriberId = generate_DeviceId(context);
			} else {
				subscriberId = subscriberId.replace(" ", "");
				if (TextUtils.isEmpty(subscriberId)) {
					subscriberId = generate_DeviceId(context);
				}
			}
		}
		return subscriberId;
	}

	private static String generate_DeviceId(Context context) {
		String tmpDevice = getIMEI(context) + getDeviceName() + getBrandName()
				+ getMacAddress(context);
		return AresMD5Util.getInstance().md5(tmpDevice);
	}

	public static String getDeviceName() {
		String deviceName = Build.MODEL;
		deviceName = TextUtils.isEmpty(deviceName) ? "" : deviceName;
		return deviceName;
	}

	private static String getBrandName() {
		String brandName = Build.BRAND;
		brandName = TextUtils.isEmpty(brandName) ? "" : brandName;
		return brandName;
	}

	private static String macAddress;
	public static String getMacAddress(Context context) {
		if(TextUtils.isEmpty(macAddress)){
			macAddress = AresTool.getMacAddress(context);
			if(TextUtils.isEmpty(macAddress)){
				// When AresTool finds no MAC, the serial and the Android id are joined with a
				// dash, e.g. serial "abc" and id "123" give "abc-123".
				macAddress = getSerialNo() + "-" + getAndroidId(context);
			}
		}
		return macAddress;
	}

	public static String getSerialNo() {
		String serialNo = Build.SERIAL;
		return serialNo;
	}

	public static String getAndroidId(Context context) {
		String androidId = Settings.System.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return androidId;
	}
}
