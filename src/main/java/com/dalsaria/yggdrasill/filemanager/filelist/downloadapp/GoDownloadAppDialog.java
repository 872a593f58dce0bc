/*
 * Dialog that offers to download an app so a file can be opened. On creation it fetches a list of
 * recommended apps over the network, keeps the first one whose type matches the constructor's
 * type, and puts that app's name into the tip text. The confirm button opens an app-market details
 * screen for that app. The network result can arrive after the user taps confirm, so
 * clickedConfirm remembers the tap and onRecommendAppLoaded carries out the jump once recommendApp
 * is set. The object passed to onSubscribeCompat is stored in the public disposable field.
 */
package com.dalsaria.yggdrasill.filemanager.filelist.downloadapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.yggdrasill.base.base.viewer.BaseYggdrasillDialog;
import com.dalsaria.yggdrasill.filemanager.FileManagerToastUtil;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.filelist.downloadapp.vm.RecommendApp;
import com.dalsaria.yggdrasill.filemanager.filelist.downloadapp.vm.RecommendAppResponse;
import com.dalsaria.yggdrasill.filemanager.http.XRequestCreator;
import com.dalsaria.yggdrasill.filemanager.support.bridge.compat.RxCompat;
import com.dalsaria.yggdrasill.filemanager.support.bridge.compat.RxCompatObserver;
import com.dalsaria.yggdrasill.filemanager.support.bridge.compat.subscriber.RxCompatException;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 未安装支持的应用
 */
public class GoDownloadAppDialog extends BaseYggdrasillDialog implements View.OnClickListener {

    /**
     * Compared with RecommendApp.getType() to choose which recommended app this dialog offers.
     */
    private final    int     type;
    /**
     * Set by a confirm tap so that a network result arriving later still triggers the jump to the
     * market.
     */
    private          boolean clickedConfirm;
    private          DBTextView        goDownloadTv;
    private          DBTextView        tipTv;
    private          RecommendApp      recommendApp;
    public Disposable disposable;

    public GoDownloadAppDialog(Context context, int type) {
        super(context, R.style.FileManagerOptionDialog);
        this.setBlurBgDisable(true);
        this.setUseDefaultBG(false);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_go_download_app);
        initView();
        requestRecommendApp();
    }

    private void initView() {
        goDownloadTv = findViewById(R.id.dialog_go_download_app_submit_tv);
        tipTv = findViewById(R.id.dialog_go_download_app_tip_tv);
        goDownloadTv.setOnClickListener(this);
        // Confirm gets focus first, so the first OK press on the remote confirms.
        goDownloadTv.requestFocus();
        findViewById(R.id.dialog_go_download_app_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog, and cancel does nothing else. If confirm is tapped
        // before loading finishes, goGoDownload only shows a wait toast, and the later load calls
        // it again.
        dismiss();
        if (v == goDownloadTv) {
            clickedConfirm = true;
            goGoDownload();
        }
    }


    private void requestRecommendApp() {
        new XRequestCreator().createRequest("http://api.example/os/other/defaultapp/").get()
                .observable(RecommendAppResponse.class)
                .compose(RxCompat.subscribeOnNet())
                .doOnNext(recommendAppResponse -> {
                    // A non-zero response code becomes an RxCompatException. onErrorCompat then
                    // shows its message as a toast, and recommendApp stays null.
                    if (recommendAppResponse != null && recommendAppResponse.getCode() != 0) {
                        throw new RxCompatException(recommendAppResponse.getCode(), recommendAppResponse.getMessage());
                    }
                })
                .map(RecommendAppResponse::getData)
                .flatMap(recommendApps -> {
                    // The first match wins. For example, entry types [1, 3, 3] with type 3 pick
                    // the second entry. With no match, nothing is emitted.
                    for (RecommendApp recommendApp : recommendApps) {
                        if (recommendApp.getType() == type) return Observable.just(recommendApp);
                    }
                    return Observable.<RecommendApp>empty();
                })
                .compose(RxCompat.observableOnMain())
                .subscribe(new RxCompatObserver<RecommendApp>() {
                    @Override
                    public void onNextCompat(RecommendApp recommendApp) {
                        onRecommendAppLoaded(recommendApp);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        GoDownloadAppDialog.this.disposable = d;
                    }

                    public void onRecommendAppLoaded(RecommendApp recommendApp) {
                        GoDownloadAppDialog.this.recommendApp = recommendApp;
                        resetBtnConfirmText();
                        // Covers the case where confirm was tapped before the result arrived. The
                        // dialog has already been dismissed, but the market screen still opens.
                        if (clickedConfirm) {
                            goGoDownload();
                        }
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        FileManagerToastUtil.getInstance().showToast(e.getMessage());
                    }
                });
    }

    private void resetBtnConfirmText() {
        if (recommendApp == null) {
            tipTv.setText("下载应用，打开文件");
        } else {
            tipTv.setText("下载" + recommendApp.getName() + "，打开文件");
        }
    }

    /**
     * Requires recommendApp to have been loaded. Until then the only effect is the "请稍后" toast.
     */
    private void goGoDownload() {
        if (recommendApp == null) {
            FileManagerToastUtil.getInstance().showToast("请稍后");
            return;
        }
        // Sends this app's own package name as the source and the market app id as a string.
        startDetailsActivity(getContext(), getContext().getPackageName(), String.valueOf(recommendApp.getAppId()));
    }

    /**
     * The intent targets the market package directly. FLAG_ACTIVITY_NEW_TASK lets it start from a
     * non-Activity context, such as a dialog's.
     */
    private static Intent newMarketIntent() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.dalsaria.mimir.market");
        return intent;
    }

    /**
     * 在跳转到详情页时向 intent 中放入 detail_from 和 detail_app_id 即可
     *
     * @param context      Context 或其实现类
     * @param fromPkgName  请传入自身的包名
     * @param appMarketId  应用在市场中的 id
     */
    public static void startDetailsActivity(Context context, String fromPkgName, String appMarketId) {
        // Any exception, such as no activity handling the action, is caught and handed to printStackTrace.
        // The user sees no message.
        try {
            Intent intent = newMarketIntent();
            intent.setAction("mimir.action.activity.market.details");
            intent.putExtra("detail_from", fromPkgName);
            intent.putExtra("detail_app_id", appMarketId);
            context.startActivity(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


}
