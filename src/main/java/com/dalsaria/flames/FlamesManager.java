/*
 * Entry point for the message module: a process-wide singleton that collects the application
 * Context, channel and device id through chained setters and passes them to ProviderApplication
 * when initProvider is called. It fetches the message list through MessageInteractorImpl, either
 * as a raw Observable or delivered to an IFlamesMessageListener on the Android main thread. Its
 * static helpers open the message list and detail screens, and it holds one
 * IMainMessageShowChangeListener for other code to read back.
 */
package com.dalsaria.flames;

import android.app.Activity;
import android.content.Context;

import com.dalsaria.flames.provider.bll.application.ProviderApplication;
import com.dalsaria.flames.provider.bll.application.configuration.message.IFlamesMessageListener;
import com.dalsaria.flames.provider.bll.application.configuration.message.IMainMessageShowChangeListener;
import com.dalsaria.flames.provider.bll.interactor.impl.MessageInteractorImpl;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.flames.ui.detail.MessageDetailActivity;
import com.dalsaria.flames.ui.list.MessageListActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;

public class FlamesManager {

    private FlamesManager() {

    }

    public static final int REQUEST_DETAIL = 5;
    public static final int RESULT_DETAIL = 6;

    /**
     * Returns the instance created when FlamesManagerHolder is first loaded; the JVM does this
     * once, so no locking is needed here.
     */
    public static FlamesManager getInstance() {
        return FlamesManagerHolder.instance;
    }

    /**
     * 初始化 provider  模块
     */
    public FlamesManager initProvider() {
        // Reads the fields as they are now, so setApplicationContext, setChannel and setDeviceId
        // must be called before this; any left unset are passed as null.
        ProviderApplication.getInstance().initialize(context, channel, deviceEid);
        return this;
    }

    private Context context;
    private String channel;
    private String deviceEid;

    public FlamesManager setApplicationContext(Context context) {
        this.context = context;
        return this;
    }

    public FlamesManager setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public FlamesManager setDeviceId(String deviceEid) {
        this.deviceEid = deviceEid;
        return this;
    }

    /**
     * Throws rather than returning null, so callers fail early if the context was never set.
     */
    public Context getApplicationContext() {
        if (context == null) {
            throw new RuntimeException("you must call the method setApplicationContext() first");
        }
        return context;
    }

    public static class FlamesManagerHolder {
        public static FlamesManager instance = new FlamesManager();
    }

    private MessageInteractorImpl interactor;

    /**
     * Uses a fresh interactor on each call and applies no schedulers, leaving threading to the
     * subscriber.
     */
    public Observable<ALLMessagePageData> getMessageData() {
        return new MessageInteractorImpl().requestNetMessageList();
    }

    public void getMessageDataList(IFlamesMessageListener listener) {
        // The interactor is created on the first call and reused by later ones.
        if (interactor == null) {
            interactor = new MessageInteractorImpl();
        }
        // The request runs on the RxJava io scheduler and results are delivered on the main
        // thread, so the listener may touch the UI.
        interactor.requestNetMessageList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompatSubscriber<ALLMessagePageData>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(ALLMessagePageData data) {
                        // A null listener is allowed; the result is then dropped.
                        if (listener != null) {
                            listener.onRequestAllMessage(data);
                        }
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        // Calls the base handler before notifying the listener, which gets only
                        // the error signal, with no details.
                        super.onErrorCompat(e);
                        if (listener != null) {
                            listener.onRequestAllMessageError();
                        }
                    }
                });
    }

    @Deprecated
    public static void startMessageDetailActivity(Context context, MessageData topMessageData, List<MessageData> allMessageData) {
        MessageDetailActivity.startMessageDetailActivity(context, topMessageData, allMessageData);
    }

    public static void startMessageDetailActivity(Context context, MessageData topMessageData) {
        MessageDetailActivity.startMessageDetailActivity(context, topMessageData);
    }

    public static void startMessageDetailActivityForResult(Activity activity, MessageData topMessageData) {
        MessageDetailActivity.startMessageDetailActivityForResult(activity, topMessageData);
    }

    @Deprecated
    public static void startMessageListActivity(Context context, List<MessageData> allMessageData) {
        MessageListActivity.startMessageListActivity(context, allMessageData);
    }

    public static void startMessageListActivity(Context context) {
        MessageListActivity.startMessageListActivity(context);
    }

    private IMainMessageShowChangeListener mainMessageShowChangeListener;

    /**
     * Stores a single listener; setting a new one replaces the old, and null clears it.
     */
    public void setMainMessageShowChangeListener(IMainMessageShowChangeListener mainMessageShowChangeListener) {
        this.mainMessageShowChangeListener = mainMessageShowChangeListener;
    }

    public IMainMessageShowChangeListener getMainMessageShowChangeListener() {
        return mainMessageShowChangeListener;
    }
}
