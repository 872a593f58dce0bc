/*
 * Marks one message as read in the status bar's cached message page, then redraws the message icon
 * from that page. Unlike the other handlers it extends Subscriber and does its work directly in
 * onNextCompat.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.calendar.util.JsonUtils;
import com.dalsaria.flames.provider.bll.application.configuration.message.MessageReadEvent;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.xlog.XLog;

class FitStatusBarViewMessageReadSubscriber
  extends EventSubscriber<MessageReadEvent>.Subscriber<MessageReadEvent>
{
  final FitStatusBarView statusBarView;

  FitStatusBarViewMessageReadSubscriber(FitStatusBarView statusBarView, EventSubscriber subscription)
  {
    subscription.super();
    this.statusBarView = statusBarView;
  }
  
  @Override
  public void onNextCompat(MessageReadEvent event)
  {
    XLog.e("MessageReadEvent", JsonUtils.toJson(event) + "--");
    String messageId = event.getMessageId();
    if (statusBarView.messagePageData != null)
    {
      for (MessageData data : statusBarView.messagePageData.getMessageList())
      {
        // The event's message id is matched against each entry's openid and only the first match
        // is flagged; with no match, the icon is still redrawn from unchanged data.
        if (TextUtil.isEquals(data.getOpenid(), messageId))
        {
          data.setIsRead("read_yes");
          break;
        }
      }
      statusBarView.updateMessageIcon(statusBarView.messagePageData);
    }
  }
}
