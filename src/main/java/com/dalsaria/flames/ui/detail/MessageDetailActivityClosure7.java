package com.dalsaria.flames.ui.detail;

import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;

import io.reactivex.d.g;
import io.reactivex.n;

import java.util.List;

class MessageDetailActivityClosure7 implements g {

    final MessageDetailActivity activity;

    MessageDetailActivityClosure7(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public n<MessageData> apply(Object messageDatas) throws Exception {
        new MessageDetailActivityClosure7x1(this);
        return MessageDetailActivityClosure7x1.fromIterable((List) messageDatas);
    }
}
