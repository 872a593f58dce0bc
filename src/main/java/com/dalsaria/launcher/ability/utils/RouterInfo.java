/*
 * Serializable bean describing one launch request that RouterUtils turns into an Intent. startType
 * selects how the Intent is dispatched (activity, broadcast, internal activity start or service),
 * and intentType selects which ActionInfo field sets the target next to packageName. Categories,
 * flags and a list of typed PactData arguments are copied onto the Intent afterwards. PactData
 * carries every value as text with a vtype naming its conversion, and can nest a list of PactData
 * to form a Bundle argument.
 */
package com.dalsaria.launcher.ability.utils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 能力接口返回的信息JSon解析类
 */

public class RouterInfo implements Serializable {
    // 解析并添加Intent.FLAG_ACTIVITY_NEW_TASK后启动Activity
    public static final int START_TYPE_ACTIVITY = 0;
    // 发送广播启动
    public static final int START_TYPE_BROADCAST = 1;
    // 直接启动Activity
    public static final int START_TYPE_ACTIVITY_INTERNAL = 2;
    // 启动Service
    public static final int START_TYPE_SERVICE = 3;

    // 1-Action
    public static final int ROUTER_TYPE_ACTION = 1;
    // 2-Uri
    public static final int ROUTER_TYPE_URI = 2;
    // 3-Component
    public static final int ROUTER_TYPE_COMPONENT = 3;

    // 启动类型，见START_TYPE_*
    private int startType;

    // 路由类型 1-Action, 2-Uri, 3-Component
    private int intentType;

    // 该routerInfo的Action相关Bean
    private ActionInfo actionObject;

    // APP包名
    private String packageName;

    // Intent的Category集合数据
    private String[] category;

    // Intent的flags
    private Integer flags;

    // 参数的集合
    private List<PactData> args;

    /**
     * An unset value is 0, which is START_TYPE_ACTIVITY; a value outside 0 to 3 makes routerToApp
     * do nothing and routerToAppForExternalChannel return CODE_ROUTER_INFO_ERROR.
     */
    public int getStartType() {

        return startType;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    /**
     * An unset value is 0, which matches no ROUTER_TYPE_*, so parseRouterInfo applies neither
     * package nor data nor component, only action, categories, flags and args.
     */
    public int getIntentType() {
        return intentType;
    }

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

    public ActionInfo getActionObject() {
        return actionObject;
    }

    public void setActionObject(ActionInfo actionObject) {
        this.actionObject = actionObject;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * A blank package name makes parseRouterInfo return null, so nothing is dispatched.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Null or a value not above zero leaves the Intent's flags alone; a positive value replaces
     * all of them.
     */
    public Integer getFlags() {
        return flags;
    }

    public void setFlags(Integer flags) {
        this.flags = flags;
    }

    public List<PactData> getArgs() {
        return args;
    }

    public void setArgs(List<PactData> args) {
        this.args = args;
    }

    /**
     * Each entry is added to the Intent as a category in array order; null skips the step.
     */
    public String[] getCategory() {
        return category;
    }

    public void setCategory(String[] category) {
        this.category = category;
    }

    /**
     * Arrays.toString prints the category contents rather than the array reference; nested objects
     * print through their own toString.
     */
    @Override
    public String toString() {
        return "RouterInfo{" +
                "intentType=" + intentType +
                ", startType=" + startType +
                ", actionObject=" + actionObject +
                ", packageName='" + packageName + '\'' +
                ", category=" + Arrays.toString(category) +
                ", flags=" + flags +
                ", args=" + args +
                '}';
    }

    /**
     * Only the field matching the router type is read, except actionString, which is applied
     * whenever it is not blank.
     */
    public static class ActionInfo implements Serializable {
        // 对应Intent的setAction
        private String actionString;
        // Component建议使用完整包名+类名
        // 对应Intent的setComponent中的类名
        private String componentString;

        // 对应Intent的setData
        private String actionUri;

        public String getActionString() {
            return actionString;
        }

        public void setActionString(String actionString) {
            this.actionString = actionString;
        }

        public String getComponentString() {
            return componentString;
        }

        public void setComponentString(String componentString) {
            this.componentString = componentString;
        }

        public String getActionUri() {
            return actionUri;
        }

        public void setActionUri(String actionUri) {
            this.actionUri = actionUri;
        }

        @Override
        public String toString() {
            return "ActionObjectBean{" +
                    "actionString='" + actionString + '\'' +
                    ", componentString='" + componentString + '\'' +
                    ", actionUri='" + actionUri + '\'' +
                    '}';
        }
    }

    /**
     * Recognised vtype values are string, int, boolean, long, MarketMenuList and bundle; an entry
     * with any other vtype is skipped.
     */
    public static class PactData implements Serializable {
        private String key;
        /**
         * Always text; for int and long it must be a decimal number, and for MarketMenuList a JSON
         * array.
         */
        private String value;
        private String vtype; // 参数类型

        // Bundle里面的参数集合
        private List<PactData> bundleValue;

        /**
         * Read only when vtype is bundle; inside it, only string, int and boolean entries are
         * kept, so a nested bundle entry is dropped.
         */
        public List<PactData> getBundleValue() {
            return bundleValue;
        }

        public void setBundleValue(List<PactData> bundleValue) {
            this.bundleValue = bundleValue;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getVtype() {
            return vtype;
        }

        public void setVtype(String vtype) {
            this.vtype = vtype;
        }

        @Override
        public String toString() {
            return "PactData{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    ", vtype='" + vtype + '\'' +
                    ", bundleValue=" + bundleValue +
                    '}';
        }
    }
}
