/*
 * Holds a single public, mutable static port number, initially 5566.
 */
package com.dalsaria.launcher.ui.set.file.core;

public class ServerConfig {
    public static int PORT = 5566; // 设置端口号
}
