/*
 * Supplies a MessageData observable whose subscribers receive no callbacks, and keeps a reference
 * to the MessageDetailActivityMessageFlattener passed in when it is built.
 */
package com.dalsaria.flames.ui.detail;

import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Observable that emits nothing and never terminates.
 */
class MessageDetailActivityEmptyMessageObservable extends Observable<MessageData> {

    final MessageDetailActivityMessageFlattener closure;

    MessageDetailActivityEmptyMessageObservable(MessageDetailActivityMessageFlattener closure) {
        this.closure = closure;
    }

    /**
     * Leaves the observer untouched, so an operator combining this source gets no items or
     * completion from it.
     */
    @Override
    protected void subscribeActual(Observer<? super MessageData> observer) {

    }
}
