/*
 * Presenter for the message detail screen. It holds the viewer through a weak reference and
 * creates its own app and message interactors. requestFormatDownloadComb chooses its source by
 * message type: types "1" and "7" build a download combo from the message's own fields, and type
 * "4" hands off to requestDalviNoDownloadComb, which reads the DalviNo item. Both paths tag the
 * combo with the message's openid. History saving and local list loading run on the io scheduler
 * and deliver on the main thread, and each result first checks that the viewer still exists.
 */
package com.dalsaria.flames.ui.detail;

import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.AppDownloadComb;
import com.dalsaria.flames.provider.bll.interactor.comb.message.MessageDataComb;
import com.dalsaria.flames.provider.bll.interactor.contract.AppInteractor;
import com.dalsaria.flames.provider.bll.interactor.contract.MessageInteractor;
import com.dalsaria.flames.provider.bll.interactor.impl.AppInteractorImpl;
import com.dalsaria.flames.provider.bll.interactor.impl.MessageInteractorImpl;
import com.dalsaria.flames.provider.dal.db.model.MessageHistory;
import com.dalsaria.flames.provider.dal.net.http.entity.market.DalviNo;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompat;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.flames.ui.detail.MessageDetailContract.IMessageDetailPresenter;
import com.dalsaria.flames.ui.detail.MessageDetailContract.IMessageDetailViewer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class MessageDetailPresenter implements IMessageDetailPresenter {

  /**
   * Weak, so the presenter does not keep the screen alive. The history and list callbacks get null
   * here once the viewer has been collected, and they skip it.
   */
  private WeakReference<IMessageDetailViewer> viewer;

  AppInteractor appInteractor;
  MessageInteractor messageInteractor;

  public MessageDetailPresenter(IMessageDetailViewer viewer) {
    this.viewer = new WeakReference<>(viewer);
    appInteractor = new AppInteractorImpl();
    messageInteractor = new MessageInteractorImpl();
  }


  @Override
  public AppDownloadComb requestFormatDownloadComb(MessageData messageData, DalviNo item) throws Exception {
    // Stays null for any type other than "1", "4" and "7", so callers must handle a null result.
    AppDownloadComb appDownloadComb = null;
    // new Integer and new Long parse strings here. Non-numeric appid or content length text throws
    // NumberFormatException, which leaves through the declared throws clause.
    if (TextUtil.isEquals(messageData.getType(), "1") || TextUtil.isEquals(messageData.getType(), "7")) {
      appDownloadComb = appInteractor.requestFormatDownloadComb(
              new Integer(messageData.getAppid("-1")),
              messageData.getDownload_url(),
              messageData.getDownload_reurl(),
              messageData.getDownload_reurl2(), new Long(messageData.getContent_length()),
              messageData.getMd5v(), messageData.getBaoming(), messageData.getAppcode(0));

      // The message's openid is stored as the app entity's extra info, so the combo can be tied
      // back to its message.
      appDownloadComb.getAppEntity().setExtraInfo(messageData.getOpenid());
    }

    if (TextUtil.isEquals(messageData.getType(), "4")) {
      // Type "4" takes its app fields from the DalviNo item rather than the message, so item must
      // be non-null for this type.
      appDownloadComb = requestDalviNoDownloadComb(messageData, item);
      appDownloadComb.getAppEntity().setExtraInfo(messageData.getOpenid());
    }

    return appDownloadComb;

  }

  @Override
  public AppDownloadComb requestDalviNoDownloadComb(MessageData messageData, DalviNo item) throws Exception {

    AppDownloadComb appDownloadComb = null;
    // Returns null unless the message type is "4".
    if (TextUtil.isEquals(messageData.getType(), "4")) {
      // The app code is fixed at 1 here, whereas the message path uses getAppcode(0).
      appDownloadComb = appInteractor.requestFormatDownloadComb(
              new Integer(item.getAppid()),
              item.getDownurl(), item.getReurl(),
              item.getReurl2(),
              new Long(item.getContent_length()),
              item.getMd5v(), item.getBaoming(), Integer.valueOf(1));
    }
    return appDownloadComb;
  }


  @Override
  public void operateApp(final MessageDataComb messageDataComb) {
    // Without a wrapper or a combo there is nothing to operate on, so the method returns quietly.
    if (messageDataComb == null) {
      return;
    }
    final AppDownloadComb appDownloadComb = messageDataComb.getAppDownloadComb();
    if (appDownloadComb == null) {
      return;
    }

    // The result is mapped after a 700 ms delay and switched to the main thread by RxCompat.
    appInteractor.autoNetAppOperateObservable(viewer.get().context(), appDownloadComb)
            .delay(700, TimeUnit.MILLISECONDS)
            .map(new Function() {
              @Override
              public Object apply(Object o) throws Exception {
                AppDownloadComb data = (AppDownloadComb) o;
                // If the wrapper's combo reads null at this point, a fresh combo is built from the
                // message fields. parseInt and parseLong throw on non-numeric text, and that error
                // reaches onErrorCompat.
                if (messageDataComb.getAppDownloadComb() == null) {
                  MessageData messageData = messageDataComb.getMessageData();
                  data = appInteractor.requestFormatDownloadComb(
                          Integer.parseInt(messageData.getAppid("-1")),
                          messageData.getDownload_url(),
                          messageData.getDownload_reurl(),
                          messageData.getDownload_reurl2(),
                          Long.parseLong(messageData.getContent_length()),
                          messageData.getMd5v(), messageData.getBaoming(), messageData.getAppcode(0));
                }
                return data;
              }
            })
            .compose(RxCompat.<AppDownloadComb>observableOnMain())
            .subscribe(new CompatSubscriber<AppDownloadComb>() {
              @Override
              public void onSubscribeCompat(Disposable d) {

              }

              @Override
              public void onNextCompat(AppDownloadComb data) {
              }

              @Override
              public void onErrorCompat(ApiException e) {
                super.onErrorCompat(e);
              }
            });
  }


  @Override
  public void saveMessageHistory(final MessageData messageData) {
    // Each history record stores the openid, title, type and the current time in milliseconds.
    MessageHistory history = new MessageHistory(messageData.getOpenid(), messageData.getTitle(), messageData.getType(),
            System.currentTimeMillis());
    messageInteractor.saveMessageHistory(history)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CompatSubscriber<MessageHistory>() {
              @Override
              public void onSubscribeCompat(Disposable d) {

              }

              @Override
              public void onNextCompat(MessageHistory messageHistory) {
                IMessageDetailViewer v = viewer.get();
                if (v != null) {
                  v.onSaveMessageHistory(messageData, true);
                }
              }

              @Override
              public void onErrorCompat(ApiException e) {
                // Default error handling runs first, and then the viewer is told the save failed.
                super.onErrorCompat(e);
                IMessageDetailViewer v = viewer.get();
                if (v != null) {
                  v.onSaveMessageHistory(messageData, false);
                }
              }
            });
  }

  @Override
  public void requestLocalMessageData() {
    // Only success is forwarded to the viewer. A load error gets CompatSubscriber's default
    // handling, and the viewer is not called.
    messageInteractor.requestLocalMessageList()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CompatSubscriber<ALLMessagePageData>() {
              @Override
              public void onSubscribeCompat(Disposable d) {

              }

              @Override
              public void onNextCompat(ALLMessagePageData localMessageList) {
                IMessageDetailViewer v = viewer.get();
                if (v != null) {
                  v.onRequestLocalMessageData(localMessageList);
                }
              }

            });
  }
}
