/*
 * A serializable holder for a device's descriptive strings and its score, filled in through plain
 * setters. setMemoryInfo turns a megabyte count into a gigabyte label. resetDeviceInfoByDeviceName
 * then overwrites the GPU, Android version and score text for a fixed set of device names. It
 * should run after the other setters, because any setter called later replaces its values.
 */
package com.dalsaria.yggdrasill.base.vm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;
import java.util.Locale;

public class DeviceInfo implements Serializable{
	private String deviceName;
	// gpu信息
	private String gpuInfo;
	// 安卓系统版本
	private String androidVersion;
	// 总存储
	private String storageInfo;
	// 总内存
	private String memoryInfo;
	// cpu信息
	private String cpuInfo;
	// 得分
	private int score;
	/**
	 * Score as display text, kept apart from the int score; resetDeviceInfoByDeviceName writes
	 * only this field and never touches score.
	 */
	private String scoreString;
	private int cpuNum;


	public int getCpuNum() {
		return cpuNum;
	}

	public void setCpuNum(int cpuNum) {
		this.cpuNum = cpuNum;
	}

	public String getScoreString() {
		return scoreString;
	}

	public void setScoreString(String scoreString) {
		this.scoreString = scoreString;
	}

	public String getGpuInfo() {
		return gpuInfo;
	}

	public void setGpuInfo(String gpuInfo) {
		this.gpuInfo = gpuInfo;
	}

	public String getAndroidVersion() {
		return androidVersion;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public String getStorageInfo() {
		return storageInfo;
	}

	public void setStorageInfo(String storageInfo) {
		this.storageInfo = storageInfo;
	}

	public String getMemoryInfo(){
		return memoryInfo;
	}

	/**
	 * The raw value is stored first, so if parsing fails (null, blank or not an integer)
	 * memoryInfo keeps the unconverted string. For example, "2048" becomes 2048 / 1024 = 2.0 and
	 * is shown as "2.00G", and "1536" is shown as "1.50G".
	 */
	public void setMemoryInfo(String memory) {
		this.memoryInfo = memory;
		try {
			// value is given in MB, shown in GB
			float size = Integer.parseInt(memory) / 1024f;

			// Locale.CHINA fixes the decimal separator to '.', so the label does not depend on the
			// device's default locale.
			this.memoryInfo = String.format(Locale.CHINA,"%.2f",size) + "G";
		} catch (Exception e) {
			// The exception is passed to printStackTrace and not rethrown; the field keeps the raw input
			// stored above.
			ThrowableExtension.printStackTrace(e);
		}
	}

	public String getCpuInfo(){
		return cpuInfo;
	}

	public void setCpuInfo(String cpuInfo) {
		this.cpuInfo = cpuInfo;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Both sides are lower-cased, so "va_3128ly" matches "VA_3128LY". A null name, or one that
	 * matches no branch, leaves every field unchanged. Each branch sets only the fields it lists.
	 */
	public void resetDeviceInfoByDeviceName() {
		if (deviceName == null) {
			return;
		}

		if (deviceName.toLowerCase().equals("VA_3128LY".toLowerCase())) {
			this.gpuInfo = "PowerVR G6110 八核";
			this.androidVersion = "安卓5.1.1 64位";
			this.scoreString = String.valueOf(34854);
		} else if (deviceName.toLowerCase().equals("VAM_3229LY".toLowerCase())) {
			this.gpuInfo = "PowerVR Rogue G6110十六核";
			this.androidVersion = "安卓5.1.1 64位";
			this.scoreString = String.valueOf(34854);
		} else if (deviceName.toLowerCase().equals("VAL_3368".toLowerCase())) {
			this.gpuInfo = "PowerVR Rogue G6110十六核";
			this.androidVersion = "安卓5.1.1 64位";
			this.scoreString = String.valueOf(34854);
		} else if (deviceName.toLowerCase().equals("VA_3128".toLowerCase())) {
			// VA_3128 and VAM_3128 change only scoreString, so gpuInfo and androidVersion keep
			// whatever the setters stored.
			this.scoreString = String.valueOf(24854);
		} else if (deviceName.toLowerCase().equals("VAM_3128".toLowerCase())) {
			this.scoreString = String.valueOf(24854);
		} else if (deviceName.toLowerCase().equals("VAM_3128LY".toLowerCase())) {
			this.gpuInfo = "PowerVR G6110 八核";
			this.androidVersion = "安卓5.1.1 64位";
			this.scoreString = String.valueOf(34854);
		} else if (deviceName.toLowerCase().equals("VAM_3368".toLowerCase())) {
			this.gpuInfo = "PowerVR Rogue G6110十六核";
			this.androidVersion = "安卓5.1.1 64位";
			this.scoreString = String.valueOf(34854);
		} else if (deviceName.toLowerCase().equals("VAM_3368_LY".toLowerCase())) {
			// VAM_3368_LY sets only the score text, while VAM_3368LY below sets GPU and version
			// but leaves scoreString as it was.
			this.scoreString = String.valueOf(34854);
		}else if (deviceName.toLowerCase().equals("VAM_3368LY".toLowerCase())) {
			this.gpuInfo = "PowerVR Rogue G6110十六核";
			this.androidVersion = "安卓5.1.1 64位";
		}
	}
}
