package com.dalsaria.euthenia.util.intent;

import com.dalsaria.euthenia.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * How an ad opens an app (AppLaunchUtil): package, launch type (0 activity if resolvable,
 * 1 broadcast, 2 activity, 3 service), target mode (1 package/action, 2 uri, 3 class), target,
 * categories, flags and extras.
 */
public class LaunchParams {

    private String packageName;
    private int launchType;
    private int targetMode;
    private Target target;
    private String[] categories;
    private Integer flags;
    private List<Extra> extras;

    public static LaunchParams parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        LaunchParams params = new LaunchParams();
        params.packageName = JsonUtils.getString(json, "packagename");
        params.launchType = json.optInt("launchtype", 0);
        params.targetMode = json.optInt("targetmode", 1);
        params.flags = JsonUtils.getInteger(json, "flags");
        JSONObject target = json.optJSONObject("target");
        if (target != null) {
            params.target = new Target(JsonUtils.getString(target, "action"),
                    JsonUtils.getString(target, "uri"), JsonUtils.getString(target, "classname"));
        }
        JSONArray categories = json.optJSONArray("categories");
        if (categories != null) {
            params.categories = new String[categories.length()];
            for (int i = 0; i < categories.length(); i++) {
                params.categories[i] = categories.optString(i);
            }
        }
        params.extras = Extra.parseList(json.optJSONArray("extras"));
        return params;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getLaunchType() {
        return launchType;
    }

    public int getTargetMode() {
        return targetMode;
    }

    public void setTargetMode(int targetMode) {
        this.targetMode = targetMode;
    }

    public Target getTarget() {
        return target;
    }

    public String[] getCategories() {
        return categories;
    }

    public Integer getFlags() {
        return flags;
    }

    public List<Extra> getExtras() {
        return extras;
    }

    /**
     * What the intent aims at.
     */
    public static class Target {

        private final String action;
        private final String uri;
        private final String className;

        public Target(String action, String uri, String className) {
            this.action = action;
            this.uri = uri;
            this.className = className;
        }

        public String getAction() {
            return action;
        }

        public String getUri() {
            return uri;
        }

        public String getClassName() {
            return className;
        }
    }

    /**
     * One intent extra: type ("string", "int", "boolean", "long", "bundle"), key and value.
     */
    public static class Extra {

        private String type;
        private String key;
        private String value;
        private List<Extra> bundleExtras;

        static List<Extra> parseList(JSONArray array) {
            List<Extra> list = new ArrayList<>();
            if (array == null) {
                return list;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json == null) {
                    continue;
                }
                Extra extra = new Extra();
                extra.type = JsonUtils.getString(json, "type");
                extra.key = JsonUtils.getString(json, "key");
                extra.value = JsonUtils.getString(json, "value");
                extra.bundleExtras = parseList(json.optJSONArray("bundle"));
                list.add(extra);
            }
            return list;
        }

        public String getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public List<Extra> getBundleExtras() {
            return bundleExtras;
        }
    }
}
