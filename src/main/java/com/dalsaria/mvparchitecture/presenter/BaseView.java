/*
 * The presenter side of the MVP pair: what a viewer binds to itself. When the viewer is destroyed
 * its delegate calls onViewerDestroy() on every presenter bound to it.
 */
package com.dalsaria.mvparchitecture.presenter;

public interface BaseView {

    void onViewerDestroy();
}
