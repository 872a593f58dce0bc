/*
 * Declares reactive access to the message list, fetched from the network or from a local cache,
 * and storage of a read-history record; each result arrives as an Observable.
 */
package com.dalsaria.flames.provider.bll.interactor.contract;

import com.dalsaria.flames.provider.dal.db.model.MessageHistory;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;

import io.reactivex.Observable;

public interface MessageInteractor {

    Observable<MessageHistory> saveMessageHistory(MessageHistory messageHistory);

    Observable<ALLMessagePageData> requestNetMessageList();

    Observable<ALLMessagePageData> requestLocalMessageList();
}
