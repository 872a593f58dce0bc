package com.dalsaria.launcher.ui.base.presenter;

/**
 * Gives the library's presenter-side base view a launcher-local name; it adds no members.
 */
public interface ReactiveView extends com.dalsaria.mvparchitecture.presenter.BaseView {

}
