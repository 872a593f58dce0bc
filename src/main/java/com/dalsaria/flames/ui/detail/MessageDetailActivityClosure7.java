package com.dalsaria.flames.ui.detail;

import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

class MessageDetailActivityClosure7 implements Function {

    final MessageDetailActivity activity;

    MessageDetailActivityClosure7(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<MessageData> apply(Object messageDatas) throws Exception {
        new MessageDetailActivityClosure7x1(this);
        return MessageDetailActivityClosure7x1.fromIterable((List) messageDatas);
    }
}
