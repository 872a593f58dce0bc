package com.dalsaria.launcher.ui.base.presenter;

/**
 * Gives the library's base viewer a launcher-local name; it adds no members.
 */
public interface BaseView2 extends com.dalsaria.mvparchitecture.viewer.BaseViewer {

}
