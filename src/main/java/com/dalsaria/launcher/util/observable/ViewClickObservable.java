/*
 * Turns item clicks on a TitleAdapter into an Observable of positions. Each subscriber first gets
 * -1, then every clicked position, through a ClickDisposable installed as the adapter's presenter.
 * Disposing it sets the presenter to null on the main thread.
 */
package com.dalsaria.launcher.util.observable;

import android.view.View;

import com.dalsaria.launcher.ui.base.adapter.BaseListAdapter;
import com.dalsaria.launcher.ui.wallpaper.main.adapter.TitleAdapter;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Desc: 关键字点击事件
 */
public class ViewClickObservable extends InitialValueObservable<Integer> {

    private TitleAdapter source;

    @Override
    protected Integer getInitialValue() {
        // -1 comes before any click and lies below every adapter position, which starts at 0.
        return getDefaultValue();
    }

    public ViewClickObservable(TitleAdapter source) {
        this.source = source;
    }

    @Override
    protected void bindObserver(Observer<? super Integer> observer) {
        ClickDisposable clickDisposable = new ClickDisposable(source, observer);
        observer.onSubscribe(clickDisposable);
        // onSubscribe comes before the adapter sees the presenter, so the observer can dispose
        // before any click arrives.
        source.setAppListPresenter(clickDisposable);
    }

    protected Integer getDefaultValue() {
        return -1;
    }


    static final class ClickDisposable extends MainThreadDisposable implements BaseListAdapter.AppListPresenter {

        private final TitleAdapter presenter;
        private final Observer<? super Integer> observer;

        ClickDisposable(TitleAdapter presenter, Observer<? super Integer> observerr) {
            this.presenter = presenter;
            this.observer = observerr;
        }

        @Override
        protected void onDispose() {
            presenter.setAppListPresenter((BaseListAdapter.AppListPresenter) null);
        }

        @Override
        public void onItemClick(View view, int position) {
            // Clicks after disposal are dropped, even if the adapter still holds this presenter.
            if (!isDisposed()) {
                observer.onNext(position);
            }
        }
    }

}
