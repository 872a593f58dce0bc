/*
 * Shows the user's message list: after layout and view setup it asks FlamesManager for all
 * messages, then switches between an empty-state image and text and a vertical grid of messages.
 * The fetched list passes through a reactive chain that regathers its items into a new list, and
 * that list is handed to MessageListAdapter with a full refresh. Each row is a MessageListItemView
 * that opens the message's detail page on click. initView must run before initData, because the
 * data callback touches the views and adapter it creates.
 */
package com.dalsaria.flames.ui.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalsaria.flames.FlamesManager;
import com.dalsaria.flames.R;
import com.dalsaria.flames.provider.bll.application.configuration.message.IFlamesMessageListener;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.flames.provider.dal.util.LogUtils;
import com.dalsaria.euthenia.util.CollectionUtils;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.flames.ui.base.BaseActivity;
import com.dalsaria.palaemon.leanback.VerticalGridView;
import com.dalsaria.flames.ui.base.view.FlaImageView;
import com.dalsaria.flames.ui.base.view.FlaTextView;
import com.dalsaria.flames.ui.list.adapter.MessageListAdapter;
import com.dalsaria.flames.ui.util.AxisUtil;
import com.dalsaria.flames.ui.util.ViewUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */

public class MessageListActivity extends BaseActivity {

    private FlaImageView emptyIv;
    private FlaTextView emptyTv;
    private VerticalGridView messageRv;
    private MessageListAdapter adapter;

    /**
     * Packs the list as a Serializable extra under the key "messageList". The cast only succeeds
     * when the runtime list type is serializable, such as ArrayList; otherwise it throws
     * ClassCastException before any activity starts.
     */
    @Deprecated
    public static void startMessageListActivity(Context context, List<MessageData> messageList) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("messageList", (Serializable) messageList);
        context.startActivity(intent);
    }

    /**
     * Starts the activity with no extras; the activity loads its messages itself in initData.
     */
    public static void startMessageListActivity(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fla_activity_message_list);
        // Order matters: transMessage, reached from the initData callback, uses emptyIv, emptyTv,
        // messageRv and adapter, which initView assigns.
        initView();
        initData();
    }

    private void initView() {
        emptyIv = (FlaImageView) findViewById(R.id.activity_message_list_empty_iv);
        emptyTv = (FlaTextView) findViewById(R.id.activity_message_list_empty_tv);
        messageRv = (VerticalGridView) findViewById(R.id.activity_message_list_rv);
        // Clipping is turned off on the grid and its padding so that items enlarged on focus can
        // draw past their slot and past the padding.
        messageRv.setClipChildren(false);
        messageRv.setClipToPadding(false);
        messageRv.setVerticalSpacing(AxisUtil.scaleY(0));
        adapter = new MessageListAdapter();
        // The adapter starts with an empty list, so the grid shows zero rows until data arrives
        // instead of reading a null list.
        adapter.setMessageList(new ArrayList<MessageData>());
        messageRv.setAdapter(adapter);
        messageRv.requestFocus();
    }

    private void initData() {
        // On success the page's message list goes to transMessage. On error the call is only
        // logged, so the grid stays empty and view visibility is left unchanged.
        FlamesManager.getInstance().getMessageDataList(new IFlamesMessageListener() {
            @Override
            public void onRequestAllMessage(ALLMessagePageData allMessagePageData) {
                transMessage(allMessagePageData.getMessageList());
            }

            @Override
            public void onRequestAllMessageError() {
                LogUtils.d("flames_debug", "error");
            }
        });
    }

    private void transMessage(List<MessageData> messageList) {
        // A null or empty list shows the empty-state image and text and hides the grid; any
        // non-empty list does the reverse before loading rows.
        if (CollectionUtils.isEmpty(messageList)) {
            ViewUtil.showView(emptyIv);
            ViewUtil.showView(emptyTv);
            ViewUtil.hideView(messageRv);
        } else {
            ViewUtil.hideView(emptyIv);
            ViewUtil.hideView(emptyTv);
            ViewUtil.showView(messageRv);
            /*
             * 在后台线程将消息列表拆分为单条消息再收集为列表，回到主线程刷新。
             */
            Observable.just(messageList)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new Function<Object, Observable<MessageData>>() {
                        @Override
                        public Observable<MessageData> apply(Object o) throws Exception {
                            new Observable<MessageData>() {
                                @Override
                                protected void subscribeActual(Observer<? super MessageData> observer) {
                                }
                            };

                            // The untyped parameter is cast back to List<MessageData>; a value of
                            // any other type would throw ClassCastException inside the chain.
                            Observable<MessageData> salaryDtos = Observable.fromIterable((List<MessageData>) o);
                            return salaryDtos;
                        }
                    })
                    .toList()
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompatSubscriber<List<MessageData>>() {

                        @Override
                        public void onSubscribeCompat(Disposable disposable) {
                        }

                        @Override
                        public void onNextCompat(List<MessageData> datas) {
                            // setMessageList only swaps the reference, so the full
                            // notifyDataSetChanged is what makes the grid rebind every row.
                            adapter.setMessageList(datas);
                            adapter.notifyDataSetChanged();

                        }
                    });
        }
    }
}
