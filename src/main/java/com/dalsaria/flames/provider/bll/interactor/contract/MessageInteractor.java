package com.dalsaria.flames.provider.bll.interactor.contract;

import com.dalsaria.flames.provider.dal.db.model.MessageHistory;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;

import io.reactivex.n;

public interface MessageInteractor {

    n<MessageHistory> saveMessageHistory(MessageHistory messageHistory);

    n<ALLMessagePageData> requestNetMessageList();

    n<ALLMessagePageData> requestLocalMessageList();
}
