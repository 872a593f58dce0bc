/*
 * Shows a full-screen dialog with one network's SSID, connection status, a signal-strength label,
 * the capabilities string and, once connected, the device's IP address. While open it listens on
 * the EventBus for WifiConningEvent on the main thread. An error closes it, success switches it to
 * the connected state and fills in the IP, and any other type shows the connecting text again. The
 * cancel-save button reports the network to OnCancelSaveListener and then closes. Closing always
 * unregisters the event subscriber, and show and dismiss run an enter or exit animation on the
 * root layout once it is bound.
 */
package com.dalsaria.launcher.ui.set.wifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsaria.gonzalez.layout.GonConstraintLayout;
import com.dalsaria.launcher.bll.rxevents.WifiConningEvent;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Action;
import com.dalsaria.xfunc.function.Supplier;

public class WifiInfoDialog extends Dialog implements View.OnFocusChangeListener {
    @BindView(R.id.wifi_info_bg)
    GonConstraintLayout gonConstraintLayout;
    @BindView(R.id.adapter_wifi_info_title_tv)
    FitTextView titleTv;
    @BindView(R.id.adapter_wifi_info_status_tv)
    FitTextView statusTv;
    @BindView(R.id.adapter_wifi_info_signal_strength_tv)
    FitTextView signalStrengthTv;
    @BindView(R.id.adapter_wifi_info_encrypt_tv)
    FitTextView encryptTv;
    @BindView(R.id.adapter_wifi_info_ip_tv)
    FitTextView ipAddressTv;
    @BindView(R.id.adapter_wifi_info_cancel_save_tv)
    FitTextView cancelSaveTv;
    @BindView(R.id.adapter_wifi_info_close_tv)
    FitTextView closeTv;

    private WifiInfo wifiInfo;
    private OnCancelSaveListener listener;

    /**
     * connecting decides the initial status text and whether the IP field starts empty, and a
     * success event may later clear it.
     */
    public WifiInfoDialog(Context context, WifiInfo wifiInfo, boolean connecting) {
        super(context, R.style.WifiDialogStyle);
        this.wifiInfo = wifiInfo;
        this.connecting = connecting;
    }
    private EventSubscriber<WifiConningEvent> eventBus;
    boolean connecting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and ButterKnife.bind, so the annotated fields
        // resolve against views that already exist.
        setContentView(R.layout.dialog_wifi_info);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the window fills the screen in both
            // directions.
            window.setLayout(-1, -1);
        }
        cancelSaveTv.setOnFocusChangeListener(this);
        closeTv.setOnFocusChangeListener(this);
        titleTv.setText(wifiInfo.SSID);
        statusTv.setText(connecting ? "正在链接中" : "已连接");
        String level;
        // Picks one of five labels by the magnitude of level, with the same 50, 60, 70 and 80
        // cut-offs as the row icons. Level -65 gives magnitude 65 and the third label.
        if (Math.abs(wifiInfo.level) < 50) {
            level = "极强";
        } else if (Math.abs(wifiInfo.level) < 60) {
            level = "强";
        } else if (Math.abs(wifiInfo.level) < 70) {
            level = "较强";
        } else if (Math.abs(wifiInfo.level) < 80) {
            level = "中";
        } else {
            level = "弱";
        }
        signalStrengthTv.setText(level);
        encryptTv.setText(wifiInfo.capabilities);
        ipAddressTv.setText(connecting ? "" : getIpAddress());

        // The subscriber is kept in a field so that dismiss can unregister it.
        eventBus = EventBus.getInstance().register(WifiConningEvent.class);
        eventBus.getProcessor()
                .observeOn(AppSchedulers.mainThread()).subscribe(eventBus.new Receiver<WifiConningEvent>() {
            @Override
            public void onNextCompat(WifiConningEvent wifiConningEvent) {
                onConningEvent(wifiConningEvent);
            }

            public void onConningEvent(WifiConningEvent event) {
                if (TextUtils.equals(event.type, "error")) {
                    dismiss();
                } else if (TextUtils.equals(event.type, "success")) {
                    // connecting is cleared before the post, so the posted runnable fills in the
                    // IP instead of an empty string.
                    connecting = false;
                    statusTv.setText("已连接");
                    // Posting defers the IP read to a later pass of the view's message queue
                    // instead of doing it inside the event callback.
                    ipAddressTv.post(new Runnable() {
                        @Override
                        public void run() {
                            ipAddressTv.setText(connecting ? "" : getIpAddress());
                        }
                    });
                } else {
                    statusTv.setText("正在链接中");
                }
            }
        });
    }

    public String getIpAddress() {
        // Gets WifiManager from the application context and returns an empty string if the service
        // or the connection info is missing.
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        android.net.wifi.WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return "";
        }
        return formatIp(info.getIpAddress());
    }

    // The address int holds the lowest octet in its lowest byte
    private String formatIp(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    @OnClick(R.id.adapter_wifi_info_cancel_save_tv)
    public void onCancelSaveClick(View view) {
        if (listener != null) {
            listener.onCancelSave(view, wifiInfo);
        }
        // The listener runs before dismiss, so it receives the network before the dialog starts
        // closing.
        dismiss();
    }

    @OnClick(R.id.adapter_wifi_info_close_tv)
    public void onWindowCloseClick(View view) {
        dismiss();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The same listener is installed on both buttons, and only the button whose focus changed
        // takes the new colour.
        if (v == cancelSaveTv) {
            cancelSaveTv.setTextColor(hasFocus ? Color.parseColor("#333333") : Color.parseColor("#F1F1F1"));
        }
        if (v == closeTv) {
            closeTv.setTextColor(hasFocus ? Color.parseColor("#333333") : Color.parseColor("#F1F1F1"));
        }
    }


    public interface OnCancelSaveListener {
        void onCancelSave(View view, WifiInfo wifiInfo);
    }

    public void setListener(OnCancelSaveListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // The layout field is null until onCreate binds it, and onCreate runs inside the first
        // super.show(), so the first show is never animated. Later shows hand super.show() to
        // AnimImpl.showAnim as its callback.
        if (gonConstraintLayout == null) {
            super.show();
            return;
        }
        AnimImpl.showAnim(gonConstraintLayout, new Action() {
            @Override
            public void call() {
                WifiInfoDialog.super.show();
            }
        });
    }

    @Override
    public void dismiss() {
        // Unregistering comes before any exit animation and runs on every dismiss call, including
        // the one made by the error event.
        if (eventBus != null) {
            EventBus.getInstance().unregister(WifiConningEvent.class, eventBus);
        }
        if (gonConstraintLayout == null) {
            super.dismiss();
            return;
        }
        // super.dismiss() is handed to AnimImpl.dismissAnim inside a Supplier, and no code here
        // reads its false return value.
        AnimImpl.scaleFadeOutConditional(gonConstraintLayout, new Supplier() {
            @Override
            public Object call() {
                WifiInfoDialog.super.dismiss();
                return false;
            }
        });
    }
}
