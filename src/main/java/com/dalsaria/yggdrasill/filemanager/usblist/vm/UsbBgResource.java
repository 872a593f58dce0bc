/*
 * Serializable pairing of a background drawable resource id with the storage path it is assigned
 * to and an inUse flag.
 */
package com.dalsaria.yggdrasill.filemanager.usblist.vm;

import java.io.Serializable;

public class UsbBgResource implements Serializable {

    public boolean inUse;
    public int bgResource;
    public String usbPath;

    public UsbBgResource(boolean inUse, int bgResource, String usbPath) {
        this.inUse = inUse;
        this.bgResource = bgResource;
        this.usbPath = usbPath;
    }


}
