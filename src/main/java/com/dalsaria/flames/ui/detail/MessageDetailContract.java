/*
 * Declares the two sides of the message detail screen. The viewer supplies a context and also
 * takes the click callbacks of MessageDetailItemView and LastAndNextView. The presenter saves
 * message history, builds download combos from message data, starts app operations and loads the
 * locally stored message list. Results come back to the viewer through onSaveMessageHistory and
 * onRequestLocalMessageData.
 */
package com.dalsaria.flames.ui.detail;

import android.content.Context;

import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.AppDownloadComb;
import com.dalsaria.flames.provider.bll.interactor.comb.message.MessageDataComb;
import com.dalsaria.flames.provider.dal.net.http.entity.market.DalviNo;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.flames.ui.detail.view.LastAndNextView;
import com.dalsaria.flames.ui.detail.view.MessageDetailItemView;

public interface MessageDetailContract {

  /**
   * The viewer has to handle detail, download, last and next clicks, because it extends both view
   * listener interfaces.
   */
  interface IMessageDetailViewer extends MessageDetailItemView.OnMessageDetailItemViewListener, LastAndNextView.OnLastAndNextViewListener {

    Context context();

    /**
     * isSuccess is true when the history record was stored and false when the save reported an
     * error, and the same messageData is passed back in both cases.
     */
    void onSaveMessageHistory(MessageData messageData, boolean isSuccess);

    /**
     * Receives the list that requestLocalMessageData loaded.
     */
    void onRequestLocalMessageData(ALLMessagePageData localMessageList);
  }

  interface IMessageDetailPresenter {

    /**
     * 保存消息历史记录
     *
     * @param messageData 消息数据
     */
    void saveMessageHistory(MessageData messageData);

    /**
     * 根据消息类型 设置应用类型状态 MessageData
     *
     * @param messageData 消息数据
     * @param item
     */
    AppDownloadComb requestFormatDownloadComb(MessageData messageData, DalviNo item) throws Exception;


    /**
     * 根据消息类型 设置应用类型状态 DalviNo
     *
     * @param item
     */
    AppDownloadComb requestDalviNoDownloadComb(MessageData messageData, DalviNo item)
            throws Exception;

    /**
     * 开始或下载等操作
     *
     * @param messageData 消息数据
     */
    void operateApp(final MessageDataComb messageData);

    /**
     * 请求本地消息数据
     */
    void requestLocalMessageData();
  }

}
