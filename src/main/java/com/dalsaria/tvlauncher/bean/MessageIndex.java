/*
 * A launch target from the home screen: the app's package, its kind (classname, the code that
 * picks how PackageUtil opens it), the page url to open, the lowest app version needed (appcode)
 * and the download address with its two fallbacks.
 */
package com.dalsaria.tvlauncher.bean;

public class MessageIndex {
    public String packname;
    public String classname;
    public String url;
    public String appcode;
    public String downurl;
    public String reurl;
    public String reurl2;
}
