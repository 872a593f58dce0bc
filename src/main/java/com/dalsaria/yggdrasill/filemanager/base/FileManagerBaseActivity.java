/*
 * A base activity for file-manager screens. onCreate sets up screen scaling, gives the toast
 * helper a context and registers a receiver for two broadcast actions. onResume and onPause report
 * page start and end to MobclickAgent and TCAgent. The receiver passes the removed path to
 * onUsbRemoved or onFilePastedRemoved, which do nothing here and are meant to be overridden.
 */
package com.dalsaria.yggdrasill.filemanager.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.palaemon.scale.ScreenScaler;
import com.dalsaria.yggdrasill.base.base.viewer.BaseYggdrasillActivity;
import com.dalsaria.yggdrasill.filemanager.FileManagerToastUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class FileManagerBaseActivity extends BaseYggdrasillActivity {
    private FileManagerUsbRemoveReceiver removeReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenScaler.init(this);
        // The application context is passed so the helper's static field does not keep this
        // activity alive after it is destroyed.
        FileManagerToastUtil.init(getApplicationContext());
        removeReceiver = new FileManagerUsbRemoveReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dalsaria.libfilemanager.UsbRemovedReceiver");
        filter.addAction("com.dalsaria.libfilemanager.FilePastedRemovedPasteReceiver");
        registerReceiver(removeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate, so the receiver does not outlive the
        // activity.
        if (removeReceiver != null)
            unregisterReceiver(removeReceiver);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        TCAgent.onPageStart(this, getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        TCAgent.onPageEnd(this,getClass().getSimpleName());
    }

    /**
     * An empty hook, called when the USB-removed broadcast carries a path.
     */
    public void onUsbRemoved(@NonNull String path) {

    }

    public void onFilePastedRemoved(@NonNull String path) {

    }

    /**
     * Static, and holding the activity only through a WeakReference, so the registered receiver
     * does not keep the activity reachable. get() is checked before use because the activity may
     * already be gone.
     */
    public static class FileManagerUsbRemoveReceiver extends BroadcastReceiver {
        private WeakReference<FileManagerBaseActivity> baseActivityWeakReference;

        public FileManagerUsbRemoveReceiver(FileManagerBaseActivity baseActivity) {
            baseActivityWeakReference = new WeakReference<FileManagerBaseActivity>(baseActivity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.dalsaria.libfilemanager.UsbRemovedReceiver".equals(intent.getAction())) {
                // Both actions read the path from the same "removedPath" extra. A broadcast
                // without it yields null and is ignored.
                String path = intent.getStringExtra("removedPath");
                if (path != null && baseActivityWeakReference.get() != null) {
                    baseActivityWeakReference.get().onUsbRemoved(path);
                }
            } else if ("com.dalsaria.libfilemanager.FilePastedRemovedPasteReceiver".equals(intent.getAction())) {
                String path = intent.getStringExtra("removedPath");
                if (path != null && baseActivityWeakReference.get() != null) {
                    baseActivityWeakReference.get().onFilePastedRemoved(path);
                }
            }
        }
    }
}
