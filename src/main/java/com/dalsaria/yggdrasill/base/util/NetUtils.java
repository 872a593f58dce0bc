/*
 * Network helpers behind a lazily created singleton. One finds a usable local IP address by
 * walking the device's interfaces. The other checks whether a TCP port on the local host accepts
 * connections. Neither keeps state between calls.
 */
package com.dalsaria.yggdrasill.base.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 网络工具类
 */

public class NetUtils {

    public static NetUtils getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the first address, in interface and address order, that is not loopback, not
     * link-local and whose text does not start with "10.0". This may be an IPv6 string. Returns
     * null when nothing qualifies or the interfaces cannot be listed.
     */
    public String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface networkInterface = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = networkInterface
                        .getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress mInetAddress = enumIpAddr.nextElement();
                    if (!mInetAddress.isLoopbackAddress() && !mInetAddress.isLinkLocalAddress()) {
                        String ipAddress = mInetAddress.getHostAddress().toString();
                        if (!ipAddress.startsWith("10.0")) {
                            return ipAddress;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return null;
    }

    /**
     * A successful connect means something is listening, so the result is true; any IOException,
     * including a refused connection, gives false. If the local host cannot be resolved, the
     * exception goes to the caller.
     */
    public boolean isLocalPortInUse(int portNumber) throws UnknownHostException {
        InetAddress localHost = InetAddress.getLocalHost();
        boolean flag = true;
        try {
            new Socket(localHost, portNumber).close();
        } catch (IOException e) {
            flag = false;
        }
        return flag;
    }

    /**
     * The instance is built when getInstance first touches this class, and the JVM runs class
     * initialization only once.
     */
    static final class InstanceHolder {
        static final NetUtils instance = new NetUtils();
    }
}
