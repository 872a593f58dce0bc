/*
 * Describes one navigation request as a plain serializable bean: the intent type, how the result
 * is started, a package, categories, flags and typed extras. RouterUtils turns an instance into an
 * Android Intent. It reads intentType to pick which ActionInfo field sets the target, and
 * startType to pick activity or broadcast delivery. PactData entries form a tree, since a
 * bundle-typed entry carries its own list of PactData.
 */
package com.dalsaria.flames.ui.base.router;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class RouterInfo implements Serializable {
    /**
     * Values for intentType; the default field value 0 matches none of them, so RouterUtils sets
     * no package, component or data for such an instance.
     */
    public static final int ROUTER_TYPE_ACTION = 1;//Action类型
    public static final int ROUTER_TYPE_URI = 2;//URI类型
    public static final int ROUTER_TYPE_COMPONENT = 3;//Component类型
    /**
     * Values for startType; because the field defaults to 0, an unset startType means
     * START_TYPE_ACTIVITY.
     */
    public static final int START_TYPE_ACTIVITY = 0;//启动类型：Activity
    public static final int START_TYPE_BROADCAST = 1;//启动类型：Broadcast
    public static final int START_TYPE_ACTIVITY_INTERNAL = 2;//启动AT（本地Activity）

    private int intentType;
    private int startType;
    private ActionInfo actionObject;
    private String packageName;
    /**
     * Each entry is added to the intent as a category; null adds none.
     */
    private String[] category;
    /**
     * Boxed so it can be absent; RouterUtils applies it only when non-null and above zero, and
     * then it replaces every flag already on the intent.
     */
    private Integer flags;
    /**
     * Top-level extras; entries whose vtype is empty or unknown are skipped when the intent is
     * built.
     */
    private List<PactData> args;

    public int getStartType() {
        return startType;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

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

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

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

    public String[] getCategory() {
        return category;
    }

    public void setCategory(String[] category) {
        this.category = category;
    }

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
     * Holds the target strings; only the one matching intentType is read, while actionString is
     * applied for every type whenever it is non-empty.
     */
    public static class ActionInfo implements Serializable {
        private String actionString;
        private String componentString;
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
     * One typed key/value extra; vtype is matched exactly against boolean, int, long, string or
     * bundle, and value is parsed from text, so an int entry with value "12" becomes the int 12.
     */
    public static class PactData implements Serializable {
        private String key;
        private String value;
        private String vtype;
        /**
         * Read only when vtype is bundle; its own entries become the nested Bundle, and any
         * bundle-typed entries inside it are dropped.
         */
        private List<PactData> bundleValue;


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
