package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.calendar.util.JsonUtils;
import com.dalsaria.flames.provider.bll.application.configuration.message.MessageReadEvent;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.flames.provider.dal.util.TextUtil;
import com.dalsaria.flames.provider.support.rxbus.RxBusSubscription;
import com.dalsaria.xlog.XLog;

class FitStatusBarViewClosure2
  extends RxBusSubscription<MessageReadEvent>.RestrictedSubscriber<MessageReadEvent>
{
  final FitStatusBarView statusBarView;

  FitStatusBarViewClosure2(FitStatusBarView statusBarView, RxBusSubscription subscription)
  {
    subscription.super();
    this.statusBarView = statusBarView;
  }
  
  @Override
  public void onNextCompat(MessageReadEvent event)
  {
    XLog.e("MessageReadEvent", JsonUtils.toJson(event) + "--");
    String messageId = event.getMessageId();
    if (statusBarView.messageInfo != null)
    {
      for (MessageData data : statusBarView.messageInfo.getMessageList())
      {
        if (TextUtil.isEquals(data.getOpenid(), messageId))
        {
          data.setIsRead("read_yes");
          break;
        }
      }
      statusBarView.showMessages(statusBarView.messageInfo);
    }
  }
}
