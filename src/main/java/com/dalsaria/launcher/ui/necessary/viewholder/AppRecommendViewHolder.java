/*
 * Displays one recommended app as a card with icon, name, hint, status icon, progress ring and
 * selection mark, and follows its download through DownloadManager. The constructor binds views
 * with ButterKnife and registers a DataWatcher. The watcher's updates, filtered by package name
 * and id, go through applyDownloadState into the AppVm and then through refreshItemView, which
 * redraws on the UI thread. Touch, focus and key input all lead to onClick, which builds a
 * DownloadEntry and passes it to DownloadFileLocator.start; its callback either queues the entry
 * or marks the app completed. bindItem loads the icon, attaches the input listeners and draws the
 * stored state.
 */
package com.dalsaria.launcher.ui.necessary.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.http.pojo.AppDemoBean;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.necessary.adapter.AppAdapter;
import com.dalsaria.launcher.ui.necessary.event.OperationAppEvent;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.launcher.widget.RoundProgressBar;
import com.dalsaria.launcher.widget.roundimage.RoundedImageView;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.library.imageLoader.ImageLoader;
import com.dalsaria.library.imageLoader.ImageLoadCallbacks;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.DownloadFileLocator;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DataWatcher;
import com.wangjie.seizerecyclerview.SeizePosition;

