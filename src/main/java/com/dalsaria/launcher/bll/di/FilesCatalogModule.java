/*
 * Binds FileStorage to a single FilesCatalogImpl built from the MD5 digest of a fixed string.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.path.FileStorage;
import com.dalsaria.launcher.dal.file.FilesCatalogImpl;
import com.dalsaria.yggdrasill.base.util.Md5Utils;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class FilesCatalogModule {

    @Provides
    @Singleton
    FileStorage provideFilesCatalog() {
        // The input is a literal, so the constructor gets the same argument on every call.
        return new FilesCatalogImpl(Md5Utils.md5("files_catalog"));
    }

}
