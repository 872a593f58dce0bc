/*
 * Free space of the volume holding a directory.
 */
package download.lib.base.util;

import android.os.StatFs;

public class StorageUtils {

    public static long getAvailableBytes(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}