public class AppRecommendViewHolder extends BaseViewHolder implements View.OnFocusChangeListener, View.OnKeyListener {
    @BindView(R.id.app_recommend_name)
    FitTextView recommendName;
    @BindView(R.id.app_recommend_hint)
    FitTextView recommendHint;
    @BindView(R.id.app_recommend_iv)
    RoundedImageView recommendIv;
    @BindView(R.id.app_recommend_app_downing)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.app_recommend_state_iv)
    FitImageView recommendStateIv;
    @BindView(R.id.adapter_wallpaper_item_mark_iv1)
    FitTextView recommendMarkTv;
    @BindView(R.id.app_app_downing_bg)
    FitFrameLayout layoutGeneralDowningBg;


    private long lastAddTime = 0;
    /**
     * Set once a touch action has applied the unfocused background, and cleared by action 10, so
     * repeated 1, 7 or 9 actions redraw only once.
     */
    private boolean hasFocused = false;

    private BeautyTouchListener beautyTouchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        @Override
        public void onTouchAction(View view, int action) {
            // Action 0 opens the item through onClick and then falls through to the unfocused
            // step. Actions 1, 7 and 9 call onFocusChange with false only while hasFocused is
            // unset. Action 10 clears the flag and calls onFocusChange with true, which also plays
            // the bounce.
            switch (action) {
                case 0:
                    onClick(view);
                    // fall through
                case 1:
                case 7:
                case 9:
                    if (!hasFocused) {
                        hasFocused = true;
                        onFocusChange(view, false);
                    }
                    break;
                case 10:
                    hasFocused = false;
                    onFocusChange(view, true);
                    break;
                default:
                    break;
            }
        }
    });
    private DataWatcher dataWatcher;

    AppAdapter adapter;

    public AppRecommendViewHolder(AppAdapter adapter, ViewGroup parent) {
        // Inflated against parent without attaching it, so the root's layout attributes are
        // applied without adding it to parent. ButterKnife.bind then fills the @BindView fields
        // through AppRecommendViewHolder_ViewBinding.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_app_recommend, parent, false));
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
        dataWatcher = new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry downloadEntry) {
                // Each update re-reads the view model at the holder's current position, so one
                // watcher per holder follows whichever item is bound.
                AppVm appVm = adapter.getList().get(getSeizePosition().getSubSourcePosition());
                if (downloadEntry == null) {
                    return;
                }
                if (!TextUtils.equals(downloadEntry.packName, appVm.getModel().packname)) {
                    return;
                }

                // The id is compared as stored, with no package name fallback, matching the entry
                // onClick builds.
                if (!TextUtils.equals(downloadEntry.id, appVm.getModel().id)) {
                    return;
                }
                switch (downloadEntry.status) {
                    case downloading:
                        applyDownloadState(appVm, DownloadStatus.downloading, (int) downloadEntry.progress);
                        break;
                    case completed:
                        applyDownloadState(appVm, DownloadStatus.completed, 100);
                        // The completed entry is handed back to startDownload, as a click would,
                        // and then posted on OperationAppEvent.
                        startDownload(appVm, downloadEntry);
                        OperationAppEvent.post(downloadEntry);
                        break;
                    case pauseding:
                        applyDownloadState(appVm, DownloadStatus.pauseding, (int) downloadEntry.progress);
                        break;
                    case paused:
                        applyDownloadState(appVm, DownloadStatus.paused, (int) downloadEntry.progress);
                        break;
                    case waiting:
                        applyDownloadState(appVm, DownloadStatus.waiting, (int) downloadEntry.progress);
                        break;
                    default:
                        break;
                }
                // Draws from appVm.downloadStatus after the switch, so a status the switch skips
                // still redraws with the status already stored.
                refreshItemView(appVm.downloadStatus, appVm);
            }
        };
        DownloadManager.getInstance(parent.getContext()).addObserver(dataWatcher);
        OperationAppEvent.post(dataWatcher);
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, SeizePosition seizePosition) {
        // Margins are reset on every bind because holders are reused: the first position gets a
        // left margin of 104 and the last a right margin of 40, and a single-item list gets both.
        FitRelativeLayout parent = (FitRelativeLayout) viewHolder.getView(R.id.app_recommend_bg);
        if (seizePosition.getSubSourcePosition() == 0) {
            parent.setGonMarginLeft(104);
        } else {
            parent.setGonMarginLeft(0);
        }
        if (seizePosition.getSubSourcePosition() == adapter.getItemCount() - 1) {
            parent.setGonMarginRight(40);
        } else {
            parent.setGonMarginRight(0);
        }

        final AppVm appVm = adapter.getList().get(seizePosition.getSubSourcePosition());

        // The corner radius of 20 is passed through Gonzalez.scaleX before use.
        recommendIv.setCornerRadius(Gonzalez.getInstance().scaleX(20));

        Log.e("HHH--1", appVm.getModel().appico+"---"+appVm.getModel().getApptitle());
        ImageLoader.getInstance().load(
                ImageRequest.builder()
                        .url(appVm.getModel().appico)
                        .placeholder(R.drawable.layout_recommend_iv_bg)
                        .imageView(recommendIv)
                        // 配置glide图片加载监听
                        .loadListener(new ImageLoadCallbacks.ResourceListener() {
                            @Override
                            public boolean onResourceReady(Object resource, Object model) {
                                // Sets the loaded drawable on recommendIv directly and returns
                                // true.
                                recommendIv.setImageDrawable((GlideDrawable) resource);
                                return true;
                            }

                        })
                        // 配置glide图片加载异常监听，可拦截异常
                        .errorListener((exception, model) -> {
                            // On a load error, Glide requests for this context are resumed and
                            // true is returned.
                            Glide.with(viewHolder.itemView.getContext()).resumeRequests();
                            return true;
                        })
                        .build(viewHolder.itemView.getContext()));

        // Listeners are attached again on every bind: focus changes, touch actions through
        // beautyTouchListener, and keys through this holder's onKey wrapped by
        // ClickListenerWrapper.
        viewHolder.itemView.setOnFocusChangeListener(this);
        viewHolder.itemView.setOnTouchListener(beautyTouchListener);
        viewHolder.itemView.setOnKeyListener(new ClickListenerWrapper(this));

        // Draws the state already stored in the view model, so a rebound card shows progress or
        // pause without waiting for the next download update.
        refreshItemView(appVm.downloadStatus, appVm);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Only gaining focus plays the bounce on itemView. Both gaining and losing focus swap
        // between the focused and normal background on the view passed in, and touch actions pass
        // their view here as well.
        if (b) {
            AnimImpl.playBounce(itemView, () -> {
            }).start();
        }
        view.setBackground(ContextCompat.getDrawable(view.getContext(), b ? R.drawable.recommend_item_foc : R.drawable.recommend_item_nor));
    }

    private void onClick(View view) {
        final AppVm appVm = adapter.getItem(getSeizePosition().getSubSourcePosition());
        final AppDemoBean appDemoBean = appVm.getModel();
        // The entry starts at progress 0 and uses the model's id as it is, which is the value
        // notifyUpdate compares against.
        DownloadEntry downloadEntry = new DownloadEntry(appDemoBean.id, appDemoBean.downurl, appVm.title, appDemoBean.appico, appDemoBean.packname, appVm.md5v, 0, appDemoBean.reurl, appDemoBean.reurl2);
        startDownload(appVm, downloadEntry);
        OperationAppEvent.post(appDemoBean);
    }

    private void startDownload(AppVm appVm, DownloadEntry downloadEntry) {
        DownloadFileLocator.getInstance().start(
                itemView.getContext(),
                downloadEntry,
                new DownloadFileLocator.Callback() {
                    @Override
                    public void onAction(Action_downloadButton_onclick_do action) {
                        switch (action) {
                            case Action_downloadButton_onclick_doStart:
                                // Start actions within 500 ms of the last accepted add are
                                // ignored: after an add at 2000 ms, one at 2400 ms is skipped and
                                // one at 2600 ms is queued.
                                if (System.currentTimeMillis() - lastAddTime > 500) {
                                    Log.e("downloader", "AppRecommendViewHolder-adding:" + downloadEntry.toString());
                                    lastAddTime = System.currentTimeMillis();
                                    DownloadManager.getInstance(itemView.getContext()).add(downloadEntry);
                                }
                                break;
                            case Action_downloadButton_onclick_doInstall:
                                // Marks the model completed and redraws with that status directly;
                                // the 0 progress is not stored for completed.
                                applyDownloadState(appVm, DownloadStatus.completed, 0);
                                refreshItemView(DownloadStatus.completed, appVm);
                                break;
                            default:
                                break;
                        }
                    }
                },
                true
        );
    }

    /**
     * Finds the hosting Activity from the item's context, either directly or one ContextWrapper
     * level down. It skips the redraw when there is no Activity or the Activity is destroyed.
     */
    private void refreshItemView(final DownloadStatus status, final AppVm appVm) {
        final Activity activity;
        Context context = itemView.getContext();
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() instanceof Activity) {
            activity = (Activity) ((ContextWrapper) context).getBaseContext();
        } else {
            activity = null;
        }
        if (activity == null) return;
        if (activity.isDestroyed()) return;
        // Posting to itemView runs the view changes on the UI thread whatever thread the caller is
        // on, using the status and view model captured at call time.
        itemView.post(new Runnable() {
            @Override
            public void run() {
                recommendName.setText(appVm.getModel().apptitle);
                recommendHint.setText(appVm.getModel().memo);
                // The background, status icon and mark are hidden first so that only the ones
                // matching the status become visible; roundProgressBar's own visibility is set
                // only in the downloading case.
                layoutGeneralDowningBg.setVisibility(View.INVISIBLE);
                recommendStateIv.setVisibility(View.INVISIBLE);
                recommendMarkTv.setVisibility(View.INVISIBLE);
                switch (status) {
                    case waiting:
                        recommendStateIv.setImageResource(R.drawable.ic_recommend_app_waiting);
                        recommendStateIv.setVisibility(View.VISIBLE);
                        break;
                    case downloading:
                        // Progress is the whole number stored by applyDownloadState; the ring and
                        // its background are made visible only if they are not already.
                        roundProgressBar.setProgress(appVm.progress);
                        if (roundProgressBar.getVisibility() != View.VISIBLE) {
                            roundProgressBar.setVisibility(View.VISIBLE);
                        }
                        if (layoutGeneralDowningBg.getVisibility() != View.VISIBLE) {
                            layoutGeneralDowningBg.setVisibility(View.VISIBLE);
                        }
                        break;
                    case completed:
                        layoutGeneralDowningBg.setVisibility(View.INVISIBLE);
                        break;
                    case paused:
                        recommendStateIv.setImageResource(R.drawable.ic_recommend_app_pause);
                        recommendStateIv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // The selection mark is decided last and overrides the earlier reset, independent
                // of the download status.
                recommendMarkTv.setVisibility(appVm.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        });

    }

    /**
     * Records the status in the view model and replaces the model's title with a fixed status
     * label. completed restores the app's own title, progress is stored only for downloading, and
     * other statuses such as pauseding change only downloadStatus.
     */
    private void applyDownloadState(AppVm appVm, DownloadStatus status, int progress) {
        appVm.downloadStatus = status;
        switch (status) {
            case waiting:
                appVm.getModel().apptitle = "请稍等...";
                break;
            case downloading:
                appVm.getModel().apptitle = "正在下载";
                appVm.progress = progress;
                break;
            case completed:
                appVm.getModel().apptitle = appVm.title;
                break;
            case paused:
                appVm.getModel().apptitle = "已暂停";
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of Enter or D-pad centre opens the item, so a press and its release do
        // not open it twice; that event is consumed, and other keys return false so normal
        // handling continues.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            onClick(v);
            return true;
        }
        return false;
    }
}
