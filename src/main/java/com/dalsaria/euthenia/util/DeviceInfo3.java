package com.dalsaria.euthenia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.dalsaria.euthenia.util.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings({"deprecation","unused"})
public final class DeviceInfo3 {
    private static final String tag = DeviceInfo3.class.getSimpleName();

    private static WifiManager wifiManager;
    private static WifiInfo wifiInfo;

    private static volatile String memTotal = "";

    private static volatile String macs = "";
    private static volatile int macCount = 0;

    public static int getMacCount() {
        return macCount;
    }

    public static void setMacCount(final int macCount) {
        DeviceInfo3.macCount = macCount;
    }

    public static String getMacs() {
        return macs;
    }

    public static void setMacs( final String macs ) {
        DeviceInfo3.macs = macs;
    }

    private DeviceInfo3() {
    }

    public static String getDeviceModel() {
        if ( Build.MODEL.equals( "unknown" ) ) {
            return "";
        }
        return Build.MODEL;
    }

    public static String getOsVersion() {
        if ( Build.VERSION.RELEASE.equals( "unknown" ) ) {
            return "";
        }
        return Build.VERSION.RELEASE;
    }

    public static String getMemTotal() {
        return memTotal;
    }

    public static String getBrand() {
        if ( Build.BRAND.equals( "unknown" ) ) {
            return "";
        }
        return Build.BRAND;
    }

    /**
     * 获取所有挂载的磁盘路径及总空间大小
     *
     * @param context 上下文
     * @return 结果map
     */
    @SuppressLint( "NewApi" )
    public static HashMap< String, String > getStorageVolumes( final Context context ) {
        HashMap< String, String > sizeMap = new HashMap< String, String >();
        StorageManager mStorageManager = (StorageManager) context.getSystemService( Context.STORAGE_SERVICE );

        try {
            Method getVolumePaths = StorageManager.class.getMethod( "getVolumePaths" );
            getVolumePaths.setAccessible( true );
            Object invoke = getVolumePaths.invoke( mStorageManager );

            for ( int i = 0; i < ( (String[]) invoke ).length; i++ ) {
                String path = ( (String[]) invoke )[ i ];
                float totalSize = getTotalGb( createStatFs( path ) );

                sizeMap.put( path, String.format( Locale.ENGLISH, "%.2f", totalSize ) );
            }

            String path = Environment.getDataDirectory().getAbsolutePath();
            float totalSize = getTotalGb( createStatFs( path ) );
            sizeMap.put( path, String.format( Locale.ENGLISH, "%.2f", totalSize ) );

        } catch ( final Throwable e ) {
            Logger.error( tag, e );
        }

        return sizeMap;
    }

    private static StatFs createStatFs( final String path ) {
        StatFs stat;
        try {
            stat = new StatFs( path );
        } catch ( final Throwable e ) {
            Logger.error( tag, e );
            stat = null;
        }
        return stat;
    }

    private static float getAvailableGb( final StatFs stat ) {
        float availSize = 0;
        if ( stat != null ) {
            float blockSize = stat.getBlockSize(); //内存块大小
            float availableBlocks = stat.getAvailableBlocks();  //可用内存块数量
            availSize = blockSize / ( 1024 * 1024 * 1024 ) * availableBlocks;
        }
        return availSize;
    }

    private static float getTotalGb( final StatFs stat ) {
        float allSize = 0;
        if ( stat != null ) {
            allSize = stat.getBlockCount() * ( stat.getBlockSize() / ( 1024f * 1024f * 1024f ) );
        }
        return allSize;
    }

    public enum InfoType {
        cpu, mem, macs;
    }

    public static interface MapCallback {
        public void onResult( Map< String, String > map );
    }

