/*
 * Public string fields with no methods: values are read and written directly, and every field
 * starts as null.
 */
package com.dalsaria.launcher.dal.http.pojo;

/**
 * 网站app的数据描述
 */
public class DalsariaAppInfo {
    /**
     * 包名
     */
    public String baoming;
    /**
     * 版本信息
     */
    public String banben;
    /**
     * 应用编码
     */
    public String appcode;
    public String appid;
    public String lastapp;
    /**
     * 应用大小
     */
    public String appsize;
    public String color;
    public String source;
}
