package com.dalsaria.euthenia.ui;

import android.view.ViewGroup;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;

/**
 * An ad slot the app opens: it fetches the ad of its position, shows it and reports to the
 * display listener.
 */
public interface IAdContainer {

    void open();

    void open(boolean isReload);

    void openedNoRemove();

    void close();

    void setOnAdDisplayListener(OnAdDisplayListener listener);

    void setParentView(ViewGroup parentView);

    boolean isDisplaying();

    boolean isBeforeDisplaying();

    void setAdContainerAlign(AdContainerAlign align);

    void setTimeOut(int timeOut);
}
