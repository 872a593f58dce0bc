/*
 * Supplies the message list from two sources that share one cache and one filtering step. The
 * network path requests the list from the server address read from app metadata, stores the raw
 * response as JSON under the "all_message" preference key, and then runs transMessage. The local
 * path reads that same key back and emits nothing when it is empty. transMessage drops type "7"
 * messages whose package is installed and sets read state from the message history table, which
 * saveMessageHistory fills.
 */
package com.dalsaria.flames.provider.bll.interactor.impl;

import com.dalsaria.library.utils.Utils;
import com.dalsaria.flames.phrike.db.DBController;
import com.dalsaria.flames.provider.bll.application.ProviderApplication;
import com.dalsaria.flames.provider.bll.interactor.contract.MessageInteractor;
import com.dalsaria.flames.provider.dal.db.model.MessageHistory;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.flames.provider.dal.util.AppStatusUtil;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.euthenia.util.CollectionUtils;
import com.dalsaria.flames.provider.http.UrlConnectionManager;
import com.dalsaria.flames.ui.util.SPUtils;
import com.google.gson.GsonBuilder;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageInteractorImpl implements MessageInteractor {

    @Override
    public Observable<ALLMessagePageData> requestNetMessageList() {
        HashMap<String, String> params = new HashMap<>();
        // The same map is passed to initGetParams along with the application and channel, and then
        // sent as the request parameters.
        UrlConnectionManager.initGetParams(ProviderApplication.getInstance().getApplication()
                , ProviderApplication.getInstance().getChannel()
                , params);
        return UrlConnectionManager.createGet(Utils.getMetaData("fixed_server"), params, ALLMessagePageData.class)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ALLMessagePageData>() {
                    @Override
                    public void accept(ALLMessagePageData allMessagePageData) throws Exception {
                        // The response is cached before transMessage runs, so the stored JSON
                        // keeps every message and the local path filters again against the install
                        // and read state at the time it is read.
                        SPUtils.put(ProviderApplication.getInstance().getApplication(),
                                "all_message", new GsonBuilder().create().toJson(allMessagePageData));
                    }
                })
                .doOnNext(new Consumer<ALLMessagePageData>() {
                    @Override
                    public void accept(ALLMessagePageData allMessagePageData) throws Exception {
                        transMessage(allMessagePageData);
                    }
                })
                .observeOn(Schedulers.newThread());
    }

    @Override
    public Observable<MessageHistory> saveMessageHistory(MessageHistory messageHistory) {
        // The database write happens as a side effect on a computation thread and the record is
        // emitted only after it, so a failing write reaches onError instead.
        return Observable.just(messageHistory)
                .subscribeOn(Schedulers.computation())
                .doOnNext(new Consumer<MessageHistory>() {
                    @Override
                    public void accept(MessageHistory history) throws Exception {
                        DBController.getInstance().newOrUpdate(history);
                    }
                });
    }

    @Override
    public Observable<ALLMessagePageData> requestLocalMessageList() {
        // Starting from a placeholder item defers the preference read until subscription and runs
        // it on the new thread chosen by subscribeOn, not when this method is called.
        return Observable.just("")
                .flatMap(new io.reactivex.functions.Function<String, Observable<ALLMessagePageData>>() {
                    @Override
                    public Observable<ALLMessagePageData> apply(String s) throws Exception {
                        String allMessageJson = (String) SPUtils.get(ProviderApplication.getInstance().getApplication(), "all_message", "");
                        // A missing key gives the empty default, which completes the stream
                        // without any item, so subscribers must handle receiving nothing.
                        if (TextUtil.isEmpty(allMessageJson)) {
                            return Observable.empty();
                        }
                        return Observable.just(new com.google.gson.Gson().fromJson(allMessageJson, ALLMessagePageData.class));
                    }
                })
                .doOnNext(new Consumer<ALLMessagePageData>() {
                    @Override
                    public void accept(ALLMessagePageData allMessagePageData) throws Exception {
                        transMessage(allMessagePageData);
                    }
                })
                .subscribeOn(Schedulers.newThread());
    }

    // 过滤已安装应用的消息，并按本地历史标记已读状态
    private void transMessage(ALLMessagePageData allMessagePageData) throws Exception {
        // History is loaded before the empty-list check, so the database is queried even when
        // there are no messages; with a null or empty list the data object is left unchanged.
        List<MessageHistory> localMessageHistoryList = DBController.getInstance().queryAllMessageHistory();
        List<MessageData> messageList = allMessagePageData.getMessageList();
        if (CollectionUtils.isEmpty(messageList)) {
            return;
        }
        // Indexed by history id so each message needs one lookup; for a duplicate id the last
        // record wins, and only presence is checked.
        Map<String, MessageHistory> dbFacadeMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(localMessageHistoryList)) {
            for (MessageHistory messageHistory : localMessageHistoryList) {
                dbFacadeMap.put(messageHistory.getId(), messageHistory);
            }
        }

        List<MessageData> moreMessageList = new ArrayList<>();
        for (MessageData messageData : messageList) {
            // Messages of type "7" whose getBaoming value AppStatusUtil reports as installed are
            // dropped from the result entirely.
            if (TextUtil.isEquals(messageData.getType(), "7") && AppStatusUtil.isAppInstalled(messageData.getBaoming())) {
                continue;
            }

            // A message counts as read when some history record's id equals its openid; otherwise
            // its read flag is left as received.
            if (dbFacadeMap.get(messageData.getOpenid()) != null) {
                messageData.setIsRead("read_yes");
            }

            // This runs after the history check, so every type "7" message that survives the
            // filter ends as read_no, overriding a read_yes set just above.
            if (TextUtil.isEquals(messageData.getType(), "7")) {
                messageData.setIsRead("read_no");
            }

            moreMessageList.add(messageData);
        }
        // The list is replaced in place; because both callers run this in doOnNext, subscribers
        // receive the same mutated object.
        allMessagePageData.setMessageList(moreMessageList);
    }


}
