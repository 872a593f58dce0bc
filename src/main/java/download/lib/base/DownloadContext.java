/*
 * Settings of the self-update downloads: where a URL's file goes (Download folder of the external
 * storage, else the app's own files), and how many downloads run at once.
 */
package download.lib.base;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class DownloadContext {

    private static final int MAX_TASKS = 1;

    private final Context context;

    DownloadContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public int getMaxTasks() {
        return MAX_TASKS;
    }

    /**
     * 下载目录：外部存储的 Download 目录可写时用它，否则用应用自己的文件目录
     */
    public String getDownloadDir() {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            dir = new File(context.getFilesDir(), "download");
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 一个地址对应的文件（文件名为地址的 md5 加 .apk）
     */
    public File resolveFile(String url, Context ctx) {
        return new File(getDownloadDir(), md5(url) + ".apk");
    }

    /**
     * 下载用的文件，不存在时创建
     */
    public File getDownloadFile(String url) {
        File file = resolveFile(url, context);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return file;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
