/*
 * A bar with previous and next image buttons, inflated from a layout, that forwards their clicks
 * to a listener. It can show and hide itself immediately, or hide after three seconds. Each
 * timerHide call cancels any pending timer before starting a new one, so repeated calls restart
 * the countdown instead of stacking hides.
 */
package com.dalsaria.flames.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.flames.R;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompatCompleteObserver;
import com.dalsaria.flames.ui.base.view.FlaImageView;
import com.dalsaria.flames.ui.util.ViewUtil;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class LastAndNextView extends GonRelativeLayout implements View.OnClickListener {

  private FlaImageView lastIv;
  private FlaImageView nextIv;
  /**
   * May be null, in which case clicks are ignored.
   */
  private OnLastAndNextViewListener listener;

  /**
   * Kept so that a later timerHide can cancel the countdown that is still pending.
   */
  private Disposable disposable;

  public void setListener(OnLastAndNextViewListener listener) {
    this.listener = listener;
  }

  public LastAndNextView(Context context) {
    super(context);
    initView();
  }

  public LastAndNextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public LastAndNextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.fla_view_last_next, this);
    lastIv = (FlaImageView) findViewById(R.id.fla_view_last_next_show_last_iv);
    nextIv = (FlaImageView) findViewById(R.id.fla_view_last_next_show_next_iv);

    lastIv.setOnClickListener(this);
    nextIv.setOnClickListener(this);
  }

  public void show() {
    ViewUtil.showView(this);
  }

  public void hide() {
    ViewUtil.hideView(this);
  }

  public void timerHide() {
    // An already hidden bar starts no timer.
    if (getVisibility() != View.VISIBLE) {
      return;
    }

    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    // Counts 3000 ms on the computation scheduler and hides the bar on the main thread when the
    // timer completes.
    Observable.timer(3000, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RxCompatCompleteObserver<Long>() {
              @Override
              public void onSubscribeCompat(Disposable d) {
                // Captured at subscribe time, before the timer fires, so a call in between can
                // dispose it.
                disposable = d;
              }

              @Override
              public void onCompleteCompat() {
                ViewUtil.hideView(LastAndNextView.this);
              }
            });
  }

  @Override
  public void onClick(View view) {
    if (listener == null) {
      return;
    }

    // Compares by identity with the two inflated buttons, so clicks from any other view do
    // nothing.
    if (view == lastIv) {
      listener.onLastClick(lastIv);
    } else if (view == nextIv) {
      listener.onNextClick(nextIv);
    }
  }

  public interface OnLastAndNextViewListener {

    void onLastClick(View view);

    void onNextClick(View view);
  }

}
