package com.dalsaria.euthenia.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.TypedValue;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.log.Logger;

import java.util.List;

/**
 * 进程相关工具类
 */
public final class ProcessUtils {
    private static final String tag = ProcessUtils.class.getSimpleName();

    private ProcessUtils() {
    }

    /**
     * 用以获取当前进程名称
     *
     * @param context 上下文
     * @return 当前进程名称
     */
    public static String getCurrentProcessName( final Context context ) {
        String currentProcName = "";
        try {
            int pid = android.os.Process.myPid();
            List< ActivityManager.RunningAppProcessInfo> runningApps = ( (ActivityManager) context.getApplicationContext().getSystemService( Context.ACTIVITY_SERVICE )).getRunningAppProcesses();

            for ( ActivityManager.RunningAppProcessInfo procInfo : runningApps ) {
                if ( procInfo.pid == pid ) {
                    currentProcName = procInfo.processName;
                }
            }
        } catch ( final Throwable e ) {
            Logger.error( tag, e );
        }

        return currentProcName;
    }

    /**
     * 判定当前的运行环境是否为主进程
     *
     * @return 布尔值  判定返回
     */
    public static boolean isMainProcess() {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        return PackageUtils.isEqual( context.getApplicationContext().getPackageName(), getCurrentProcessName( context ) );
    }

    /**
     * 判定与当前运行环境是否相等
     *
     * @param processName 判定进程名称
     * @return 判定返回布尔值
     */
    public static boolean isCurrentProcess( final String processName ) {
        return PackageUtils.isEqual( processName, getCurrentProcessName( DalsariaAdManager.getInstance().getApplicationContext() ) );
    }

    public static int dpToPx( final int dp ) {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        return (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics() );
    }
}
