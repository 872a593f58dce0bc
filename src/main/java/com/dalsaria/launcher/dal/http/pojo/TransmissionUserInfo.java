/*
 * Plain holder of three public user strings, each null until assigned.
 */
package com.dalsaria.launcher.dal.http.pojo;

public class TransmissionUserInfo {

    public String mopenid;
    public String nickname;
    public String headimgurl;

}
