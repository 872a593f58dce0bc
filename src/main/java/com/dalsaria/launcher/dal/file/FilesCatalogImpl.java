package com.dalsaria.launcher.dal.file;

import android.content.Context;
import android.os.Environment;

import com.dalsaria.launcher.dal.config.AppHolder;
import com.dalsaria.launcher.dal.path.FileStorage;
import com.dalsaria.launcher.dal.path.StorageLocation;

import java.io.File;

/**
 * 磁盘目录管理：外部应用可访问的目录放在外部存储的应用根目录下，其余目录放在应用私有目录下以
 * catalog 命名的目录中
 */
public class FilesCatalogImpl implements FileStorage {

    private final String catalog;

    public FilesCatalogImpl(String catalog) {
        this.catalog = catalog;
    }

    @Override
    public String getRootPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        }
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * 返回目录，目录不存在时创建
     */
    @Override
    public File getDir(StorageLocation storageLocation, boolean createNew) {
        Context context = AppHolder.getInstance().getApplication();
        File base = storageLocation.visible
                ? new File(getRootPath(context) + StorageLocation.ROOT.path)
                : new File(context.getFilesDir(), catalog);
        File dir = storageLocation == StorageLocation.ROOT ? base : new File(base, storageLocation.path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
