/*
 * Shows an app-update prompt for the UpdateInfo passed in the launching intent and lets the user
 * download the update, open or fetch a market app, skip the version or cancel. onCreate reads the
 * intent into fields, registers a package-added receiver and a download watcher, then builds and
 * positions the views; the layout depends on the force-update and download-mode flags. Download
 * watcher callbacks and startDownload post numbered messages to the handler, which swaps the
 * buttons for a progress bar and back. finish stores a skipped version in shared preferences, and
 * onDestroy detaches the receiver and watcher and stops all downloads.
 */
package com.dalsaria.update.view;

import download.manager.core.DownloadManager;
import download.manager.core.watcher.DownloadWatcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.update.ActivityStack;
import com.dalsaria.update.R;
import com.dalsaria.update.Update;
import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.b.DownloadHelper;
import com.dalsaria.update.util.ApkInstaller;
import com.dalsaria.update.util.AppContext;
import com.dalsaria.update.util.DebugLog;
import com.dalsaria.update.util.UiUtils;
import com.dalsaria.update.util.UpdateStatsReporter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click and focus listener for its own buttons and content view, so one onClick and
 * one onFocusChange dispatch on the view that fired.
 */
public class UpdateDialog extends Activity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Set to this in initData, so it is null until onCreate runs and only then can it be used.
     */
    private UpdateDialog context;
    private ImageView skipIcon;
    private TextView contentView, progressText, tipView;
    private RoundDrawableProgressBar progressBar;
    /**
     * Set only in initData from the string flags in updateInfo, before any layout code reads them.
     */
    private Boolean forceUpdate, marketHidden;
    private Button skipButton, nowButton, marketButton, cancelButton;
    /**
     * skipChecked is flipped by each click on the skip button and read in finish; systemApp comes
     * from the IS_SYSTEM_APP extra and only changes back-key handling in force mode.
     */
    private boolean skipChecked, systemApp;
    private PackageAddedReceiver packageReceiver;
    /**
     * Copied from updateInfo in initData and used by the package receiver for the market detail
     * intent.
     */
    public String downloadUrl;
    /**
     * Chooses which handler message follows a completed or failed download, so it is set on every
     * download start.
     */
    private Boolean downloadingFromMarket = false;
    /**
     * Turns false only when the download mode is neither "0" nor "1"; then the now button stays
     * hidden.
     */
    private Boolean nowEnabled = true;
    /**
     * Replaced by the intent's UpdateInfo in initData; this default object is only seen before
     * onCreate.
     */
    private UpdateInfo updateInfo = new UpdateInfo();
    // Visibility each view should get back when the download progress is hidden
    private Map<View, Integer> viewVisibility = new HashMap<View, Integer>();
    // 1: download started, 2: download done, 3: download failed, 4: market download done
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // The handler is built while the activity is constructed, so it dispatches on that
        // thread's looper; posting here keeps view changes in one place.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setViewsVisible(false);
                    break;
                case 2:
                    setViewsVisible(true);
                    // Restores the now button's label, since the progress bar covered the buttons
                    // while downloading.
                    nowButton.setText(R.string.dbup_right_away);
                    nowButton.requestFocus();
                    break;
                case 3:
                    setViewsVisible(true);
                    // A failure while fetching the market app puts focus back on the market
                    // button; otherwise the now button offers a retry if it is shown at all.
                    if (downloadingFromMarket) {
                        Toast.makeText(context, R.string.dbup_download_mk_err, Toast.LENGTH_SHORT).show();
                        marketButton.setText(R.string.dbup_to_market);
                        marketButton.requestFocus();
                    } else {
                        Toast.makeText(context, R.string.dbup_download_err, Toast.LENGTH_SHORT).show();
                        if (nowEnabled) {
                            nowButton.setText(R.string.dbup_retry);
                            nowButton.requestFocus();
                        } else {
                            // When nowEnabled is false the now button is hidden, so focus goes to
                            // the market button instead.
                            marketButton.requestFocus();
                        }
                    }
                    break;
                case 4:
                    setViewsVisible(true);
                    marketButton.setText(R.string.dbup_to_market);
                    marketButton.requestFocus();
                    break;
            }
        }
    };

    /**
     * Registered in initData and removed in onDestroy; it receives every entry the download
     * manager reports.
     */
    private DownloadWatcher downloadListener = new DownloadWatcher() {
        @Override
        public void onDataChanged(DownloadEntry entry) {
            if (entry == null) {
                return;
            }
            // Waiting, paused, connecting and active states all just move the progress bar;
            // completed installs; any other status counts as a failure.
            switch (entry.status) {
                case downloading:
                case pauseding:
                case waiting:
                case idle:
                case connecting:
                case resumed:
                    // The cast drops any fraction, so a progress of 42.9 shows as 42.
                    updateProgress((int) (entry.progress));
                    DebugLog.logDebug("progress" + (int) entry.progress);
                    break;
                case completed:
                    updateProgress(100);
                    DebugLog.logDebug("completed");
                    // The local file is found from the entry URL through the download manager's
                    // resolver, then passed to installApk.
                    File file = DownloadManager.getInstance(context).getFileResolver().resolveFile(entry.url, context);
                    DebugLog.logDebug("file:" + file.getPath());
                    installApk(file);
                    break;
                default:
                    // Stops every download, not only this entry, before the failure message resets
                    // the buttons.
                    DownloadManager.getInstance(context).stopAll();
                    DebugLog.logDebug("下载失败：" + entry.url);
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                    break;

            }

        }
    };

    @Override
    public void finish() {
        // The skip record is written after the activity starts closing, and only if the skip
        // toggle ends up checked.
        super.finish();
        if (skipChecked) {
            UpdateStatsReporter.reportAppStats(context, updateInfo, 3, false);
            // Skipped updates are kept as a comma-separated list
            SharedPreferences sp = getSharedPreferences("isSkip", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            String skip = sp.getString("skip", "");
            // Padding both sides with commas matches whole codes only: with skip ",12,15" and
            // version 15, ",12,15," contains ",15," so nothing is added; with version 1 there is
            // no match for ",1,", so it becomes ",12,15,1". An empty start gives ",1".
            if (!(skip + ",").contains("," + updateInfo.getVersionCode() + ",")) {
                skip += "," + updateInfo.getVersionCode();
                editor.putString("skip", skip);
                DebugLog.logDebug("onClick", "skip" + skip);
                editor.apply();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == nowButton) {
            // Without a network a toast is shown and nothing is reported or started.
            if (!UiUtils.isNetworkAvailable(this)) {
                showDownloadError();
                return;
            }
            UpdateStatsReporter.reportAppStats(context, updateInfo, 2, false);
            // Cleared before starting so a later completion or failure is routed as an update
            // download.
            downloadingFromMarket = false;
            startDownload(false);
        } else if (view == cancelButton) {
            UpdateStatsReporter.reportAppStats(context, updateInfo, 4, false);
            finish();
        } else if (view == skipButton) {
            // Each click flips the toggle; the icon is redrawn with the focused images.
            skipChecked = !skipChecked;
            updateSkipIcon(true);
        } else if (view == marketButton) {
            UpdateStatsReporter.reportAppStats(context, updateInfo, 1, false);
            // The market package name comes from updateInfo, with the given default passed to
            // ensureDbpackage.
            String mkPackage = updateInfo.getDalvino().ensureDbpackage("com.dalvino");
            // If the market app is missing it is downloaded; once it is installed,
            // PackageAddedReceiver opens the detail page.
            if (!isPackageInstalled(context, mkPackage)) {
                if (!UiUtils.isNetworkAvailable(this)) {
                    showDownloadError();
                    return;
                }
                downloadingFromMarket = true;
                startDownload(true);
                Toast.makeText(context, R.string.dbup_downloading_mk, Toast.LENGTH_SHORT).show();
            } else {
                // The detail intent is bound to the market package and carries the update URL.
                Intent intent = new Intent();
                intent.setAction("com.dalvino.action.act.detail");
                intent.putExtra("url", updateInfo.getUrl());
                intent.putExtra("transfer", "DBUpdate");
                intent.setPackage(mkPackage);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.db_update_dialog_update);
        // initData must come first: initContentViews and initViews read forceUpdate, marketHidden,
        // nowEnabled and updateInfo.
        initData();
        initContentViews();
        // A failing show callback is caught so the dialog still opens and is pushed on the stack.
        try {
            if (Update.updateCallback != null) {
                Update.updateCallback.onUpdateDialogShow();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initData, so the receiver and watcher live exactly as
        // long as this activity.
        context.unregisterReceiver(packageReceiver);
        DownloadManager.getInstance(context).removeWatcher(downloadListener);
        try {
            // Any download still running is stopped when the dialog goes away; errors from
            // stopping are only printed.
            DownloadManager.getInstance(context).stopAll();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        try {
            if (Update.updateCallback!=null){
                Update.updateCallback.onUpdateDialogDismiss();
            }
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Each focus change first resets the content scrollbar to its normal width, then the
        // content view widens or narrows it.
        contentView.setScrollBarSize(AppContext.scaleWidth(2));
        contentView.setScrollbarFadingEnabled(false);
        if (view == skipButton) {
            updateSkipIcon(hasFocus);
        } else if (view == contentView) {
            if (hasFocus) {
                // The scrollbar is widened to scaled 10 while the content has focus and drops to
                // scaled 1 when it loses focus.
                contentView.setScrollBarSize(AppContext.scaleWidth(10));
            } else {
                contentView.setScrollBarSize(AppContext.scaleWidth(1));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event acts; held-key repeats fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            UpdateStatsReporter.reportAppStats(context, updateInfo, 4, false);
            // In force mode a system app ignores back entirely; other apps close the dialog and
            // call exit on Update 200 ms later.
            if (forceUpdate) {
                if (systemApp) {
                    return true;
                } else {
                    finish();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Update.getInstance().exit();
                        }
                    }, 200);
                }
            } else {
                finish();
            }
            // Back is consumed here in every non-system case, so super never sees it.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Moving down from the skip button sends focus to the now button, and the event still
            // reaches super.
            if (skipButton.hasFocus()) {
                nowButton.requestFocus();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * false hides every view in viewVisibility and shows the progress bar; true restores each
     * view's stored visibility and hides the progress bar.
     */
    private void setViewsVisible(boolean visible) {
        setProgressVisible(!visible);
        for (View view : viewVisibility.keySet()) {
            if (visible) {
                view.setVisibility(viewVisibility.get(view));
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void setProgressVisible(boolean visible) {
        // The bar and text are reset to 0 on both show and hide, so a new download starts from
        // empty.
        updateProgress(0);
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }
    }

    /**
     * Checked and focused gives the selected icon, checked and unfocused the plain skip icon, and
     * unchecked always gives the unskip icon.
     */
    private void updateSkipIcon(boolean hasFocus) {
        if (hasFocus) {
            if (skipChecked) {
                skipIcon.setImageResource(R.drawable.icon_skip_selected);
            } else {
                skipIcon.setImageResource(R.drawable.icon_unskip);
            }
        } else if (skipChecked) {
            skipIcon.setImageResource(R.drawable.icon_skip);
        } else {
            skipIcon.setImageResource(R.drawable.icon_unskip);
        }
    }

    private void updateProgress(int progress) {
        progressBar.setCurrent(progress);
        // The percent value is formatted into the progress label; %% prints a literal percent
        // sign.
        progressText.setText(String.format("下载%d%%", progress));
    }

    /**
     * Called at the end of initContentViews because it writes tipView, which is looked up there.
     */
    private void initViews() {
        skipIcon = (ImageView) findViewById(R.id.iv_update_skip);
        skipIcon.setLayoutParams(UiUtils.createLayoutParams(360, 490, 40, 40));
        skipButton = (Button) findViewById(R.id.btn_gone);
        skipButton.setOnFocusChangeListener(this);
        skipButton.setOnClickListener(this);
        skipButton.setLayoutParams(UiUtils.createLayoutParams(330, 470, 340, 80));
        skipButton.setPadding(AppContext.scaleWidth(86), 0, 0, 0);
        skipButton.setTextSize(AppContext.scaleTextSize(28));
        // The skip button's second drawable uses color 0, where the other buttons use white.
        skipButton.setBackgroundDrawable(UiUtils.createStateDrawable(UiUtils.createGradientDrawable(Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), AppContext.scaleWidth(4)),
                UiUtils.createRoundedColorDrawable(0, AppContext.scaleWidth(4))));
        nowButton = (Button) findViewById(R.id.btn_now);

        marketButton = (Button) findViewById(R.id.btn_market);
        marketButton.setBackgroundDrawable(UiUtils.createStateDrawable(UiUtils.createGradientDrawable(Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), AppContext.scaleWidth(4)),
                UiUtils.createRoundedColorDrawable(Color.parseColor("#ffffff"), AppContext.scaleWidth(4))));
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setBackgroundDrawable(UiUtils.createStateDrawable(UiUtils.createGradientDrawable(Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), AppContext.scaleWidth(4)),
                UiUtils.createRoundedColorDrawable(Color.parseColor("#ffffff"), AppContext.scaleWidth(4))));

        cancelButton.setOnClickListener(this);
        nowButton.setOnClickListener(this);
        nowButton.setBackgroundDrawable(UiUtils.createStateDrawable(UiUtils.createGradientDrawable(Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), AppContext.scaleWidth(4)),
                UiUtils.createRoundedColorDrawable(Color.parseColor("#ffffff"), AppContext.scaleWidth(4))));
        marketButton.setBackgroundDrawable(UiUtils.createStateDrawable(UiUtils.createGradientDrawable(Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), AppContext.scaleWidth(4)),
                UiUtils.createRoundedColorDrawable(Color.parseColor("#ffffff"), AppContext.scaleWidth(4))));
        marketButton.setOnClickListener(this);

        // Force mode hides skip and cancel and shows the tip text, so the only choices are
        // downloading now or the market.
        if (forceUpdate) {
            nowButton.setTextSize(AppContext.scaleTextSize(42));
            marketButton.setTextSize(AppContext.scaleTextSize(42));

            skipButton.setVisibility(View.GONE);
            skipIcon.setVisibility(View.GONE);
            // Every visibility set here is also stored in viewVisibility, so setViewsVisible(true)
            // can bring the same layout back; any new visibility change must be stored too.
            viewVisibility.put(skipButton, View.GONE);
            viewVisibility.put(skipIcon, View.GONE);

            tipView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            viewVisibility.put(cancelButton, View.GONE);
            // With the market shown, both buttons sit side by side; without nowEnabled the market
            // button alone is centred and takes focus.
            if (!marketHidden) {
                marketButton.setVisibility(View.VISIBLE);
                viewVisibility.put(marketButton, View.VISIBLE);
                if (nowEnabled) {
                    nowButton.setVisibility(View.VISIBLE);
                    viewVisibility.put(nowButton, View.VISIBLE);
                    nowButton.requestFocus();
                    nowButton.setLayoutParams(UiUtils.createLayoutParams(145, 570, 280, 100));
                    marketButton.setLayoutParams(UiUtils.createLayoutParams(455, 570, 400, 100));
                } else {
                    marketButton.setLayoutParams(UiUtils.createLayoutParams(326, 570, 400, 100));
                    nowButton.setVisibility(View.GONE);
                    viewVisibility.put(nowButton, View.GONE);
                    marketButton.requestFocus();
                }
            } else {
                // With the market hidden only the now button remains.
                marketButton.setVisibility(View.GONE);
                nowButton.setVisibility(View.VISIBLE);
                viewVisibility.put(marketButton, View.GONE);
                viewVisibility.put(nowButton, View.VISIBLE);
                nowButton.setLayoutParams(UiUtils.createLayoutParams(360, 570, 280, 100));
            }
        } else {
            // A normal update shows skip, cancel and the icon, and hides the tip text.
            skipButton.setVisibility(View.VISIBLE);
            skipIcon.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            viewVisibility.put(skipButton, View.VISIBLE);
            viewVisibility.put(skipIcon, View.VISIBLE);
            viewVisibility.put(cancelButton, View.VISIBLE);
            tipView.setVisibility(View.GONE);
            if (!marketHidden) {
                marketButton.setVisibility(View.VISIBLE);
                viewVisibility.put(marketButton, View.VISIBLE);
                // Three buttons at a smaller text size when both download paths are allowed;
                // otherwise market and cancel get larger text.
                if (nowEnabled) {
                    marketButton.setTextSize(AppContext.scaleTextSize(36));
                    nowButton.setTextSize(AppContext.scaleTextSize(36));
                    cancelButton.setTextSize(AppContext.scaleTextSize(36));
                    marketButton.setLayoutParams(UiUtils.createLayoutParams(326, 570, 348, 100));
                    cancelButton.setLayoutParams(UiUtils.createLayoutParams(704, 570, 204, 100));
                    nowButton.setLayoutParams(UiUtils.createLayoutParams(92, 570, 204, 100));
                    nowButton.setVisibility(View.VISIBLE);
                    viewVisibility.put(nowButton, View.VISIBLE);
                    nowButton.requestFocus();
                } else {
                    nowButton.setVisibility(View.GONE);
                    viewVisibility.put(nowButton, View.GONE);
                    marketButton.setTextSize(AppContext.scaleTextSize(42));
                    cancelButton.setTextSize(AppContext.scaleTextSize(42));
                    marketButton.setLayoutParams(UiUtils.createLayoutParams(145, 570, 400, 100));
                    cancelButton.setLayoutParams(UiUtils.createLayoutParams(575, 570, 280, 100));
                    marketButton.requestFocus();
                }
            } else {
                // Market hidden: the now and cancel buttons share the row and the now button takes
                // focus.
                nowButton.setVisibility(View.VISIBLE);
                viewVisibility.put(nowButton, View.VISIBLE);
                cancelButton.setTextSize(AppContext.scaleTextSize(42));
                nowButton.setTextSize(AppContext.scaleTextSize(42));
                marketButton.setVisibility(View.GONE);
                viewVisibility.put(marketButton, View.GONE);
                cancelButton.setLayoutParams(UiUtils.createLayoutParams(515, 570, 280, 100));
                nowButton.setLayoutParams(UiUtils.createLayoutParams(205, 570, 280, 100));
                nowButton.requestFocus();
            }
        }
    }

    private void initData() {
        context = this;
        Intent intent = getIntent();
        // The apkMessage extra must hold a serialized UpdateInfo; the fields below all read from
        // it.
        updateInfo = (UpdateInfo) intent.getSerializableExtra("apkMessage");
        systemApp = intent.getBooleanExtra("IS_SYSTEM_APP", false);
        downloadUrl = updateInfo.getUrl();
        // Only "1" turns on force mode; "0" and any other value leave it off.
        switch (updateInfo.getForceUpdate()) {
            case "0":
                forceUpdate = false;
                break;
            case "1":
                forceUpdate = true;
                break;
            default:
                forceUpdate = false;
                break;
        }
        // "0" hides the market button, "1" shows both buttons, and any other value shows only the
        // market button by clearing nowEnabled.
        switch (updateInfo.getDownloadMode()) {
            case "0":
                marketHidden = true;
                break;
            case "1":
                marketHidden = false;
                break;
            default:
                marketHidden = false;
                nowEnabled = false;
        }
        // The package data scheme is added because package-added broadcasts carry a package: URI.
        packageReceiver = new PackageAddedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(packageReceiver, filter);
        // From here the watcher gets callbacks for downloads in the shared manager.
        DownloadManager.getInstance(context).addWatcher(downloadListener);
    }

    @SuppressLint("SetTextI18n")
    private void initContentViews() {
        ImageView topView = (ImageView) findViewById(R.id.iv_update_top);
        topView.setLayoutParams(UiUtils.createLayoutParams(460, 200, 1000, 195));
        RelativeLayout linearLayout = (RelativeLayout) findViewById(R.id.rl_top);
        View dv = findViewById(R.id.tv_divider);
        contentView = (TextView) findViewById(R.id.tv_content);
        TextView verView = (TextView) findViewById(R.id.tv_version);
        tipView = (TextView) findViewById(R.id.tv_ts);
        linearLayout.setBackgroundDrawable(UiUtils.createRoundedColorDrawable(Color.parseColor("#D1DDE8"), AppContext.scaleWidth(4)));
        linearLayout.setLayoutParams(UiUtils.createLayoutParams(460, 245, 998, 725));
        // The divider is 1 pixel wide with a scaled height of 260.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1, AppContext.scaleHeight(260));
        params.setMargins(AppContext.scaleHeight(260), AppContext.scaleHeight(200), 0, 0);
        dv.setLayoutParams(params);
        RelativeLayout.LayoutParams verParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        verParams.addRule(RelativeLayout.BELOW, dv.getId());
        verParams.setMargins(AppContext.scaleWidth(54), AppContext.scaleHeight(22), AppContext.scaleWidth(54), 0);
        contentView.setTextSize(AppContext.scaleTextSize(30));
        contentView.setLayoutParams(UiUtils.createLayoutParams(291, 200, 640, 247));
        // The content text holds the APK size line, then the update notes from updateInfo.
        String text = getString(R.string.dbup_size) + "：" + updateInfo.getApkSize() + "\n更新说明：" + "\n" + updateInfo.getUpdateContent();
        contentView.setText(text);
        // A scrolling movement method plus focusability let the D-pad focus and scroll long update
        // notes.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.setFocusable(true);
        contentView.setOnFocusChangeListener(this);
        contentView.setScrollBarSize(AppContext.scaleWidth(2));
        contentView.setScrollbarFadingEnabled(false);
        verView.setTextSize(AppContext.scaleTextSize(30));
        verView.setLayoutParams(UiUtils.createLayoutParams(80, 370, 150, -1));
        verView.setText("V" + updateInfo.getVersionName());
        tipView.setTextSize(AppContext.scaleTextSize(28));
        tipView.setLayoutParams(UiUtils.createLayoutParams(291, 495, 504, -1));
        tipView.bringToFront();
        progressText = (TextView) findViewById(R.id.tv_download_progress);
        progressText.setLayoutParams(UiUtils.createLayoutParams(0, 630, -2, -1));
        progressText.setTextSize(AppContext.scaleTextSize(30));
        final ImageView appIconView = (ImageView) findViewById(R.id.iv_app_icon);
        appIconView.setLayoutParams(UiUtils.createLayoutParams(80, 200, 150, 150));
        // The icon loads asynchronously; a null drawable leaves the layout's default image.
        UiUtils.loadImageAsync(updateInfo.getIconUrl(), this, new UiUtils.ImageLoadCallback() {
            @Override
            public void onImageLoaded(String url, Drawable drawable) {
                if (drawable != null) {
                    appIconView.setImageDrawable(drawable);
                }
            }
        });
        progressBar = (RoundDrawableProgressBar) findViewById(R.id.pb_download_progress);
        progressBar.setLayoutParams(UiUtils.createLayoutParams(90, 590, 820, 20));
        // A max of 100 matches the percent values the watcher passes to updateProgress.
        progressBar.setMax(100L);
        // initViews runs last, after tipView, progressBar and progressText exist.
        initViews();

    }

    private void showDownloadError() {
        Toast.makeText(this, R.string.dbup_download_err, Toast.LENGTH_SHORT).show();
    }

    /**
     * Compares each installed package name case-insensitively with pkgName and returns true at the
     * first match.
     */
    private boolean isPackageInstalled(Context context, String pkgName) {
        List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pInfo.size(); i++) {
            if (pInfo.get(i).packageName.equalsIgnoreCase(pkgName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a true result from DownloadHelper posts message 1; false or an exception leaves the
     * buttons as they were.
     */
    protected void startDownload(boolean fromMarket) {
        try {
            if (!DownloadHelper.downloadApk(context, updateInfo, fromMarket)) {
                return;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return;
        }
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    private void installApk(File file) {
        // The completion message matches the download kind: 2 for the update itself, 4 for the
        // market app.
        if (!downloadingFromMarket) {
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 4;
            handler.sendMessage(msg);
        }
        Toast.makeText(context, "下载完成，准备安装", Toast.LENGTH_SHORT).show();
        // The installer is handed the file after the toast, for both update and market downloads.
        ApkInstaller.installApk(context, file);
    }

    // Opens the market's detail page once the market app has been installed
    class PackageAddedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri data = intent.getData();
            String packageName = data.getSchemeSpecificPart();
            String mkPackage = updateInfo.getDalvino().ensureDbpackage("com.dalvino");
            // Other installs are ignored; the detail page opens only when the added package is the
            // market package.
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) && mkPackage.equals(packageName)) {
                UpdateStatsReporter.reportAppStats(context, updateInfo, 0, true);
                Intent i = new Intent();
                i.setAction("com.dalvino.action.act.detail");
                i.putExtra("url", downloadUrl);
                i.putExtra("transfer", "DBUpdate");
                i.setPackage(mkPackage);
                // Launch errors from the receiver are caught and printed so the broadcast does not
                // fail.
                try {
                    context.startActivity(i);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }
}
