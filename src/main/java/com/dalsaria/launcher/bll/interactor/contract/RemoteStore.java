package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.bll.interactor.base.GlobalConfig;
import com.dalsaria.launcher.dal.http.pojo.BeautifulIconsBean;
import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * 应用的远程数据存储类
 */
public interface RemoteStore {

    /**
     * 获取全局配置
     */
    Observable<GlobalConfig> fetchGlobalConfig();

    /**
     * 获取应用信息
     */
    Observable<List<DalsariaAppInfo>> fetchDalsariaApps(String page);

    /**
     * 获取应用详情
     */
    Observable<String> fetchAppDetail(String packageName);

    /**
     * 获取首页推荐应用数据
     */
    Observable<List<RecommendAppModel>> fetchRecommendApps(String categoryId);

    /**
     * 获取应用分类
     */
    Observable<String> fetchCategory(String categoryId);

    /**
     * 获取版本号
     */
    Observable<String> fetchVersion();

    /**
     * 获取美化图标
     */
    Observable<BeautifulIconsBean> fetchBeautifulIcons();

    /**
     * 获取广告地址
     */
    Observable<String> fetchAdUrl();

    /**
     * 获取Banner图片地址
     */
    Observable<String> fetchBannerUrl();

    /**
     * 获取壁纸
     */
    Observable<WallpaperResponse> fetchWallpapers(String request);

    /**
     * 获取壁纸名称
     */
    Observable<WallpaperTitleResponse> fetchWallpaperTitles();

    /**
     * 获取上传地址
     */
    Observable<String> fetchUploadConfig();

    /**
     * 获取服务器时间
     */
    Observable<String> fetchServerTime();

    /**
     * 获取公告
     */
    Observable<String> fetchNotice(String type);

    /**
     * 清除缓存
     */
    void clearRemoteCache(String key);

}
