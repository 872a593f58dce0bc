/*
 * Callback for a request for all messages: one method gets the page data, the other signals
 * failure.
 */
package com.dalsaria.flames.provider.bll.application.configuration.message;

import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;

public interface IFlamesMessageListener {
    void onRequestAllMessage(ALLMessagePageData pageData);
    void onRequestAllMessageError();
}
