/*
 * Finds a MAC address by first picking the device's first non-loopback IPv4 address, then looking
 * up the network interface bound to that address and formatting its hardware bytes as
 * colon-separated lowercase hex. getLocalMacAddressFromIp is the only public entry point; it
 * chains getLocalIpAddress, the IPv4 check and byte2mac. It returns an empty string rather than
 * throwing when any step fails.
 */
package com.dalsaria.edeviceid;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

/**
 *
 * 根据格式化后的IP来获取MAC地址
 */
public final class AresIpMacUtils {

    private static final String TAG = AresIpMacUtils.class.getSimpleName();


    private AresIpMacUtils() {
    }



    /**
     * 判断ip是否为Ipv4的ip地址
     */
    private static boolean isIPv4Addresspv4(String ip) {
        // Null or empty input is rejected before splitting.
        if (TextUtils.isEmpty(ip)) {
            return false;
        }

        String[] elements = ip.split("\\.");
        if (elements.length != 4) {
            return false;
        }
        for (int i = 0; i < 4; ++i) {
            int elementI;
            try {
                elementI = Integer.parseInt(elements[i]);
            } catch (NumberFormatException ex) {
                // 格式化整数异常
                return false;
            }
            if (elementI < 0 || elementI > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取本地ip
     */
    private static String getLocalIpAddress() {
        try {
            // Interfaces and their addresses are scanned in enumeration order, and the first match
            // wins.
            List<NetworkInterface> nifs = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : nifs) {
                List<InetAddress> inetAddresses = Collections.list(nif.getInetAddresses());
                for (InetAddress inetAddress : inetAddresses) {
                    if (!inetAddress.isLoopbackAddress() && isIPv4Addresspv4(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        // Fallback used when nothing matches or enumeration fails.
        return "0.0.0.0";
    }


    /**
     * 根据IP地址可以获取mac地址
     *
     * @return String MAC 地址
     */
    public static String getLocalMacAddressFromIp() {
        String macAddress = "";
        try {
            String ip = getLocalIpAddress();
            if (!isIPv4Addresspv4(ip)) {
                return macAddress;
            }

            // Any exception from the lookups below is caught, including one from a missing
            // interface, and leaves the result empty.
            InetAddress localInetAddress = InetAddress.getByName(ip);
            if (localInetAddress == null) {
                return "";
            }

            NetworkInterface network = NetworkInterface.getByInetAddress(localInetAddress);
            byte[] macAddressArr = network.getHardwareAddress();

            if (macAddressArr.length > 0) {
                macAddress = byte2mac(macAddressArr);
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        return macAddress;
    }

    private static String byte2mac(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        int len = bytes.length;
        StringBuffer sb = new StringBuffer(len);
        try {
            for (int i = 0; i < len; i++) {
                // Masks each byte to 0..255 and pads single digits, so byte 0x0a becomes "0a" and
                // -1 becomes "ff".
                String s = Integer.toHexString(bytes[i] & 0xff);
                if (s.length() == 1) {
                    sb.append("0");
                    sb.append(s);
                } else {
                    sb.append(s);
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }

        StringBuffer mac = new StringBuffer(sb);

        // Walks the growing buffer and inserts a colon at positions 0, 3, 6 and so on; each
        // insertion shifts the text, so every colon lands before a pair. For "aabbccddeeff" this
        // builds ":aa:bb:cc:dd:ee:ff", and the leading colon is then dropped.
        for (int i = 0; i < mac.length(); ++i) {
            if (i % 3 == 0) {
                mac.insert(i, ':');
            }
        }
        return mac.toString().substring(1);
    }
}
