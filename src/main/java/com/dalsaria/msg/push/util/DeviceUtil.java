package com.dalsaria.msg.push.util;

import android.os.Build;

/**
 * 是否为pptv设备
 */
public class DeviceUtil {
	
	public static boolean isPptvDevice(){
		try {
			if(Build.MANUFACTURER.toLowerCase().contains("pptv") || Build.MODEL.toLowerCase().contains("pptv") || Build.ID.toLowerCase().contains("pptv")){
				DebugLog.debug("DevicesUtil", "此设备为PPTV设备");
				return true;
			}
		} catch (Exception e) {
		}
		DebugLog.debug("DevicesUtil", "此设备非PPTV设备");
		return false;
	}
}
