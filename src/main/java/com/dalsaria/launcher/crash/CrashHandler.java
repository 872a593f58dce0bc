/*
 * Installs itself as the JVM default uncaught-exception handler and keeps the previous default so
 * it can pass each crash on afterwards. For each crash it logs the throwable and starts a cleanup
 * thread that no one waits for. It then blocks on a second thread that writes the stack trace of
 * the throwable and its causes to a timestamped file under the app's crash directory, if external
 * storage is mounted. Only after that write finishes, or fails, does the previous handler receive
 * the crash.
 */
package com.dalsaria.launcher.crash;

import android.os.Environment;
import android.os.Looper;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.app.AppManager;
import com.dalsaria.launcher.dal.path.StorageLocation;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.xlog.XLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 概述：拦截程序崩溃事件，获取应用崩溃信息写入日志文件，以便后期问题追寻.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CrashHandler.class.getSimpleName();
    /**
     * Stays null until init() runs; while null, uncaughtException logs the crash but forwards it
     * nowhere.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = null;

    private CrashHandler() {
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the singleton is created
     * lazily, and class initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static CrashHandler INSTANCE = new CrashHandler();
    }

    public static CrashHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化
     */
    public void init() {
        // 保存默认的异常处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 将此类设置为默认异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);

        // Called only after handleException returns, so the crash file is already written before
        // the previous handler takes over.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void handleException(final Throwable throwable) {
        XLog.error(TAG, throwable);

        // This thread is never joined, so cleanup may still be running when the crash is passed
        // on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppUtils.cleanUp();
            }
        }).start();

        //记录crash信息到log
        Thread logThread = new Thread() {
            @Override
            public void run() {
                // Prepares a Looper on the log thread; quitting it before loop() makes loop()
                // return at once, so the thread ends normally.
                Looper.prepare();
                try {
                    writeCrashLog(throwable);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        };
        logThread.start();
        try {
            // Holds the crashing thread until the log is written; on interrupt it restores the
            // interrupt flag and continues without waiting.
            logThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 将crash堆栈信息保存到日志
     */
    private void writeCrashLog(Throwable e) throws Exception {
        StringBuilder sb = new StringBuilder();
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ThrowableExtension.printStackTrace(e, printWriter);
        Throwable cause = e.getCause();

        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            ThrowableExtension.printStackTrace(cause, printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = stringWriter.toString();
        sb.append(result);
        try {
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
            String time = sdf.format(new Date());
            // Second-level time plus epoch milliseconds keeps names apart for two crashes within
            // the same second.
            String fileName = time + "-" + timestamp + ".log";
            // If external storage is not mounted, no file is written and nothing is reported.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = getLogRootPath() + StorageLocation.ROOT.path + StorageLocation.APP_CRASH.path;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
            }
        } catch (Exception ex) {
            XLog.error(TAG, ex);
        }
    }

    private String getLogRootPath() {
        return AppManager.getInstance().getComponent().getPathProvider().getRootPath(ZMApplication.instance);
    }
}
