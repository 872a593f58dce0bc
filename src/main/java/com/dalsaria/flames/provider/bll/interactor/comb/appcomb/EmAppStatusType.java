/*
 * Enumerates the display states of an app's download and install lifecycle, each pairing a numeric
 * code with the label shown to the user. toString returns that label, so concatenating or
 * formatting a constant prints its text rather than its name.
 */
package com.dalsaria.flames.provider.bll.interactor.comb.appcomb;

public enum EmAppStatusType {
    DOWNLOAD_IDEL(0, "下载"),//下载 未下载
    DOWNLOAD_WAITING(1, "等待中.."),//等待下载中
    DOWNLOAD_START(2, "准备下载"),//开始下载
    DOWNLOAD_CONNECTING(3, "正在连接"),//正在连接
    DOWNLOAD_DOWNLOADING(4, "下载中"),//下载中
    DOWNLOAD_PAUSING(5, "正在暂停"),//暂停中
    DOWNLOAD_PAUSED(6, "已暂停"),//已暂停
    DOWNLOAD_RESUMED(7, "恢复下载"),//恢复下载中
    DOWNLOAD_COMPLETED(8, "安装"),//下载完成
    DOWNLOAD_ERROR(9, "下载出错"),//下载失败
    DOWNLOAD_CANCELLING(10, "正在取消"),
    DOWNLOAD_CANCELLED(11, "已取消"),//下载取消

    INSTALLED_RUN(12, "运行"),//已安装
    INSTALLED_UPDATE(13, "更新"),//已安装
    INSTALL_WAITING(14, "等待安装"),//等待安装中
    INSTALLING(15, "正在安装"),//安装中
    INSTALL_ERROR(16, "安装失败"),//安装失败
    UNINSTALLING(17, "正在卸载"),//卸载中
    IDEL(18, "下载"),//空闲

    UNKNOW(-1, ".."),//未知
    ;

    /**
     * Codes run from 0 to 18 in declaration order, with UNKNOW set to -1; DOWNLOAD_IDEL and IDEL
     * share the same label.
     */
    int code;
    String text;

    EmAppStatusType(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return text;
    }
}
