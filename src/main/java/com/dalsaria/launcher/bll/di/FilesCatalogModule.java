package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.file.FileStorage;
import com.dalsaria.launcher.dal.file.FilesCatalogImpl;
import com.dalsaria.library.support.crypto.HashUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class FilesCatalogModule {

    @Provides
    @Singleton
    FileStorage provideFilesCatalog() {
        return new FilesCatalogImpl(HashUtil.md5("files_catalog"));
    }

}
