/*
 * Tells list views their data changed, with an int type saying which kind of change. Each static
 * helper logs one line under TAG, then posts a new event on the EventBus singleton. The set,
 * necessary-set, add-folder, topping and reset helpers post type 0, which matches none of the
 * constants. Subscribers therefore cannot tell those five apart by type alone.
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.xlog.XLog;

import java.io.Serializable;

/**
 * 数据的变化
 * 总共多少种页面的变化
 */

public class UpdateRecyclerViewDataEvent implements Serializable {
    /**
     * Type codes run from 1 to 6, so 0 is free to mean an unspecified change.
     */
    public static final int UPDATEAPPNAMEVENT = 1;
    public static final int EditFolderEvent = 2;
    public static final int DeleteFolderEvent = 3;
    public static final int RecommendEvent = 4;
    public static final int RecommendToThirdEvent = 5;
    public static final int UPDATESHORTCUT = 6;
    /**
     * Class name plus a fixed suffix, used as the log tag by every helper below.
     */
    public static final String TAG = UpdateRecyclerViewDataEvent.class.getName() + "111111111";

    /**
     * 页面变化的类型
     */
    public int type;

    /**
     * Leaves type at 0, outside the constants' range of 1 to 6.
     */
    public UpdateRecyclerViewDataEvent() {
    }

    public UpdateRecyclerViewDataEvent(int type) {
        this.type = type;
    }

    public static void SendSetEvent() {
        XLog.i(TAG, "设置发生改变");
        EventBus.getInstance().post(new UpdateRecyclerViewDataEvent());
    }

    /**
     * Java keeps method names apart from field names, so inside these bodies a bare name such as
     * RecommendToThirdEvent resolves to the int constant. Here it posts type 5.
     */
    public static void RecommendToThirdEvent() {
        XLog.i(TAG, "推荐的App 数据过来了");
        EventBus.getInstance().post(new UpdateRecyclerViewDataEvent(RecommendToThirdEvent));
    }

    public static void SendNecessarySetEvent() {
        XLog.i(TAG, "应用必备的数据");
        EventBus.getInstance().post(new UpdateRecyclerViewDataEvent());
    }

    public static void AddFolderEvent() {
        XLog.i(TAG, "添加文件夹");
        EventBus.getInstance().post(new UpdateRecyclerViewDataEvent());
    }

    /**
     * Posts type 2. DeleteFolderEvent below does the same with type 3.
     */
    public static void EditFolderEvent() {
        XLog.i(TAG, "编辑文件夹");
        EventBus.getInstance().post(new UpdateRecyclerViewDataEvent(EditFolderEvent));
    }

    public static void DeleteFolderEvent() {
        XLog.i(TAG, "删除文件夹");
        EventBus.getInstance().post(new UpdateRecyclerViewDataEvent(DeleteFolderEvent));
    }

    public static void ToppingEvent() {
        XLog.i(TAG, "置顶应用");
        EventBus.getInstance().post(new UpdateRecyclerViewDataEvent());
    }

    public static void ResetAppEvent() {
        XLog.i(TAG, "重置计数");
        EventBus.getInstance().post(new UpdateRecyclerViewDataEvent());
    }

    /**
     * Posts type 4, which is different from the type 5 sent by RecommendToThirdEvent.
     */
    public static void UpdateRecommendedAppInformationEvent() {
        XLog.i(TAG, "推荐应用更新");
        EventBus.getInstance().post(new UpdateRecyclerViewDataEvent(RecommendEvent));
    }

    /**
     * Posts type 1, UPDATEAPPNAMEVENT.
     */
    public static void UpdateAppNameEvent() {
        XLog.i(TAG, "重命名更新");
        EventBus.getInstance().post(new UpdateRecyclerViewDataEvent(UPDATEAPPNAMEVENT));
    }
}
