/*
 * A serializable list entry: name and info text plus an int resource id, all set by the
 * constructor.
 */
package com.dalsaria.yggdrasill.base.vm;

import java.io.Serializable;

public class DeviceItem implements Serializable {
	public int resourceId;
	public String name;
	public String info;

	public DeviceItem(String name, String info, int resourceId) {
		this.name = name;
		this.info = info;
		this.resourceId = resourceId;
	}
}