    public static void execCommand( final String command, final MapCallback callback, final InfoType infoType ) {
        new Thread( new Runnable() {
            @Override
            public void run() {
                Process process = null;
                BufferedReader reader = null;
                try {
                    process = Runtime.getRuntime().exec( command );
                    process.waitFor();
                    reader = new BufferedReader( new InputStreamReader( process.getInputStream(), "utf-8" ) );
                    String line;
                    String[] child = new String[2];
                    HashMap< String, String > map = new HashMap< String, String >();
                    while ( ( line = reader.readLine() ) != null ) {
                        if ( infoType == InfoType.cpu ) {
                            // 得到CPU相关信息
                            if ( ( line.contains( "Processor" ) ) || ( line.contains( "processor" ) ) ) {
                                String[] cpu = line.split( ":" );
                                child = new String[cpu.length];
                                child[0] = cpu[0].trim();
                                child[1] = cpu[1];
                                map.put( child[0], child[1] );
                            }
                        } else if ( infoType == InfoType.mem ) {
                            //得到内存相关信息
                            if ( ( line.contains( "MemTotal" ) ) || ( line.contains( "MemFree" ) ) ) {
                                String[] cpu = line.split( ":" );
                                child = new String[cpu.length];
                                child[0] = cpu[0].trim();
                                String memory = cpu[1];
                                try {
                                    memory = memory.toLowerCase( Locale.CHINA );
                                    int memIndex = memory.lastIndexOf( "kb" ) - 1;
                                    memory = memory.substring( 0, memIndex ).trim();
                                    memory = String.valueOf( ( Integer.parseInt( memory ) / 1024 ) );
                                } catch ( final Exception e ) {
                                    Logger.error( tag, e );
                                    memory = "\u03b4\u05aa";
                                }
                                child[1] = memory;
                                map.put( child[0], child[1] );
                            }
                        } else if ( infoType == InfoType.macs ) {
                            if ( !line.contains( "IP" ) ) {
                                if ( line.contains( "0x2" ) ) {
                                    child = line.split( "0x2" );
                                }
                                if ( line.contains( "0x0" ) ) {
                                    child = line.split( "0x0" );
                                }
                                if ( child.length >= 2 ) {
                                    String mac = child[1];
                                    child[1] = mac.substring( 0, mac.lastIndexOf( "*" ) - 1 );
                                    map.put( child[0].trim(), child[1] );
                                }
                            }
                        }
                    }

                    if ( callback != null ) {
                        callback.onResult( map );
                    }
                } catch ( final Exception e ) {
                    Logger.error( tag, e );
                    if ( callback != null ) {
                        callback.onResult( null );
                    }
                } finally {
                    if ( reader != null ) {
                        try {
                            reader.close();
                        } catch ( Exception e ) {
                            Logger.error( tag, e );
                        }
                    }
                    if ( process != null ) {
                        try {
                            process.exitValue();
                        } catch ( final Exception e ) {
                            Logger.error( tag, e );
                            process.destroy();
                        }
                    }
                }
            }
        } ).start();
    }

    /**
     * 读取 /proc/cpuinfo 第一行冒号后的内容
     */
    public static String getCpuModel() {
        BufferedReader reader = null;
        try {
            File cpuInfoFile = new File( "/proc/cpuinfo" );
            reader = new BufferedReader( new InputStreamReader( new FileInputStream( cpuInfoFile ), "utf-8" ) );
            String ordina = ":\\s+";
            return reader.readLine().split( ordina, 2 )[1];
        } catch ( Throwable e ) {
            Logger.error( tag, e );
        } finally {
            if ( reader != null ) {
                try {
                    reader.close();
                } catch ( Exception e ) {
                    Logger.error( tag, e );
                }
            }
        }
        return null;
    }

    /**
     * 获取设备总存储空间
     *
     * @param context 添加context
     * @return 返回 当前手机总存储空间 deviceTotalStorageSize
     */
    public static String getTotalStorage( final Context context ) {

        String deviceTotalStorageSize = null;

        HashMap< String, String > sizeMap = getStorageVolumes( context );

        if ( sizeMap != null ) {

            float inSdSize = 0f; //内置空间
            float exSdSize = 0f; //外置空间
            for ( Map.Entry< String, String > stringStringEntry : sizeMap.entrySet() ) {
                try {
                    String key = stringStringEntry.getKey().toLowerCase( Locale.ENGLISH );
                    String value = stringStringEntry.getValue();

                    if ( !TextUtils.isEmpty( value ) && value.contains( "," ) ) {
                        value = value.replace( ",", "." );
                    }

                    if ( key.indexOf( "sdcard" ) >= 0 ) { //外置空间
                        exSdSize = Float.parseFloat( value );
                    } else if ( key.indexOf( "data" ) >= 0 ) { // 内置空间
                        inSdSize = Float.parseFloat( value );
                    }

                } catch ( final Throwable e ) {
                    Logger.error( tag, e );

                }
            }
            long externalTotal = getExternalStorageTotal();
            long totalSize = getInternalStorageTotal()
                    + ( externalTotal > 0 && !Environment.isExternalStorageEmulated() ? externalTotal : 0 );

            deviceTotalStorageSize = String.valueOf( formatSize( totalSize ) );
        }

        return deviceTotalStorageSize;
    }

    public static void loadMemTotal() {
        try {
            execCommand( "cat /proc/meminfo", new MapCallback() {
                @Override
                public void onResult( final Map< String, String > map ) {
                    if ( map != null ) {
                        memTotal = map.get( "MemTotal" ) + "MB";
                    }
                }
            }, InfoType.mem );
        } catch ( final Exception e ) {
            Logger.error( tag, e );
        }
    }

    public static void loadMemTotal( final DoneCallback callback ) {
        try {
            execCommand( "cat /proc/meminfo", new MapCallback() {
                @Override
                public void onResult( final Map< String, String > map ) {
                    if ( map != null ) {
                        memTotal = map.get( "MemTotal" ) + "MB";
                    }
                    callback.onDone();
                }
            }, InfoType.mem );
        } catch ( final Exception e ) {
            Logger.error( tag, e );
        }
    }

    public static interface DoneCallback {
        public void onDone();
    }

    /**
     * @param size 将字节数 转换成相的单位 B   KB   M 等等
     * @return 返回拼接的 字符串
     */
    public static String formatSize( final long size ) {
        DecimalFormat df = new DecimalFormat( "#0.00" );
        String fileSizeString;
        if ( size < 1024 ) {
            fileSizeString = df.format( (double) size ) + "B";
        } else if ( size < 1048576 ) {
            fileSizeString = df.format( (double) size / 1024 ) + "KB";
        } else {
            fileSizeString = df.format( (double) size / 1048576 ) + "MB";
        }
        return fileSizeString;
    }

