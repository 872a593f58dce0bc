/*
 * Drives a TV launcher status bar that switches between two rows. The normal row shows time, city
 * and weather, plus network, USB, Bluetooth, battery and message icons. The focused row holds
 * action widgets on top of a blur view. Attaching to a window fills the normal row, subscribes to
 * bus streams for network, USB, Bluetooth, time/weather and message-read events, registers a
 * Bluetooth state receiver and starts hourly time updates. Gaining focus builds the focused row
 * once and slides it in, and focus leaving the whole subtree slides the normal row back. Weather
 * and message data are cached in fields so the focused row can be filled from them whenever it
 * appears, and onDestroy releases the receiver and subscriptions.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.calendar.dialog.CalendarDialog;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.flames.FlamesManager;
import com.dalsaria.flames.provider.bll.application.configuration.message.IFlamesMessageListener;
import com.dalsaria.flames.provider.bll.application.configuration.message.MessageReadEvent;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.gonzalez.layout.GonConstraintLayout;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.launcher.bll.rxevents.BluetoothChangeEvent;
import com.dalsaria.launcher.bll.rxevents.HourFormatEvent;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.TimeOrWeatherEvent;
import com.dalsaria.launcher.bll.rxevents.UsbChangeEvent;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.receiver.BluetoothReceiver;
import com.dalsaria.launcher.statistics.DataReportConstant;
import com.dalsaria.launcher.statistics.DataReportUploader;
import com.dalsaria.launcher.statistics.DataReportUtil;
import com.dalsaria.launcher.ui.autoclean.CleanActivity;
import com.dalsaria.launcher.ui.base.BaseConstraintLayout;
import com.dalsaria.launcher.ui.set.SetActivity;
import com.dalsaria.launcher.ui.set.WallpaperAndScreensaverSetActivity;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.util.ChannelUtil;
import com.dalsaria.launcher.util.FontUtil;
import com.dalsaria.launcher.util.ViewAnimUtil;
import com.dalsaria.launcher.widget.StatusBarWidget;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.MessageIndex;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.xfunc.function.Action;
import com.dalsaria.xlog.XLog;
import com.github.mmin18.widget.RealtimeBlurView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Listens to global focus changes to notice when focus leaves this subtree, and acts as the
 * TimeContract viewer so the presenter can push time strings through showTime. Edge key presses in
 * the focused row are reported to the owner through EdgeExitListener.
 */
public class FitStatusBarView extends BaseConstraintLayout implements ViewTreeObserver.OnGlobalFocusChangeListener, TimeContract.Viewer {

    /**
     * The first setVisibility(VISIBLE) call inflates each stub in place. After that, the views
     * inside are reached only through findViewById, so the row fields stay null until then.
     */
    @BindView(R.id.status_bar_focus)
    ViewStub statusFocus;
    @BindView(R.id.status_bar_normal)
    ViewStub statusNormal;

    /**
     * Keeps the Bluetooth receiver registered at most once across repeated initStatusBar calls. It
     * also lets onDestroy unregister the receiver only when it was actually registered.
     */
    private boolean receiverRegistered = false;

    private BluetoothReceiver bluetoothReceiver;
    /**
     * Each subscription is created once in subscribeEvents. While it is non-null, a second attach
     * does not register again, and onDestroy hands it back to the bus.
     */
    private EventSubscriber<UsbChangeEvent> usbChangeSubscription;
    private EventSubscriber<BluetoothChangeEvent> bluetoothChangeSubscription;
    private EventSubscriber<NetworkChangeEvent> networkChangeEventRxBusSubscription;

    /**
     * Fetched lazily from the application context by updateWifiIcon and reused after that.
     */
    private WifiManager wifiManager;

    /**
     * Normal-row views, looked up on each attach by initNormalViews. They are null before the
     * first attach, so nothing that touches them may run earlier.
     */
    GonConstraintLayout normalParentLayout;

    FitImageView  messageIcon;
    FitImageView  networkIcon;
    FitImageView batteryIcon;
    FitImageView  usbIcon;
    FitImageView  bluetoothIcon;
    FitTextView  cityTv;
    FitTextView  dateTv;
    private EventSubscriber<TimeOrWeatherEvent> timeOrWeatherSubscription;
    /**
     * Accumulated weather state. Each field is overwritten only by non-empty values, so an event
     * carrying only a time keeps the earlier city, temperature and day text for the focused panel.
     */
    private TimeOrWeatherEvent weatherEvent;

    /**
     * Package-level static entry to the private updateWeather, so another class in this package
     * that holds a view can forward events into it.
     */
    static void updateWeatherOf(FitStatusBarView view, TimeOrWeatherEvent event) {
        view.updateWeather(event);
    }

    public FitStatusBarView(Context context) {
        this(context, null);
    }


