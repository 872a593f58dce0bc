/*
 * The content another app publishes through the open-ability provider (JSON): a background picture
 * and the items shown on the home screen's open-ability card. Each item has its texts, pictures,
 * an optional preview video and the jump that opens it in the publishing app.
 */
package com.dalsaria.launcher.ability;

import com.dalsaria.launcher.ability.utils.RouterInfo;

import java.util.List;

public class Ability {

    private String bgUrl;

    private List<Item> items;

    public String getBgUrl() {
        return bgUrl;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item {

        private String title;

        private String subTitle;

        private String describe;

        private String picUrl;

        private String titlePicUrl;

        private String videoUrl;

        private JumpConfig jumpConfig;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getDescribe() {
            return describe;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTitlePicUrl() {
            return titlePicUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }
    }

    /**
     * How an item opens the publishing app: a scheme URI to view, or else a router description.
     */
    public static class JumpConfig {

        private String scheme;

        private RouterInfo routerInfo;

        public String getScheme() {
            return scheme;
        }

        public RouterInfo getRouterInfo() {
            return routerInfo;
        }
    }
}
