/*
 * Turns a list of message records into an RxJava stream that emits each record in turn, so one
 * list result can be handled item by item on the detail screen.
 */
package com.dalsaria.flames.ui.detail;

import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

class MessageDetailActivityMessageFlattener implements Function {

    final MessageDetailActivity activity;

    MessageDetailActivityMessageFlattener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<MessageData> apply(Object messageDatas) throws Exception {
        new MessageDetailActivityEmptyMessageObservable(this);
        // A non-null input that is not a List fails here with ClassCastException before anything
        // is emitted.
        return MessageDetailActivityEmptyMessageObservable.fromIterable((List) messageDatas);
    }
}