    public FitStatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. Inflation and injection happen at construction, while view
     * lookups, subscriptions and the receiver wait until the view is attached.
     */
    public FitStatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The order matters. The layout is inflated into this view first so the ViewStubs exist when
     * ButterKnife.bind looks them up. Injection supplies presenter, which initStatusBar,
     * updateUsbIcon and the click handlers call.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_status_bar, this, true);
        getViewerComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        XLog.error("FitStatusBar", "onAttachedToWindow");
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        // initNormalViews must come before showNormalLayout, which reads dateTv, cityTv and the
        // icon views. Subscriptions are set up before initStatusBar starts hourly updates.
        initNormalViews();
        showNormalLayout();
        subscribeEvents();
        initStatusBar();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the focus listener is removed here. Subscriptions and the Bluetooth receiver stay
        // active until onDestroy runs.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Runs on every attach. The first call inflates the stub; later calls go to the inflated
     * layout and look up the same views again.
     */
    private void initNormalViews() {
        statusNormal.setVisibility(VISIBLE);
        normalParentLayout = findViewById(R.id.layout_first_screen_status_bar_parent_normal);
        dateTv = findViewById(R.id.layout_first_screen_status_bar_time);
        cityTv = findViewById(R.id.layout_first_screen_status_bar_city);
        messageIcon = findViewById(R.id.layout_first_screen_status_bar_message);
        networkIcon = findViewById(R.id.layout_first_screen_status_bar_network);
        batteryIcon = findViewById(R.id.layout_first_screen_status_bar_battery);
        usbIcon = findViewById(R.id.layout_first_screen_status_bar_usb);
        bluetoothIcon = findViewById(R.id.layout_first_screen_status_bar_bluetooth);
    }

    public void initStatusBar() {
        // Registration is posted to run after the current message. The flag check inside the
        // runnable keeps repeated calls from adding a second receiver. presenter.scheduleHourly
        // and initFlames, by contrast, run on every call.
        post(() -> {
            if (receiverRegistered) {
                return;
            }
            receiverRegistered = true;
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            bluetoothReceiver = new BluetoothReceiver();
            getContext().registerReceiver(bluetoothReceiver, intentFilter2);
        });
        presenter.scheduleHourly();
        initFlames();
    }

    /**
     * Last seen value of hasFocus() for this subtree. onGlobalFocusChanged compares against it so
     * it reacts only to transitions, not to every focus move.
     */
    private boolean hasFocus = false;

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // hasFocus() stays true while this view or any descendant holds focus. Moving between
        // widgets inside the bar therefore returns early, and only a change from true to false
        // restores the normal row.
        if (hasFocus == hasFocus()) {
            return;
        }
        hasFocus = hasFocus();
        if (!hasFocus) {
            showNormalLayout();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        hasFocus = hasFocus();
        if (hasFocus) {
            showFocusLayout();
        }
    }


    /**
     * Reads the private "context" field of the FlamesManager singleton by reflection to tell
     * whether the manager has been set up. When the field is null, the manager gets the
     * application context, channel and hardware device id and initializes its provider, and no
     * messages are loaded in that call. Otherwise loadMessages runs. Any Throwable, including a
     * missing field, is logged and swallowed, leaving the message icon unchanged.
     */
    private void initFlames() {
        try {
            Field field = FlamesManager.class.getDeclaredField("context");
            field.setAccessible(true);
            if (field.get(FlamesManager.getInstance()) == null) {
                Log.e("FitStatusBarView", "context == null");
                FlamesManager.getInstance()
                        .setApplicationContext(ZMApplication.instance)
                        .setChannel(ChannelUtil.getChannel())
                        .setDeviceId(DeviceUtils.getDeviceIdByHardware(ZMApplication.instance))
                        .initProvider();
            } else {
                Log.e("FitStatusBarView", "context != null");
                loadMessages();
            }
        } catch (Throwable throwable) {
            XLog.debug(FitStatusBarView.class.getSimpleName(), "Flames  init failed");
        }

    }


    /**
     * Returns at once when there is no network connection. The callback stops at the first message
     * whose getIsSave() is false and only then calls updateMessageIcon. A page where every message
     * is saved leaves the icon and messagePageData as they were, and request errors are ignored.
     */
    private void loadMessages() {
        if (!NetworkUtils.isConnected(getContext())) {
            return;
        }
        FlamesManager.getInstance().getMessageDataList(new IFlamesMessageListener() {
            @Override
            public void onRequestAllMessage(ALLMessagePageData allMessagePageData) {
                boolean hasNewMessage = false;
                int size = allMessagePageData.getMessageList().size();
                for (int i = 0; i < size; i++) {
                    if (!allMessagePageData.getMessageList().get(i).getIsSave()) {
                        hasNewMessage = true;
                        break;
                    }
                }
                if (hasNewMessage) {
                    updateMessageIcon(allMessagePageData);
                }
            }

            @Override
            public void onRequestAllMessageError() {
            }
        });
    }


    /**
     * Wall-clock time in milliseconds of the last date/city toggle. It lets animateDateCity
     * restart an animation requested within 480 ms of the previous one.
     */
    private long lastToggleTime = 0;

    /**
     * A fade runs when dateTv is not already in the requested state, or when the last toggle was
     * at most 480 ms ago, so a request arriving mid-animation restarts it. Example: dateTv
     * visible, last toggle at 10,000 ms, show(true) at 10,300 gives 300 ≤ 480, so the fade-in runs
     * again; at 10,600 the gap is 600 and nothing happens. Only dateTv is checked, and cityTv
     * simply follows it.
     */
    public void animateDateCity(boolean show) {
        if (show) {
            if (dateTv.getVisibility() != View.VISIBLE
                    || System.currentTimeMillis() - lastToggleTime <= 480) {
                lastToggleTime = System.currentTimeMillis();
                dateTv.setVisibility(View.VISIBLE);
                cityTv.setVisibility(View.VISIBLE);
                AnimImpl.fadeInWithCallback(dateTv, new Action() {
                    @Override
                    public void call() {
                        dateTv.setVisibility(View.VISIBLE);
                    }
                });
                AnimImpl.fadeInWithCallback(cityTv, new Action() {
                    @Override
                    public void call() {
                        cityTv.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            if (dateTv.getVisibility() != View.GONE
                    || System.currentTimeMillis() - lastToggleTime <= 480) {
                lastToggleTime = System.currentTimeMillis();
                // Both views are forced visible before fading out so the fade starts from a shown
                // state. GONE is applied only in the callbacks, once the fade-out finishes.
                dateTv.setVisibility(View.VISIBLE);
                cityTv.setVisibility(View.VISIBLE);
                AnimImpl.fadeOutWithCallback(dateTv, new Action() {
                    @Override
                    public void call() {
                        dateTv.setVisibility(View.GONE);
                    }
                });
                AnimImpl.fadeOutWithCallback(cityTv, new Action() {
                    @Override
                    public void call() {
                        cityTv.setVisibility(View.GONE);
                    }
                });
            }
        }
    }


    /**
     * Slides the normal row's translationY from 58 to 0 while its alpha goes to 1, and the focused
     * row from 0 to -58 while fading to 0. animateView returns early for the focused row while it
     * is still null. Network, USB and Bluetooth icons and fonts are refreshed on each call, and
     * the Bluetooth icon shows only when a default adapter exists and is enabled.
     */
    private void showNormalLayout() {
        animateView(normalParentLayout, 58, 0, 1f);
        animateView(focusParentLayout, 0, -58, 0f);
        updateNetworkIcon();
        updateUsbIcon();

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        dateTv.setTypeface(FontUtil.getInstance().getTypeface());
        cityTv.setTypeface(FontUtil.getInstance().getTypeface());
        bluetoothIcon.setVisibility(adapter != null && adapter.isEnabled() ? VISIBLE : GONE);
        // The blur view is taken out of the focused row here; showFocusLayout adds it back when
        // the row returns. The null check covers the case where focus was never gained.
        if (focusParentLayout != null) {
            focusParentLayout.removeView(blurView);
        }
    }

    /**
     * Each stream is registered at most once, guarded by its field, and observed on the main
     * thread so subscriber callbacks run where views may be changed. Each subscriber object
     * receives this view together with its own subscription.
     */
    private void subscribeEvents() {
        if (networkChangeEventRxBusSubscription == null) {
            networkChangeEventRxBusSubscription = EventBus.get().register(NetworkChangeEvent.class);
            networkChangeEventRxBusSubscription.getProcessor().observeOn(AppSchedulers.main())
                    .subscribe(new FitStatusBarViewNetworkChangeSubscriber(this, Objects.requireNonNull(networkChangeEventRxBusSubscription)));
        }

        if (usbChangeSubscription == null) {
            usbChangeSubscription = EventBus.get().register(UsbChangeEvent.class);
            usbChangeSubscription.getProcessor().observeOn(AppSchedulers.main())
                    .subscribe(new FitStatusBarViewUsbChangeSubscriber(this, Objects.requireNonNull(usbChangeSubscription)));
        }

        if (bluetoothChangeSubscription == null) {
            bluetoothChangeSubscription = EventBus.get().register(BluetoothChangeEvent.class);
            bluetoothChangeSubscription.getProcessor().observeOn(AppSchedulers.main())
                    .subscribe(new FitStatusBarViewBluetoothChangeSubscriber(this, Objects.requireNonNull(bluetoothChangeSubscription)));
        }

        if (timeOrWeatherSubscription == null) {
            timeOrWeatherSubscription = EventBus.get().register(TimeOrWeatherEvent.class);
            timeOrWeatherSubscription.getProcessor().observeOn(AppSchedulers.main())
                    .subscribe(new FitStatusBarViewTimeOrWeatherSubscriber(this, Objects.requireNonNull(timeOrWeatherSubscription)));
        }

        if (messageReadEventRxBusSubscription == null) {
            messageReadEventRxBusSubscription = EventBus.get().register(MessageReadEvent.class);
            messageReadEventRxBusSubscription.getProcessor().observeOn(AppSchedulers.main())
                    .subscribe(new FitStatusBarViewMessageReadSubscriber(this, Objects.requireNonNull(messageReadEventRxBusSubscription)));
        }
    }

    /**
     * Merges the event into weatherEvent field by field, skipping empty values, and changes dateTv
     * only for a non-empty time. cityTv is rebuilt from this event alone as temperature, a space,
     * then city, with a missing part replaced by an empty string: temperature "18" and no city
     * gives "18 ". refreshFocusInfo then copies the state into the focused panel if it is showing.
     * Only NumberFormatException is caught.
     */
    private void updateWeather(TimeOrWeatherEvent event) {

        if (event != null) {
            try {
                if (weatherEvent == null) {
                    weatherEvent = new TimeOrWeatherEvent();
                }
                if (!TextUtils.isEmpty(event.getTime())) {
                    dateTv.setText(event.getTime());
                    weatherEvent.setTime(event.getTime());
                }
                if (!TextUtils.isEmpty(event.getTemperature())) {
                    weatherEvent.setTemperature(event.getTemperature());
                }

                if (!TextUtils.isEmpty(event.getCity())) {
                    weatherEvent.setCity(event.getCity());
                }

                if (!TextUtils.isEmpty(event.getToday())) {
                    weatherEvent.setToday(event.getToday());
                }

                if (!TextUtils.isEmpty(event.getCity()) || !TextUtils.isEmpty(event.getTemperature())) {
                    cityTv.setText((TextUtils.isEmpty(event.getTemperature()) ? "" : event.getTemperature()) + " " + (TextUtils.isEmpty(event.getCity()) ? "" : event.getCity()));
                }
                refreshFocusInfo();
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

    }

    /**
     * Copies the cached weather into the focused date panel. This happens only after at least one
     * weather event, and only while the panel exists and is visible. The time is taken from
     * dateTv's text, so times set through showTime appear too. The date line uses the current
     * clock formatted as month, day and weekday.
     */
    private void refreshFocusInfo() {
        if (weatherEvent != null && focusDateParent != null && focusDateParent.getVisibility() == VISIBLE) {
                focusTimeText.setText(dateTv.getText().toString());
                focusCityText.setText(weatherEvent.getCity());
                focusTemperatureText.setText(weatherEvent.getTemperature());
                focusWeatherText.setText(TextUtils.isEmpty(weatherEvent.getToday()) ? "" : weatherEvent.getToday());
                focusDateText.setText(DateUtils.format(System.currentTimeMillis(), "MM月dd日  E"));
        }
    }


    /**
     * Visibility follows presenter.isEnabled(). It is refreshed whenever showNormalLayout runs.
     */
    private void updateUsbIcon() {
        usbIcon.setVisibility(presenter.isEnabled() ? VISIBLE : GONE);
    }

    /**
     * The checks run in order: Ethernet first, then Wi-Fi, so a device with both shows the
     * Ethernet icon. An UnKnown type shows the no-Wi-Fi icon, 2G, 3G or 4G shows the mobile icon,
     * and any other type hides the icon. Visibility is reset to VISIBLE first so an earlier hide
     * does not stick.
     */
    final void updateNetworkIcon() {
        networkIcon.setVisibility(View.VISIBLE);
        NetworkUtils.NetworkType netType = NetworkUtils.getNetworkType(getContext());
        if (NetworkUtils.isEthernet(getContext())) {
            networkIcon.setImageResource(R.drawable.ic_status_ethernet);
        } else if (NetworkUtils.isWifiConnected(getContext())) {
            updateWifiIcon();
        } else if (netType == NetworkUtils.NetworkType.UnKnown) {
            networkIcon.setImageResource(R.drawable.ic_status_wifi_none);
        } else if (netType == NetworkUtils.NetworkType.Net2G || netType == NetworkUtils.NetworkType.Net3G || netType == NetworkUtils.NetworkType.Net4G) {
            networkIcon.setImageResource(R.drawable.ic_status_mobile);
        } else {
            networkIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to the no-Wi-Fi icon when the system service is unavailable, so the icon is never
     * left on a stale strength.
     */
    private void updateWifiIcon() {
        if (wifiManager == null) {
            wifiManager = (WifiManager) ZMApplication.instance.getSystemService(Context.WIFI_SERVICE);
        }
        if (wifiManager == null) {
            networkIcon.setImageResource(R.drawable.ic_status_wifi_none);
            return;
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int rssi = wifiInfo.getRssi();

        // RSSI is a negative dBm value, and its magnitude picks the drawable. Under 50 gives
        // ic_status_wifi_50, under 80 gives ic_status_wifi_80, and anything else gives
        // ic_status_wifi_100. Example: -65 becomes 65, which is not under 50 but is under 80, so
        // ic_status_wifi_80 is shown.
        rssi = Math.abs(rssi);
        int wifiLevel;
        if (Math.abs(rssi) < 50) {
            wifiLevel = R.drawable.ic_status_wifi_50;
        } else if (Math.abs(rssi) < 80) {
            wifiLevel = R.drawable.ic_status_wifi_80;

        } else {
            wifiLevel = R.drawable.ic_status_wifi_100;
        }
        networkIcon.setImageResource(wifiLevel);
    }

    /**
     * Posts onto dateTv's message queue so the presenter may call this from any thread.
     */
    @Override
    public void showTime(String time) {
        dateTv.post(() -> dateTv.setText(time));
    }


    // focus

    GonConstraintLayout focusParentLayout;
    /**
     * Blur backdrop of the focused row. It is kept in a field so showNormalLayout can detach it
     * and showFocusLayout can add it back.
     */
    com.github.mmin18.widget.RealtimeBlurView blurView;

    // focus date and city
    GonConstraintLayout focusDateParent;
    /**
     * Focused date panel texts. They stay null until the first initFocusViews, which also sets
     * their font.
     */
    GonTextView focusDateText;
    GonTextView focusTimeText;
    GonTextView focusCityText;
    GonTextView focusTemperatureText;
    GonTextView focusWeatherText;
    GonView divider;

    /**
     * Focused-row action widgets, null until the first initFocusViews. Before that,
     * getDefaultFocusedView returns null.
     */
    StatusBarWidget searchFilmWidget;
    StatusBarWidget searchAppWidget;
    StatusBarWidget uploadWidget;
    StatusBarWidget clearWidget;
    StatusBarWidget settingWidget;
    StatusBarWidget screenBgWidget;
    StatusBarWidget focusMessageWidget;

    @Inject
    TimeContract.Presenter presenter;
    private EventSubscriber<MessageReadEvent> messageReadEventRxBusSubscription;
    /**
     * Last page passed to updateMessageIcon. showFocusLayout passes it again so the focused
     * message widget gets its badge once the widget exists.
     */
    ALLMessagePageData messagePageData;

    /**
     * Calls initFocusViews first so focusParentLayout exists before it is animated; the animations
     * mirror showNormalLayout. The blur view is added at index 0, beneath the other children, only
     * when it is absent, and slides in with the row.
     */
    private void showFocusLayout() {
        initFocusViews();
        animateView(normalParentLayout, 0, 58, 0f);
        animateView(focusParentLayout, -58, 0, 1f);
        updateMessageIcon(messagePageData);
        if (focusParentLayout != null) {
            if (focusParentLayout.indexOfChild(blurView) < 0) {
                focusParentLayout.addView(blurView, 0);
                animateView(blurView, -58, 0, 1f);
            }
        }
    }

    /**
     * Each call inflates the focused stub. The first call alone (focusDateParent still null) looks
     * up views, sets fonts and installs the click and focus listeners. The code after that guard
     * runs every time: it syncs the date panel's visibility with dateTv, picks the initial focus
     * and replaces the key listeners and the clear widget's click listener.
     */
    private void initFocusViews() {
        statusFocus.setVisibility(VISIBLE);
        if (focusDateParent == null) {
            focusParentLayout = findViewById(R.id.layout_first_screen_status_bar_parent_focus);
            blurView = findViewById(R.id.realtime_blur);
            focusDateParent = findViewById(R.id.layout_status_bar_focus_date_parent);
            focusDateText = findViewById(R.id.layout_status_bar_focus_date);
            focusTimeText = findViewById(R.id.layout_status_bar_focus_time);
            focusCityText = findViewById(R.id.layout_status_bar_focus_city);
            focusTemperatureText = findViewById(R.id.layout_status_bar_focus_temperature);
            focusWeatherText = findViewById(R.id.layout_status_bar_focus_weather);
            divider = findViewById(R.id.divider);
            focusDateText.setTypeface(FontUtil.getInstance().getTypeface());
            focusTimeText.setTypeface(FontUtil.getInstance().getTypeface());
            focusCityText.setTypeface(FontUtil.getInstance().getTypeface());
            focusTemperatureText.setTypeface(FontUtil.getInstance().getTypeface());
            focusWeatherText.setTypeface(FontUtil.getInstance().getTypeface());

            searchFilmWidget = findViewById(R.id.layout_status_bar_focus_search_film);
            searchAppWidget = findViewById(R.id.layout_status_bar_focus_search_app);
            uploadWidget = findViewById(R.id.layout_status_bar_focus_upload);
            clearWidget = findViewById(R.id.layout_status_bar_focus_clear);
            settingWidget = findViewById(R.id.layout_status_bar_focus_setting);
            screenBgWidget = findViewById(R.id.layout_status_bar_focus_screen_bg);
            focusMessageWidget = findViewById(R.id.layout_status_bar_focus_message);
            // Focus on the date panel scales it up, swaps the text and divider colors, switches
            // the city drawable and marks the city text selected. On Lollipop and later, where
            // setElevation exists, it also raises the panel; losing focus reverses each step.
            focusDateParent.setOnFocusChangeListener((v, hasFocus) -> {
                ViewAnimUtil.scaleView(v, hasFocus ? 1.09F : 1.0F);
                focusDateText.setTextColor(Color.parseColor(hasFocus ? "#333333" : "#FFFFFF"));
                focusTimeText.setTextColor(Color.parseColor(hasFocus ? "#333333" : "#FFFFFF"));
                focusCityText.setTextColor(Color.parseColor(hasFocus ? "#333333" : "#FFFFFF"));
                focusTemperatureText.setTextColor(Color.parseColor(hasFocus ? "#333333" : "#FFFFFF"));
                focusWeatherText.setTextColor(Color.parseColor(hasFocus ? "#333333" : "#FFFFFF"));
                divider.setBackgroundColor(Color.parseColor(hasFocus ? "#33333333" : "#33FFFFFF"));
                if (hasFocus) {
                    focusCityText.setGonDrawableRight(ContextCompat.getDrawable(getContext(), R.drawable.icon_address_focused), 5, 15, 15);
                } else {
                    focusCityText.setGonDrawableRight(ContextCompat.getDrawable(getContext(), R.drawable.icon_address_unfocused), 5, 15, 15);
                }
                focusCityText.setSelected(hasFocus);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (hasFocus) {
                        focusDateParent.setElevation(10);
                    } else {
                        focusDateParent.setElevation(0);
                    }
                }
            });
            focusCityText.setSelected(false);
            // Opens the calendar dialog, and the callback passed with it posts an HourFormatEvent
            // on the bus. The click is reported right away.
            focusDateParent.setOnClickListener(v -> {
                CalendarDialog.showDialog(context(), null, dialog -> {
                    EventBus.get().post(new HourFormatEvent());
                });
                DataReportUploader.getInstance().reportWeatherClick();
            });
            // With the lock enabled, the wallpaper screen opens only after the password dialog
            // verifies; otherwise it opens directly. Reporting and the presenter event happen
            // immediately in both cases.
            screenBgWidget.setOnClickListener(v -> {
                if (ZMApplication.isLockEnabled()) {
                    PasswordDialog dialog = new PasswordDialog(getContext(), false);
                    dialog.setOnVerified(() -> WallpaperAndScreensaverSetActivity.launch(getContext()));
                    dialog.show();
                } else {
                    WallpaperAndScreensaverSetActivity.launch(getContext());
                }
                DataReportUploader.getInstance().reportStatusBarClick("壁纸");
                presenter.onEvent(v.getContext(), "but_bzpb");
            });
            focusMessageWidget.setOnClickListener(v -> {
                FlamesManager.getInstance().startMessageListActivity(getContext());
                DataReportUploader.getInstance().reportStatusBarClick("消息");
            });
            // Same lock handling as the wallpaper widget, here guarding the settings screen.
            settingWidget.setOnClickListener(v -> {
                if (ZMApplication.isLockEnabled()) {
                    PasswordDialog dialog = new PasswordDialog(getContext(), false);
                    dialog.setOnVerified(() -> SetActivity.start(context()));
                    dialog.show();
                } else {
                    SetActivity.start(context());
                }
                DataReportUploader.getInstance().reportStatusBarClick("设置");
            });
            uploadWidget.setOnClickListener(v -> {
                FileFastTransmissionActivity.start(getContext(), "main");
                DataReportUploader.getInstance().reportStatusBarClick("快传");
                presenter.onEvent(v.getContext(), "ZuoCe_YuanCheng");
            });
            // Opens a fixed package through PackageUtil.openMessageIndex. If the package is not
            // installed beforehand, its source is first recorded in appSourceMap. After the open
            // call, an open action is reported only if the package is installed by then.
            searchAppWidget.setOnClickListener(v -> {
                MessageIndex messageIndex = new MessageIndex();
                messageIndex.packname = "com.dalvino";
                messageIndex.classname = "8";

                if (!AppUtils.isAppInstalled(messageIndex.packname)) {
                    ZMApplication.appSourceMap.put(messageIndex.packname, DataReportConstant.APP_ACTION.VALUE_APP_FIRST_TOP);
                }
                PackageUtil.openMessageIndex(getContext(), messageIndex);
                DataReportUploader.getInstance().reportStatusBarClick("搜应用");
                presenter.onEvent(v.getContext(), "click_searchapp");

                if (AppUtils.isAppInstalled(messageIndex.packname)) {
                    DataReportUtil.getInstance().reportAppAction(messageIndex.packname, "", "", DataReportConstant.APP_ACTION.VALUE_APP_FIRST_TOP, DataReportConstant.APP_ACTION.VALUE_APP_ACTION_OPEN);
                }
            });
            // Same flow as the app search widget, with a different package and class value.
            searchFilmWidget.setOnClickListener(v -> {
                MessageIndex messageIndex = new MessageIndex();
                messageIndex.packname = "com.tv.kuaisou";
                messageIndex.classname = "9";

                if (!AppUtils.isAppInstalled(messageIndex.packname)) {
                    ZMApplication.appSourceMap.put(messageIndex.packname, DataReportConstant.APP_ACTION.VALUE_APP_FIRST_TOP);
                }
                PackageUtil.openMessageIndex(getContext(), messageIndex);
                DataReportUploader.getInstance().reportStatusBarClick("搜影视");
                presenter.onEvent(v.getContext(), "click_searchfime");
                if (AppUtils.isAppInstalled(messageIndex.packname)) {
                    DataReportUtil.getInstance().reportAppAction(messageIndex.packname, "", "", DataReportConstant.APP_ACTION.VALUE_APP_FIRST_TOP, DataReportConstant.APP_ACTION.VALUE_APP_ACTION_OPEN);
                }

            });
        }
        // The panel mirrors dateTv's visibility. When animateDateCity has hidden the date, the
        // first focus goes to searchFilmWidget instead, and pressing left there shakes.
        focusDateParent.setVisibility(dateTv.getVisibility());
        if (focusDateParent.getVisibility() == View.VISIBLE) {
            focusDateParent.requestFocus();
            searchFilmWidget.setNextFocusLeftId(R.id.layout_status_bar_focus_date_parent);
            refreshFocusInfo();
        } else {
            searchFilmWidget.requestFocus();
        }

        // The focused-row key listeners share one pattern and act only on ACTION_DOWN. DPAD_UP
        // shakes the view and consumes the key, so focus cannot leave upward. DPAD_DOWN and BACK
        // call exitListener and consume the key only when a listener is set; otherwise they return
        // false and default handling continues. The date panel is the leftmost item, so left
        // shakes and right jumps to searchFilmWidget.
        focusDateParent.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                AnimImpl.shakeHorizontalRelative(v, 0.02f);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                searchFilmWidget.requestFocus();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (exitListener != null) {
                    exitListener.onExitEdge();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (exitListener != null) {
                    exitListener.onExitEdge();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                AnimImpl.shakeVerticalRelative(v, 0.02f);
                return true;
            }

            return false;
        });

        clearWidget.setOnClickListener((v) -> {
            CleanActivity.start(v.getContext());
            DataReportUploader.getInstance().reportStatusBarClick("清理");
            presenter.onEvent(v.getContext(), "ZuoCe_QingLi");
        });

        // Left returns to the date panel when it is visible, making it focusable first. When the
        // panel is hidden there is nothing further left, so the widget shakes instead.
        searchFilmWidget.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (focusDateParent.getVisibility() == View.VISIBLE) {
                    focusDateParent.setFocusable(true);
                    focusDateParent.requestFocus();
                } else {
                    AnimImpl.shakeHorizontalRelative(v, 0.02f);
                }
                return true;

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (exitListener != null) {
                    exitListener.onExitEdge();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (exitListener != null) {
                    exitListener.onExitEdge();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                AnimImpl.shakeVerticalRelative(v, 0.02f);
                return true;
            }

            return false;
        });
        // The middle widgets handle only down, back and up. Left and right return false and fall
        // through to the framework's default focus search.
        searchAppWidget.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (exitListener != null) {
                    exitListener.onExitEdge();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (exitListener != null) {
                    exitListener.onExitEdge();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                AnimImpl.shakeVerticalRelative(v, 0.02f);
                return true;
            }

            return false;
        });

        uploadWidget.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (exitListener != null) {
                    exitListener.onExitEdge();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (exitListener != null) {
                    exitListener.onExitEdge();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                AnimImpl.shakeVerticalRelative(v, 0.02f);
                return true;
            }

            return false;
        });
        clearWidget.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (exitListener != null) {
                    exitListener.onExitEdge();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (exitListener != null) {
                    exitListener.onExitEdge();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                AnimImpl.shakeVerticalRelative(v, 0.02f);
                return true;
            }

            return false;
        });
        settingWidget.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (exitListener != null) {
                    exitListener.onExitEdge();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (exitListener != null) {
                    exitListener.onExitEdge();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                AnimImpl.shakeVerticalRelative(v, 0.02f);
                return true;
            }

            return false;
        });
        screenBgWidget.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (exitListener != null) {
                    exitListener.onExitEdge();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (exitListener != null) {
                    exitListener.onExitEdge();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                AnimImpl.shakeVerticalRelative(v, 0.02f);
                return true;
            }

            return false;
        });

        // The message widget is the rightmost item, so right shakes instead of moving focus.
        focusMessageWidget.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                AnimImpl.shakeHorizontalRelative(v, 0.02f);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                AnimImpl.shakeVerticalRelative(v, 0.02f);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (exitListener != null) {
                    exitListener.onExitEdge();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (exitListener != null) {
                    exitListener.onExitEdge();
                    return true;
                }
            }

            return false;
        });
    }


    @Override
    public void onDestroy() {
        // A failed unregister is printed rather than rethrown, so the bus subscriptions below are
        // still released. The flag is cleared only after a successful unregister.
        try {
            if (receiverRegistered) {
                getContext().unregisterReceiver(bluetoothReceiver);
                receiverRegistered = false;
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Each bus subscription is unregistered under its event class name, and only if
        // subscribeEvents created it.
        if (usbChangeSubscription != null) {
            EventBus.get().unregister(UsbChangeEvent.class.getName(), usbChangeSubscription);
        }

        if (bluetoothChangeSubscription != null) {
            EventBus.get().unregister(BluetoothChangeEvent.class.getName(), bluetoothChangeSubscription);
        }
        if (networkChangeEventRxBusSubscription != null) {
            EventBus.get().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        }
        if (timeOrWeatherSubscription != null) {
            EventBus.get().unregister(TimeOrWeatherEvent.class.getName(), timeOrWeatherSubscription);
        }
        if (messageReadEventRxBusSubscription != null) {
            EventBus.get().unregister(MessageReadEvent.class.getName(), messageReadEventRxBusSubscription);
        }
        super.onDestroy();
    }

    /**
     * Animates translationY from beginValue to endValue and alpha from its present value to
     * endAlpha over 300 ms. Because only one alpha value is given, the animator starts from the
     * view's current alpha, so back-to-back calls do not jump. A null target is ignored, which
     * matters for the focused row before it has been built.
     */
    public void animateView(View dateParent, float beginValue, float endValue, float endAlpha) {
        if (dateParent == null) {
            return;
        }
        PropertyValuesHolder translation = PropertyValuesHolder.ofFloat("translationY", beginValue, endValue);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", endAlpha);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(dateParent, translation, alpha);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    /**
     * Stores the page, then scans its messages. The first message whose read state is empty or
     * "read_no" sets the new-message icon and the focused badge, then returns. A null or empty
     * list, or one where every message is read, gets the plain icon and no badge. The badge is
     * touched only when the focused widget already exists.
     */
    public void updateMessageIcon(ALLMessagePageData allMessagePageData) {
        this.messagePageData = allMessagePageData;
        if (this.messagePageData != null && this.messagePageData.getMessageList() != null && !this.messagePageData.getMessageList().isEmpty()) {
            for (MessageData messageData : messagePageData.getMessageList()) {
                if (TextUtils.isEmpty(messageData.getIsRead()) || "read_no".equals(messageData.getIsRead())) {
                    messageIcon.setImageResource(R.drawable.ic_status_message_new);
                    if (focusMessageWidget != null) {
                        focusMessageWidget.setBadgeVisible(true);
                    }
                    return;
                }
            }
            messageIcon.setImageResource(R.drawable.ic_status_message);
            if (focusMessageWidget != null) {
                focusMessageWidget.setBadgeVisible(false);
            }
        } else {
            messageIcon.setImageResource(R.drawable.ic_status_message);
            if (focusMessageWidget != null) {
                focusMessageWidget.setBadgeVisible(false);
            }
        }
    }

    /**
     * Null until the focused row has been built once by initFocusViews.
     */
    public View getDefaultFocusedView() {
        return searchFilmWidget;
    }

    /**
     * Stays null until setOnKey is called. While it is null, down and back keys in the focused row
     * are not consumed.
     */
    private EdgeExitListener exitListener;

    public void setOnKey(EdgeExitListener edgeKeyListener) {
        this.exitListener = edgeKeyListener;
    }

    /**
     * Called on a down or back key press in the focused row, letting the owner move focus out of
     * the status bar.
     */
    public interface EdgeExitListener {
        void onExitEdge();
    }
}
