/*
 * Carries either an hour and a type, or an on/off switch for automatic wallpaper. The public
 * constructor sets hour and type and leaves isOpen false. The private one sets only isOpen,
 * leaving hour at -1 and type at 0. It is reached only through StartAutoWallpaper and
 * CancelAutoWallpaper, which the post helpers send on the EventBus singleton.
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.library.support.bus.EventBus;

import java.io.Serializable;

public class UpdateWallpaperServiceEvent implements Serializable {

    public static final int TYPE_HOUR = 1;
    /**
     * The -1 remains for events built by the switch factories, because the field initializer runs
     * before the private constructor body.
     */
    private int hour = -1;
    private int type;
    public boolean isOpen;

    public UpdateWallpaperServiceEvent(int hour, int type) {
        this.hour = hour;
        this.type = type;
    }

    /**
     * Private, so the named factories below are the only way to build a switch-style event.
     */
    private UpdateWallpaperServiceEvent(boolean open) {
        isOpen = open;
    }


    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static UpdateWallpaperServiceEvent CancelAutoWallpaper() {
        return new UpdateWallpaperServiceEvent(false);
    }

    public static UpdateWallpaperServiceEvent StartAutoWallpaper() {
        return new UpdateWallpaperServiceEvent(true);
    }

    public static void postCancelAutoWallpaper() {
        EventBus.getInstance().post(CancelAutoWallpaper());
    }

    public static void postStartAutoWallpaper() {
        EventBus.getInstance().post(StartAutoWallpaper());
    }
}
