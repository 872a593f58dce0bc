/*
 * Binds a RecommendAppList entry to a StyleRegistry view shown in an AdDialog. It wires the exit
 * and cancel buttons and a home-key watcher to the callback. Key presses and clicks both close the
 * dialog, but only the key path on the exit button also requests new ad info. bindAd must run
 * first, since the handlers read the dialog and button fields it sets, and unbindAd unregisters
 * the watcher that bindAd registered.
 */
package com.dalsaria.euthenia.ui.style.exit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.bll.entry.binder.AdViewBinder;
import com.dalsaria.euthenia.receiver.HomeKeyWatcher;
import com.dalsaria.euthenia.ui.style.download.AdDialog;

/**
 * 退出贴片广告
 */

public class HomeExitTarget extends AdViewBinder implements View.OnClickListener {
   private AdDialog exitDialog;
    private TextView exitButton;
    private TextView cancelButton;
    private HomeKeyWatcher homeKeyReceiver;

    @Nullable
    @Override
    public View createView(@NonNull Context context) {
        return createAdView(context);
    }

    @Override
    protected boolean bindView(View viewB, AdEntry entry) throws Throwable {
        // Both casts assume the view came from createView and the entry is a RecommendAppList.
        return bindAd((StyleRegistry) viewB, (RecommendAppList) entry);
    }

    @Override
    public void unbindView(View viewB) throws Throwable {
        unbindAd((StyleRegistry) viewB);
    }

    @Nullable
    public StyleRegistry createAdView(@NonNull Context context) {
        return new StyleRegistry(context);
    }

    protected boolean bindAd(StyleRegistry exitView, RecommendAppList entity) throws Throwable {

        exitButton = exitView.getBtExit();
        cancelButton = exitView.getBtCancel();

        exitButton.setFocusable(true);
        cancelButton.setFocusable(true);
        exitView.setOnKeyListener(this);
        cancelButton.setOnKeyListener(this);
        exitButton.setOnKeyListener(this);

        cancelButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        exitButton.requestFocus();
        exitView.setRecommendAppData(entity.getApps());

        // The watcher uses the ad manager's application context. A home press reports close with
        // the reason "click home", then dismisses the dialog.
        homeKeyReceiver = new HomeKeyWatcher(DalsariaAdManager.getInstance().getApplicationContext());
        homeKeyReceiver.setListener(new HomeKeyWatcher.HomeKeyListener() {
            @Override
            public void onHomeKey() {
                if(callback != null){
                    callback.onClose("click home");
                }
                exitDialog.dismiss();
            }

            @Override
            public void onRecentApps() {

            }
        });
        homeKeyReceiver.register();

        exitDialog = new AdDialog(exitView.getContext());
        exitDialog.show();
        exitDialog.showAdContent(exitView);
        // Always returns true. No path returns false; only exceptions from the casts or the views
        // end the bind early.
        return true;

    }

    /**
     * The watcher is unregistered even when the view is null.
     */
    public void unbindAd(StyleRegistry adView) throws Throwable {
        if (adView != null){
            adView.destroy();
        }
        if (homeKeyReceiver != null){
            homeKeyReceiver.unregister();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        com.dalsaria.euthenia.util.log.Logger.error("ExitAdTarget", "onKey: " + event);
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKey(v, keyCode, event);
        }
        if (callback != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Enter or DPAD_CENTER on either button is handled here and consumed by
                    // returning true, so the key does not go on to become a click. On any other
                    // view it breaks out and returns false.
                    if (v == cancelButton) {
                        callback.onCancel();
                        AdDialog.dismissAdDialog(exitDialog);
                        return true;
                    }

                    if (v == exitButton) {
                        // Exiting by key requests fresh ad info and sets the request flag before
                        // reporting close; onClick does neither.
                        DalsariaAdManager.getInstance().reQuestinfo();
                        DalsariaAdManager.setIsRequest(true);
                        callback.onClose("click exit");
                        AdDialog.dismissAdDialog(exitDialog);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    // Back and escape are consumed here and dismiss the dialog after reporting
                    // cancel.
                    callback.onCancel();
                    AdDialog.dismissAdDialog(exitDialog);
                    return true;
            }
        }
        return false;
    }



    @Override public void onClick(View view) {
        // Clicks are ignored while no callback is set. Cancel reports before dismissing, while
        // exit dismisses first and then reports close.
        if (callback != null){
            if (view == cancelButton) {
                callback.onCancel();
                exitDialog.dismiss();
                return ;
            }
            if (view == exitButton) {
                exitDialog.dismiss();
                callback.onClose("click exit");
                return;
            }
        }
    }
}
