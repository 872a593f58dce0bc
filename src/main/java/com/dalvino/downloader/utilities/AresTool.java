/*
 * Finds the device's MAC address and normalizes it to two-character groups separated by colons.
 * getMacAddress tries the eth0 interface first. Depending on network state and SDK level, it then
 * tries either the WifiManager connection info or the wlan0 interface, and caches the first
 * non-empty result in a static field. checkMac then pads or trims each colon-separated group of
 * whatever was found.
 */
package com.dalvino.downloader.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AresTool {
	private final static String TAG = AresTool.class.getSimpleName();

	private static String macAddress = null; // 缓存获取到的mac

	private AresTool() {
	}

	public static String getDeviceName() {
		String model = Build.MODEL;
		if (model != null && model.length() > 0)
			return model;
		return "";
	}
	
	/**
	 * Scans the interfaces for one whose display name is eth0 and returns its address text, or
	 * null when none exists or any error occurs, including a null hardware address.
	 */
	private static String getLocalEthernetMacAddress() {
		String result = null;
		Enumeration<NetworkInterface> interfaces;
		try {
			interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				NetworkInterface networkInterface = interfaces.nextElement();
				String name = networkInterface.getDisplayName();
				if (name != null && "eth0".equals(name)) {
					byte[] hardwareAddress = networkInterface.getHardwareAddress();
					result = convertToMac(hardwareAddress);
					if (result.startsWith("0:")) {
						result = "0" + result;
					}
					return result;
				}
			}
		} catch (Throwable t) {
		}
		return result;
	}

	/**
	 * Builds lower-case hex pairs joined by colons; negative bytes are shifted by 256 so they
	 * print as two digits, e.g. -92 becomes 164 and prints "a4", and small non-negative values get
	 * a leading zero, e.g. 10 prints "0a".
	 */
	private static String convertToMac(byte[] hardwareAddress) throws Throwable {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < hardwareAddress.length; i++) {
			if (hardwareAddress[i] >= 0 && hardwareAddress[i] <= 16) {
				sb.append('0');
				sb.append(Integer.toHexString(hardwareAddress[i]));
			} else if (hardwareAddress[i] > 16) {
				sb.append(Integer.toHexString(hardwareAddress[i]));
			} else {
				sb.append(Integer.toHexString(hardwareAddress[i] + 256));
			}
			if (i != hardwareAddress.length - 1) {
				sb.append(':');
			}
		}
		return sb.toString();
	}
	
	/**
	 * 先取eth0的mac；否则6.0以下或无网络时通过系统接口获取，6.0及以上通过wlan0网络接口获取
	 * @param context
	 * @return
	 */
	@SuppressLint({ "NewApi", "HardwareIds" })
	public static String getMacAddress(Context context) {
		String mac_address = "";
		// A cached non-empty address skips every lookup; the cache lives in the static field
		// across calls.
		if(!TextUtils.isEmpty(macAddress)){
			mac_address = macAddress;
		}else{
			macAddress = getLocalEthernetMacAddress();
			if(TextUtils.isEmpty(macAddress)){
				try {
					String currentNet = getCurrentNetworkType(context);
					// "0" means no active network, as returned by getCurrentNetworkType.
					if ("0".equals(currentNet) || Build.VERSION.SDK_INT < 23) { // 6.0以下或无网络时通过系统接口读取
						WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
						WifiInfo wifiInfo = wifiManager.getConnectionInfo();
						if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getMacAddress())) {
							macAddress = wifiInfo.getMacAddress();
							mac_address = macAddress;
						}
					} else {
						// The wlan0 result is cached even when empty, and an empty cache makes the
						// next call repeat the whole lookup.
						macAddress = getMacFromWlan();
						mac_address = macAddress;
					}
				} catch (Throwable e) {
				}
			} else {
				mac_address = macAddress;
			}
		}
		// Every path goes through checkMac, so an address that was not found comes back as an
		// empty string.
		return checkMac(mac_address);
	}

	/** 0为无网络，1为WIFI，2为其他网络 */
	public static String getCurrentNetworkType(Context paramContext) {
		// Stays "0" when there is no active network or the service lookup throws.
		String value = "0";
		try {
			NetworkInfo localNetworkInfo = ((ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (localNetworkInfo != null)
				value = localNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "2";
		} catch (Throwable localException) {
		}
		return value;
	}

	public static String getMacFromWlan() {
		String result = "";
		try {
			NetworkInterface iF = NetworkInterface.getByName("wlan0");
			if (iF != null) {
				byte[] addr = iF.getHardwareAddress();
				if (addr != null && addr.length > 0) {
					// Each byte is written as an upper-case pair with a trailing colon, and the
					// last colon is then dropped, e.g. bytes 0x0A and -1 give "0A:FF"; the result
					// stays empty if wlan0 is missing or has no address.
					StringBuilder buf = new StringBuilder();
					for (byte b : addr) {
						buf.append(String.format("%02X:", b));
					}
					if (buf.length() > 0) {
						buf.deleteCharAt(buf.length() - 1);
					}
					result = buf.toString();
				}
			}
		} catch (Throwable ignored) {
		}
		return result;
	}

	/**
	 * check mac (规定6个字节，2个hex一个字节)
	 */
	public static String checkMac(String mac) {
		if (TextUtils.isEmpty(mac)) {
			return "";
		}

		// An address already in six-group hex form, in upper or lower case, is returned unchanged.
		if (isRegularRptCode(mac)) {
			return mac;
		}

		String[] subs = mac.split(":");
		StringBuilder macSb = new StringBuilder();
		boolean bFirst = true;
		// Each group keeps its last two characters, a single character gets a leading zero and an
		// empty group becomes "00", e.g. "a:1b:123" becomes "0a:1b:23"; the number of groups is
		// not changed.
		for (String s : subs) {
			if (s.length() > 2) {
				s = s.substring(s.length() - 2, s.length());
			} else if (s.length() == 1) {
				s = "0" + s;
			} else if (s.length() == 0) {
				s = "00";
			}
			if (!bFirst) {
				macSb.append(':');
			}
			macSb.append(s);
			bFirst = false;
		}
		return macSb.toString();
	}

	/**
	 * 检查mac地址是否匹配 类似 a4:1f:72:2c:c9:0c
	 */
	private static boolean isRegularRptCode(String s) {
		// The pattern is compiled on each call, and matches() requires the whole string to fit it.
		Pattern pt = Pattern
				.compile("[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}");
		Matcher mc = pt.matcher(s);
		return mc.matches();
	}
}
