/*
 * Marker view interface that adds nothing to BaseView.
 */
package com.dalsaria.launcher.ui.tab;

import com.dalsaria.mvparchitecture.presenter.BaseView;

public interface TabMenuView extends BaseView {
}
