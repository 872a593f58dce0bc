package com.dalsaria.flames.ui.detail;

import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Observable that emits nothing and never terminates.
 */
class MessageDetailActivityClosure7x1 extends Observable<MessageData> {

    final MessageDetailActivityClosure7 closure;

    MessageDetailActivityClosure7x1(MessageDetailActivityClosure7 closure) {
        this.closure = closure;
    }

    @Override
    protected void subscribeActual(Observer<? super MessageData> observer) {

    }
}
