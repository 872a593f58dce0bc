package com.dalsaria.flames.phrike.entity;

/**
 * @brief 下载状态
 */
public enum DownloadStatus {
    /**
     * 初始化状态 0
     */
    idle,
    /**
     * 暂不用     1
     */
    start,
    /**
     * 等待中 2
     */
    waiting,
    /**
     * 连接中    3
     */
    connecting,
    /**
     * 下载中    4
     */
    downloading,
    /**
     * 已暂停 5
     */
    paused,
    /**
     * 既 正在暂停中   6
     */
    pauseding,
    /**
     * 恢复 继续下载中  7
     */
    resumed,
    /**
     * 取消状态    8
     */
    cancelled,
    /**
     * 下载完成    9
     */
    completed,
    /**
     * 错误状态    10
     */
    error;


}
