/*
 * An app the phone-to-TV transfer page offers for sending: package, title, icon and the download
 * address with its two fallbacks (JSON from the server).
 */
package com.dalsaria.tvlauncher.bean;

public class UpLoadUsedApp {
    private String packname;
    private String apptitle;
    private String appico;
    private String downurl;
    private String reurl;
    private String reurl2;

    public String getPackname() {
        return packname;
    }

    public String getApptitle() {
        return apptitle;
    }

    public String getAppico() {
        return appico;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getReurl() {
        return reurl;
    }

    public String getReurl2() {
        return reurl2;
    }
}
