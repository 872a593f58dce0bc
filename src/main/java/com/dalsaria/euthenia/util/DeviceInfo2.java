/*
 * Builds device identifiers for the ad SDK by hashing IMEI, Android ID and MAC address values with
 * Md5Utils, and adds helpers for the model, the process name, connectivity and small file reads.
 * getUid and getFallbackId use the first non-empty source in a fixed order. getChannelKey and
 * getChannelSignKey append the package name, the DalsariaAdManager key and a channel suffix before
 * hashing. getMacAddress tries eth0, then Wi-Fi info or wlan0 and sysfs files, and caches the
 * result in the static cachedMac. formatMac normalizes the address and, when none was found,
 * substitutes a random one that is cached too, so later calls in the same process return the same
 * value.
 */
package com.dalsaria.euthenia.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Random;
import java.util.regex.Pattern;

public final class DeviceInfo2 {

  private static final String tag = DeviceInfo2.class.getSimpleName();
  private static String randomMac;

  private DeviceInfo2() {
  }

  @SuppressLint("HardwareIds") @TargetApi(Build.VERSION_CODES.CUPCAKE)
  public static String getUid(Context context) {
    try {
      /**
       * 优先使用imei获取uid
       */
      if (!TextUtils.isEmpty(getImei(context))) {

        return Md5Utils.getInstance()
            .md5String(getImei(context) + getMacAddress(context) + getAndroidId(context));
      } else {
        if (!TextUtils.isEmpty(getMacAddress(context))) {
          return Md5Utils.getInstance().md5String(getMacAddress(context) + getAndroidId(context));
        }
        if (!TextUtils.isEmpty(
            Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))) {
          return Md5Utils.getInstance().md5String(Settings.Secure
              .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
      }
    } catch (Throwable throwable) {

    }
    // Reached when a lookup throws or every source was empty; the hash then rests on the MAC
    // alone.
    return Md5Utils.getInstance().md5String(getMacAddress(context));
  }

  /**
   * Unlike getUid, this hashes a single source: the IMEI, else the raw Android ID (not the
   * pre-hashed getAndroidId value), else the MAC. Any Throwable gives "".
   */
  @SuppressLint("HardwareIds") public static String getFallbackId(Context context) {
    try {
      if (!TextUtils.isEmpty(getImei(context))) {
        return Md5Utils.getInstance().md5String(getImei(context));
      }
      if (!TextUtils.isEmpty(
          Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))) {
        return Md5Utils.getInstance().md5String(
            Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
      }
      return Md5Utils.getInstance().md5String(getMacAddress(context));
    } catch (Throwable throwable) {
      return "";
    }
  }

  /**
   * Returns the MD5 of ANDROID_ID rather than the raw value, or "" if reading or hashing throws.
   */
  @SuppressLint({ "NewApi", "HardwareIds" }) public static String getAndroidId(Context context) {
    try {

      return Md5Utils.getInstance()
          .md5String(Settings.Secure.getString(context.getContentResolver(),
              Settings.Secure.ANDROID_ID));
    } catch (Exception e) {
      Logger.error(tag, e.toString());
      return "";
    }
  }

  /**
   * Based on getFallbackId: channel "alidb" appends "yunos" and "aligamedb" appends "aligamedb"
   * before hashing. If anything throws, the catch returns rawKey as it stood: "" when the channel
   * lookup fails, or the unhashed string when only hashing fails.
   */
  public static String getChannelKey(Context context) {
    String rawKey = "";
    try {
      if (DalsariaAdManager.getInstance().getChannel().equals("alidb")) {
        rawKey =
            getFallbackId(context) + context.getPackageName() + DalsariaAdManager.getInstance()
                .getKey() + "yunos";
      } else if (DalsariaAdManager.getInstance().getChannel().equals("aligamedb")) {
        rawKey =
            getFallbackId(context) + context.getPackageName() + DalsariaAdManager.getInstance()
                .getKey() + "aligamedb";
      } else {
        rawKey =
            getFallbackId(context) + context.getPackageName() + DalsariaAdManager.getInstance()
                .getKey();
      }
      return Md5Utils.getInstance().md5String(rawKey);
    } catch (Exception e) {
      Logger.error(tag, e.toString());
    }
    return rawKey;
  }

  /**
   * 区分不同的channel
   */
  public static String getChannelSignKey(Context context) {
    String rawKey = "";

    switch (DalsariaAdManager.getInstance().getChannel()) {
      case "alidb":
        rawKey =
            getUid(context) + context.getPackageName() + DalsariaAdManager.getInstance().getKey()
                + "yunos";
        break;
      case "aligamedb":
        rawKey =
            getUid(context) + context.getPackageName() + DalsariaAdManager.getInstance().getKey()
                + "aligamedb";
        break;
      default:
        rawKey = getUid(context) + context.getPackageName() + DalsariaAdManager.getInstance().getKey();
        break;
    }
    return Md5Utils.getInstance().md5String(rawKey);
  }

  /**
   * Returns "" for a null or empty ID, for a value longer than 25 characters once spaces are
   * removed, and on any Throwable, such as a missing permission.
   */
  public static String getImei(final Context context) {
    try {
      final TelephonyManager telephonyManager =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

      final String imei = telephonyManager.getDeviceId();
      if (imei == null || imei.length() <= 0) {
        return "";
      }
      if (imei.replace(" ", "").length() > 25) return "";

      return imei;
    } catch (Throwable t) {
      Logger.debug(tag, t);
    }

    return "";
  }

  public static String getModel() {
    String model = Build.MODEL;
    if (model == null || model.length() <= 0) {
      return "";
    } else {
      return model;
    }
  }

  /**
   * Returns the formatted hardware address of the interface whose display name is "eth0", or null
   * when there is none. A null hardware address makes formatMacBytes throw, and the catch leaves
   * the result null.
   */
  private static String getEthernetMac() {
    String macAddress = null;
    try {
      Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
      while (networkInterfaces != null && networkInterfaces.hasMoreElements()) {
        NetworkInterface nif = networkInterfaces.nextElement();
        String displayName = nif.getDisplayName();
        if (displayName != null) {

          if ("eth0".equals(displayName)) {
            byte[] macBytes = nif.getHardwareAddress();
            macAddress = formatMacBytes(macBytes);
            if (macAddress.startsWith("0:")) {
              macAddress = "0" + macAddress;
              Toast.makeText(DalsariaAdManager.getInstance().getApplicationContext(),
                  "\"0\" + mac", Toast.LENGTH_LONG).show();
            }
            break;
          }
        }
      }
    } catch (Throwable throwable) {
      Logger.error(tag, throwable);
    }

    return macAddress;
  }

  /**
   * Joins bytes as lowercase hex separated by ':'. A negative byte gets 256 added so it prints as
   * its unsigned value, e.g. -86 becomes 170, which prints "aa". Small non-negative values get a
   * leading zero, e.g. 10 prints "0a".
   */
  private static String formatMacBytes(byte[] macBytes) throws Throwable {
    StringBuilder mac = new StringBuilder();
    for (int i = 0; i < macBytes.length; i++) {
      int macByte = macBytes[i];
      if (macByte >= 0 && macByte < 16) {
        mac.append('0');
        mac.append(Integer.toHexString(macByte));
      } else if (macByte >= 16) {
        mac.append(Integer.toHexString(macByte));
      } else {
        mac.append(Integer.toHexString(macByte + 256));
      }
      if (i != macBytes.length - 1) {
        mac.append(':');
      }
    }

    return mac.toString();
  }

  /**
   * Shared by getMacAddress and formatMac. Once it is non-empty, getMacAddress returns it without
   * probing the hardware again.
   */
  private static String cachedMac = null;

  @SuppressLint({ "NewApi", "HardwareIds" }) public static String getMacAddress(
      final Context context) {

    String macAddress = "";
    if (!TextUtils.isEmpty(cachedMac)) {
      macAddress = cachedMac;
    } else {
      cachedMac = getEthernetMac();
      if (!TextUtils.isEmpty(cachedMac)) {
        macAddress = cachedMac;
      } else {
        try {
          // The Wi-Fi path runs when DeviceInfo3 reports network type "0" or the API level is
          // below M. Otherwise wlan0 is read directly, then the sysfs files.
          if ("0".equals(DeviceInfo3.getNetworkType(context))
              || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getMacAddress())) {
                  cachedMac = wifiInfo.getMacAddress();
                  macAddress = cachedMac;
                }
          } else {
            cachedMac = getWlanMac();
            if (!TextUtils.isEmpty(cachedMac)) {
              macAddress = cachedMac;
            } else {
                cachedMac = getMacFromSystem();
                macAddress = cachedMac;
            }
          }
        } catch (Throwable throwable) {
          Logger.error(tag, throwable);
        }
      }
    }
    // Runs on every path, so a value from any source is normalized, and an empty one is replaced
    // by the cached random address.
    macAddress = formatMac(macAddress);
    return macAddress;
  }

  //连接WiFi获取mac地址的方法
  public static String getWlanMac() {

    String macAddress = "";

    try {
      //获取wlan0网络接口
      NetworkInterface nif = NetworkInterface.getByName("wlan0");

      //判断是否存在wlan0这个网络接口
      if (nif != null) {
        //获取网络接口的Mac地址，即MAC地址
        byte[] macBytes = nif.getHardwareAddress();
        /**
         * 判断是否获取到Mac地址
         */
        if (macBytes != null && macBytes.length > 0) {
          StringBuilder mac = new StringBuilder();
          for (byte b : macBytes) {
            //把字节转化为十六进制
            mac.append(String.format("%02X:", b));
          }

          /**
           * 去掉最后一个':'
           */
          if (mac.length() > 0) {
            mac.deleteCharAt(mac.length() - 1);
          }

          //把mac信息转化为字符串
          macAddress = mac.toString();
        }
      }
    } catch (Throwable throwable) {
      Logger.error(tag, throwable);
    }

    return macAddress;
  }

  /**
   * Builds six two-character groups, separated by ':', from mixed-case hex characters. The
   * first result is kept in randomMac and returned by every later call.
   */
  public static String generateRandomMac() {

    if (!TextUtils.isEmpty(randomMac)) {
      return randomMac;
    }

    try {
      StringBuilder mac = new StringBuilder();
      String[] temp = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b",
          "c", "d", "e", "f", "A", "B", "C", "D", "E", "F" };
      Random random = new Random();
      for (int i = 0; i < 6; i++) {
        mac.append(temp[random.nextInt(temp.length - 1)]);
        mac.append(temp[random.nextInt(temp.length - 1)]);
        if (i < 5) {
          mac.append(":");
        }
      }
      randomMac = mac.toString();
      return randomMac;
    } catch (Exception e) {
      Logger.error(tag, e);
    }
    // Reached only if building the random string threw.
    randomMac = "00:00:00:00:00:00";
    return randomMac;
  }

  /**
   * Empty input yields the random address, also stored in cachedMac. A valid six-pair address is
   * returned unchanged. Otherwise each colon-separated part keeps its last two characters or is
   * zero-padded, e.g. "1:abc:2" becomes "01:bc:02" and "a::b" becomes "0a:00:0b".
   */
  public static String formatMac(String macAddress) {
    if (TextUtils.isEmpty(macAddress)) {
      cachedMac = generateRandomMac();
      macAddress = cachedMac;
      return macAddress;
    } else if (isMacFormat(macAddress)) {
      return macAddress;
    } else {
      String[] split = macAddress.split(":");
      StringBuilder mac = new StringBuilder();
      boolean isFirst = true;
      for (String s : split) {
        String temp = s;
        if (temp.length() > 2) {
          temp = temp.substring(temp.length() - 2, temp.length());
        } else if (temp.length() == 1) {
          temp = "0" + temp;
        } else if (temp.length() == 0) {
          temp = "00";
        }
        if (!isFirst) {
          mac.append(':');
        }
        mac.append(temp);
        isFirst = false;
      }

      macAddress = mac.toString();
    }

    return macAddress;
  }

  /**
   * Matches exactly six colon-separated two-digit hex pairs in either case; the pattern is
   * compiled again on each call.
   */
  private static boolean isMacFormat(String macAddress) {
    String macReg =
        "[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}";
    return Pattern.compile(macReg).matcher(macAddress).matches();
  }

  /**
   * Finds this process's name by matching the current pid against the running processes seen
   * through DalsariaAdManager's application context; returns "" if no entry matches.
   */
  public static String getProcessName() {

    String process = "";
    int pid = android.os.Process.myPid();
    ActivityManager manager = (ActivityManager) DalsariaAdManager.getInstance()
        .getApplicationContext()
        .getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
      if (processInfo.pid == pid) {
        process = processInfo.processName;
        break;
      }
    }
    return process;
  }

  /**
   * True only when an active network exists and reports connected; any Throwable gives false.
   */
  public static boolean isNetworkConnected() {

    try {
      ConnectivityManager connectivityManager =
          (ConnectivityManager) DalsariaAdManager.getInstance()
              .getApplicationContext()
              .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      return networkInfo != null && networkInfo.isConnected();
    } catch (Throwable throwable) {
      Logger.error(tag, throwable);
    }

    return false;
  }

  /**
   *
   * @param rootPath 路径
   * @param fileName 文件名称
   */
  @Nullable public static File getOrCreateFile(String rootPath, String fileName) throws Throwable {
    File rootDir = new File(rootPath);
    boolean rootDirExist = rootDir.exists();
    boolean canCreate = false;
    if (!rootDirExist) {
      canCreate = rootDir.mkdirs();
    }
    if (canCreate) {
      rootDirExist = true;
    }

    if (!rootDirExist) {
      return null;
    }

    File file = new File(rootDir, fileName);
    boolean fileExist = file.exists();
    if (!fileExist) {
      try {
        fileExist = file.createNewFile();
        if (!file.canWrite()) {
          return null;
        }
      } catch (Exception e) {
        Logger.error(tag, e);
      }
    }

    if (fileExist) {
      return file;
    }

    return null;
  }

  /**
   * 依次读取系统文件获取mac地址
   */
  public static String getMacFromSystem() {
    String mac = "";
    String[] filePaths = new String[] {
        "/sys/class/net/wlan0/address", "/sys/class/net/eth0/address", "/sys/class/efuse/mac"
    };
    for (String filePath : filePaths) {
      mac = readFirstLine(filePath);
      if (!TextUtils.isEmpty(mac)) {
        return mac;
      }
    }
    return mac;
  }

  /**
   * Returns "" for a missing or empty file. The finally block closes the reader even on the early
   * return.
   */
  public static String readFirstLine(String filePath) {
    String firstLine = "";
    BufferedReader input = null;
    try {
      input = new BufferedReader(new FileReader(filePath));
      String line = input.readLine();
      if (line != null) {
        firstLine = line;
        return firstLine;
      }
    } catch (Throwable throwable) {
      Logger.error(tag, throwable);
    } finally {
      if (input != null) {
        try {
          input.close();
        } catch (Exception e) {
          Logger.error(tag, e);
        }
      }
    }

    return firstLine;
  }
}
