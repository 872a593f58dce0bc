/*
 * A presenter taken by the viewer's second bind overload (the yggdrasill base viewers); otherwise a
 * plain BaseView.
 */
package com.dalsaria.mvparchitecture.presenter;

public interface BaseModel extends BaseView {
}
