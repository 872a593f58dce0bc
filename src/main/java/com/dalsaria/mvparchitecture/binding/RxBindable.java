/*
 * A presenter taken by BaseActivity2's second bind overload; otherwise a plain BaseView.
 */
package com.dalsaria.mvparchitecture.binding;

import com.dalsaria.mvparchitecture.presenter.BaseView;

public interface RxBindable extends BaseView {
}
