package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.bll.interactor.base.GlobalConfig;
import com.dalsaria.launcher.dal.http.pojo.BeautifulIconsBean;
import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;

import io.reactivex.n;

import java.util.List;

/**
 * 应用的远程数据存储类
 */
public interface RemoteStore {

    /**
     * 获取全局配置
     */
    n<GlobalConfig> fetchGlobalConfig();

    /**
     * 获取应用信息
     */
    n<List<DalsariaAppInfo>> fetchDalsariaApps(String page);

    /**
     * 获取应用详情
     */
    n<String> fetchAppDetail(String packageName);

    /**
     * 获取首页推荐应用数据
     */
    n<List<RecommendAppModel>> fetchRecommendApps(String categoryId);

    /**
     * 获取应用分类
     */
    n<String> fetchCategory(String categoryId);

    /**
     * 获取版本号
     */
    n<String> fetchVersion();

    /**
     * 获取美化图标
     */
    n<BeautifulIconsBean> fetchBeautifulIcons();

    /**
     * 获取广告地址
     */
    n<String> fetchAdUrl();

    /**
     * 获取Banner图片地址
     */
    n<String> fetchBannerUrl();

    /**
     * 获取壁纸
     */
    n<WallpaperResponse> fetchWallpapers(String request);

    /**
     * 获取壁纸名称
     */
    n<WallpaperTitleResponse> fetchWallpaperTitles();

    /**
     * 获取上传地址
     */
    n<String> fetchUploadConfig();

    /**
     * 获取服务器时间
     */
    n<String> fetchServerTime();

    /**
     * 获取公告
     */
    n<String> fetchNotice(String type);

    /**
     * 清除缓存
     */
    void clearRemoteCache(String key);

}