    // 内部存储空间   大小
    public static long getInternalStorageTotal() {
        File file = Environment.getDataDirectory();
        StatFs statFs = new StatFs( file.getPath() );
        long blockSize = statFs.getBlockSize();
        long count = statFs.getBlockCount();
        return count * blockSize;

    }

    // 外置卡 sd
    public static long getExternalStorageTotal() {
        long spaceSize = -1;
        try {
            if ( isExternalStorageMounted() ) {
                File file1 = Environment.getExternalStorageDirectory();
                StatFs statFs1 = new StatFs( file1.getPath() );
                long blockSize1 = statFs1.getBlockSize();
                long count1 = statFs1.getBlockCount();
                spaceSize = count1 * blockSize1;

            }
        } catch ( final Throwable e ) {
            Logger.error( tag, e );
        }

        return spaceSize;
    }

    /**
     * 是否存在外置卡  sd     有SD卡
     *
     * @return 返回状态
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();

        return state.equals( Environment.MEDIA_MOUNTED );
    }

    /**
     * 网络类型: "0" 无网络, "1" WiFi, "2" 其他
     */
    public static String getNetworkType( final Context context ) {
        String netType = "0";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
            NetworkInfo info = cm.getActiveNetworkInfo();
            if ( info == null ) {
                netType = "0";
            } else {
                if ( info.getType() == ConnectivityManager.TYPE_WIFI ) {
                    netType = "1";
                } else {
                    netType = "2";
                }
            }
        } catch ( final Throwable e ) {
            Logger.error( tag, e );
        }

        return netType;
    }

    public static void loadArpMacs() {
        execCommand( "cat /proc/net/arp", new MapCallback() {
            @Override
            public void onResult( final Map< String, String > map ) {
                if ( map != null ) {
                    try {
                        StringBuilder sBuilder = new StringBuilder();
                        List< String > macList = new ArrayList< String >();
                        Iterator< String > iterator = map.keySet().iterator();

                        macCount = map.size();

                        while ( iterator.hasNext() ) {
                            macList.add( map.get( iterator.next() ) );
                        }

                        boolean isNext = false;
                        if ( macCount > 10 ) {
                            for ( int index = 0; index < 10; index++ ) {
                                if ( isNext ) {
                                    sBuilder.append( "," );
                                } else {
                                    isNext = true;
                                }
                                sBuilder.append( macList.get( index ) );
                            }
                        } else {
                            for ( String mac : macList ) {
                                if ( isNext ) {
                                    sBuilder.append( "," );
                                } else {
                                    isNext = true;
                                }
                                sBuilder.append( mac );
                            }
                        }

                        macs = sBuilder.toString().replace( " ", "" );
                    } catch ( final Throwable e ) {
                        Logger.error( tag, e );
                    }
                }
            }
        }, InfoType.macs );
    }


    public static void loadArpMacs(final DoneCallback callback) {
        execCommand( "cat /proc/net/arp", new MapCallback() {
            @Override
            public void onResult( final Map< String, String > map ) {
                if ( map != null ) {
                    try {
                        StringBuilder sBuilder = new StringBuilder();
                        List< String > macList = new ArrayList< String >();
                        for (String str : map.keySet()) {
                            macList.add(map.get(str));
                        }
                        boolean isNext = false;
                        if (macList.size() > 10) {
                            for (int i = 0; i < 10; i++) {
                                if (isNext) {
                                    sBuilder.append( "," );
                                } else {
                                    isNext = true;
                                }
                                sBuilder.append(macList.get(i));
                            }

                            macCount = 10;
                        } else {
                            for ( String mac : macList ) {
                                if ( isNext ) {
                                    sBuilder.append( "," );
                                } else {
                                    isNext = true;
                                }
                                sBuilder.append( mac );
                            }
                            macCount = map.size();
                        }

                        macs = sBuilder.toString().replace( " ", "" );

                    } catch ( final Throwable e ) {
                        Logger.error( tag, e );
                    }
                }
                callback.onDone();
            }
        }, InfoType.macs );
    }


    /**
     * <p>获取WIFI名称
     * <p>
     * Get the SSID of the wifi connected
     *
     * @param ctx the content of application
     * @return the wifi SSID
     */
    public static String getWifiSsid( final Context ctx ) {
        wifiManager = (WifiManager) ctx.getSystemService( Context.WIFI_SERVICE );
        wifiInfo = wifiManager.getConnectionInfo();
        if ( wifiInfo.getSSID().equals( "<unknown ssid>" ) ) {
            return "";
        }
        return wifiInfo.getSSID();
    }

    /**
     * <p>获取wifi的mac
     * <p>
     * Get the MAC of the wifi connected
     *
     * @param context the content of application
     * @return the wifi mac
     */
    public static String getWifiMac( final Context context ) {
        wifiManager = (WifiManager) context.getSystemService( Context.WIFI_SERVICE );
        wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

}
