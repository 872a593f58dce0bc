/*
 * A market menu entry handed to the market app as a parcelable extra (RouterUtils, value type
 * "MarketMenuList"). The launcher only parses the list from the router JSON and passes it on; the
 * code reads none of its fields, so it carries none.
 */
package com.dalvino.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppClassificationThreeLevelBean implements Parcelable {

    public static final Creator<AppClassificationThreeLevelBean> CREATOR = new Creator<AppClassificationThreeLevelBean>() {
        @Override
        public AppClassificationThreeLevelBean createFromParcel(Parcel in) {
            return new AppClassificationThreeLevelBean();
        }

        @Override
        public AppClassificationThreeLevelBean[] newArray(int size) {
            return new AppClassificationThreeLevelBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
