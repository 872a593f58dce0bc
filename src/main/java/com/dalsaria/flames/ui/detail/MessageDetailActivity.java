/*
 * Shows a pager of message pictures with a detail panel for the current message, moved by swipe,
 * D-pad or last/next buttons. On create the presenter loads stored messages;
 * onRequestLocalMessageData keeps dalviNo and hands the list to transMessage, which pairs each
 * message with its download state off the main thread and then calls initData on the main thread
 * to build the pages. Two event bus subscriptions feed download progress and install results into
 * those pairs and refresh the panel when they concern the shown message. Page i shows mSnaps[i]
 * and describes messageDataCombList[i], and curIndex selects both.
 */
package com.dalsaria.flames.ui.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.flames.R;
import com.dalsaria.flames.phrike.core.DownloadManager;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;
import com.dalsaria.flames.provider.bll.application.configuration.carpo.CarpoEvent;
import com.dalsaria.flames.provider.bll.application.configuration.carpo.EmCarpoEventType;
import com.dalsaria.flames.provider.bll.application.configuration.message.MessageReadEvent;
import com.dalsaria.flames.provider.bll.application.configuration.phrike.PhrikeApkDownloadEvent;
import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.AppDownloadComb;
import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.EmAppStatusType;
import com.dalsaria.flames.provider.bll.interactor.comb.message.MessageDataComb;
import com.dalsaria.flames.provider.dal.net.http.entity.market.DalviNo;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.flames.provider.dal.util.AppStatusUtil;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.flames.provider.dal.util.ToastUtil;
import com.dalsaria.euthenia.util.CollectionUtils;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompat;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompatCompleteObserver;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.flames.ui.base.BaseActivity;
import com.dalsaria.flames.ui.base.adapter.BaseViewPagerAdapter;
import com.dalsaria.flames.ui.base.statistics.StatisticsTools;
import com.dalsaria.flames.ui.base.statistics.StatisticsType;
import com.dalsaria.flames.ui.base.view.FlaImageView;
import com.dalsaria.flames.ui.base.view.FlaViewPager;
import com.dalsaria.flames.ui.detail.view.LastAndNextView;
import com.dalsaria.flames.ui.detail.view.MessageDetailItemView;
import com.dalsaria.flames.ui.util.GlideUtil;
import com.dalsaria.gonzalez.Gonzalez;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 消息详情界面
 */

public class MessageDetailActivity extends BaseActivity implements MessageDetailContract.IMessageDetailViewer {

	/**
	 * One page view per picture URL; its count bounds next and last.
	 */
	private BaseViewPagerAdapter pagerAdapter;
	private FlaViewPager viewPager;
	MessageDetailPresenter presenter;

	private MessageDetailItemView messageDetailItemView;
	private LastAndNextView controlView;
	/**
	 * Empty until transMessage replaces it, so code indexing it by curIndex must wait for the
	 * load.
	 */
	private List<MessageDataComb> messageDataCombList = new ArrayList<>();

	/**
	 * Current page position, used as the same index into mSnaps and messageDataCombList.
	 */
	private int curIndex;
	/**
	 * Starts as the message from the intent, then setCur and changeShowView reassign it to the
	 * message of the current page.
	 */
	private MessageData sMessageData;
	/**
	 * Picture URLs in message order; navigation and the control view are used only when it holds
	 * more than one.
	 */
	private List<String> mSnaps = new ArrayList<>();

	/**
	 * Both subscriptions are registered once in initEvent and unregistered in onDestroy.
	 */
	private EventSubscriber<PhrikeApkDownloadEvent> phrikeEventRxBusSubscription;
	EventSubscriber<CarpoEvent> subscriptionInstaller;

	/**
	 * Keyed by package name; a type "4" message is keyed by dalviNo's package, so several type "4"
	 * messages share one key and the last one stored wins.
	 */
	private Map<String, MessageDataComb> messageMap = new HashMap<>();

	/**
	 * Set from the loaded page data before transMessage runs; every type "4" branch reads its
	 * package name.
	 */
	private DalviNo dalviNo;

	/**
	 * The list is cast to Serializable, so the caller must pass a List implementation that is
	 * serializable or the cast throws.
	 */
	public static void startMessageDetailActivity(Context context, MessageData sMessageData, List<MessageData> messageDataList) {
		Intent intent = new Intent(context, MessageDetailActivity.class);
		intent.putExtra("message", sMessageData);
		intent.putExtra("messageList", (Serializable) messageDataList);
		context.startActivity(intent);
	}

	public static void startMessageDetailActivity(Context context, MessageData sMessageData) {
		Intent intent = new Intent(context, MessageDetailActivity.class);
		intent.putExtra("message", sMessageData);
		context.startActivity(intent);
	}

	/**
	 * Opens with request code 5; pressing back sets result 6, which the caller receives with that
	 * code.
	 */
	public static void startMessageDetailActivityForResult(Activity context, MessageData sMessageData) {
		Intent intent = new Intent(context, MessageDetailActivity.class);
		intent.putExtra("message", sMessageData);
		context.startActivityForResult(intent, 5/*requestCode*/);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The presenter must exist before readIntentData calls it, and the layout must be set
		// before initView looks up views; the load result reaches initData through the main-thread
		// scheduler.
		super.onCreate(savedInstanceState);
		pingHost();
		presenter = new MessageDetailPresenter(this);
		setContentView(R.layout.fla_activity_message_detail);

		readIntentData();
		initView();
		initEvent();
	}

	/**
	 * Sends the statistics ping on the computation scheduler; the single empty string only
	 * triggers the chain and the observer ignores completion.
	 */
	private void pingHost() {
		Observable.just("")
				.doOnNext(new Consumer<String>() {
					@Override
					public void accept(String s) throws Exception {
						StatisticsTools.pingHost("ping.example");
					}
				})
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RxCompatCompleteObserver<String>() {
					@Override
					public void onSubscribeCompat(Disposable d) {

					}

					@Override
					public void onCompleteCompat() {

					}
				});
	}

	private void readIntentData() {
		// A missing extra leaves this null; initData and jumpConfig check for null.
		sMessageData = (MessageData) getIntent().getSerializableExtra("message");
		presenter.requestLocalMessageData();
	}

	/**
	 * Flattens the list into single messages on the DB scheduler, records each picture, builds its
	 * download state and indexes it in messageMap. Example: A (package p1) and B of type "4" give
	 * mSnaps [picA, picB] and messageMap {p1: A, dalviNo package: B}.
	 */
	private void transMessage(List<MessageData> messageDataList) {
		Observable.just(messageDataList)
				.compose(RxCompat.<List<MessageData>>subscribeOnDb())
				.flatMap(new MessageDetailActivityMessageFlattener(this))
				.doOnNext(new Consumer<MessageData>() {
					@Override
					public void accept(MessageData messageData) throws Exception {
						mSnaps.add(messageData.getPic());
					}
				})
				.map(new Function<MessageData, MessageDataComb>() {
					@Override
					public MessageDataComb apply(MessageData messageData) throws Exception {
						// Reads dalviNo, so it must be set before this pipeline starts.
						AppDownloadComb appDownloadComb = presenter.requestFormatDownloadComb(messageData, dalviNo);
						return new MessageDataComb(messageData, appDownloadComb);
					}
				})
				.doOnNext(new Consumer<MessageDataComb>() {
					@Override
					public void accept(MessageDataComb messageDataComb) throws Exception {
						if (messageMap == null) {
							messageMap = new HashMap<>();
						}
						// Type "4" messages are stored under dalviNo's package so install events
						// for that package find them.
						if (TextUtil.isEquals("4", messageDataComb.getMessageData().getType())) {
							messageMap.put(dalviNo.getBaoming(), messageDataComb);
						} else {
							messageMap.put(messageDataComb.getMessageData().getBaoming(), messageDataComb);
						}
					}
				}).toList().toObservable().compose(RxCompat.<List<MessageDataComb>>observableOnMain()).subscribe(new CompatSubscriber<List<MessageDataComb>>() {
			@Override
			public void onSubscribeCompat(Disposable d) {

			}

			@Override
			public void onNextCompat(List<MessageDataComb> messageDataCombList) {
				MessageDetailActivity.this.messageDataCombList = messageDataCombList;
				initData();
			}
		});
	}

	private void initView() {
		viewPager = (FlaViewPager) findViewById(R.id.fla_activity_message_detail_view_pager);
		messageDetailItemView = (MessageDetailItemView) findViewById(R.id.fla_activity_message_detail_item_view);
		messageDetailItemView.setListener(this);
		controlView = (LastAndNextView) findViewById(R.id.fla_activity_message_detail_control_view);
		controlView.setListener(this);

		// Keeps the panel in step with the pager for every page change, whether it comes from a
		// swipe or from setCur.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				changeShowView(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		pagerAdapter = new BaseViewPagerAdapter();
		viewPager.setPagerAdapter(pagerAdapter);
	}

	private void initEvent() {
		// The null checks keep each subscription registered only once.
		if (phrikeEventRxBusSubscription == null) {
			phrikeEventRxBusSubscription = EventBus.get().register(PhrikeApkDownloadEvent.class);
			// saveDownloadInfo attaches the new entry on the DB thread before the main-thread
			// handler reads it.
			phrikeEventRxBusSubscription.getProcessor().subscribeOn(RxCompat.getSchedulerOnDb())
					.doOnNext(new Consumer<PhrikeApkDownloadEvent>() {
						@Override
						public void accept(PhrikeApkDownloadEvent event) throws Exception {
							saveDownloadInfo(event.getApkEntity());
						}
					})
					.observeOn(RxCompat.getSchedulerOnMain())
					.subscribe(Objects.requireNonNull(phrikeEventRxBusSubscription).new Subscriber<PhrikeApkDownloadEvent>() {
						@Override
						public void onNextCompat(PhrikeApkDownloadEvent event) {
							DownloadEntry apkEntity = event.getApkEntity();
							MessageDataComb appDownloadComb = getAppDownloadComb(apkEntity);
							switch (event.getType()) {
								case "event_type_update":
									if (appDownloadComb != null) {
										updateDownloadProgress(event, appDownloadComb);
									}
									// An update that already reports completed installs just like
									// a complete event.
									if (apkEntity.status == DownloadStatus.completed) {
										install(apkEntity);
									}
									break;
								case "event_type_complete":
									install(apkEntity);
									break;
								case "event_type_start":
									// A start event counts as a download statistic only while
									// progress is below 1.
									if (apkEntity.progress < 1.f && appDownloadComb != null) {
										StatisticsTools.getInstance().messageStatistic(appDownloadComb.getMessageData().getType(), appDownloadComb.getMessageData().getOpenid(), appDownloadComb.getAppDownloadComb().getAppEntity().id, StatisticsType.DOWNLOAD);
									}
									break;
							}
						}
					});
		}

		if (subscriptionInstaller == null) {
			subscriptionInstaller = EventBus.get().register(CarpoEvent.class);
			subscriptionInstaller.getProcessor().subscribeOn(RxCompat.getSchedulerOnDb())
					.observeOn(RxCompat.getSchedulerOnMain())
					.subscribe(Objects.requireNonNull(subscriptionInstaller).new Subscriber<CarpoEvent>() {
						@Override
						public void onNextCompat(CarpoEvent carpoEvent) {
							// Events for packages not in this message list are ignored.
							MessageDataComb appDownloadComb = messageMap.get(carpoEvent.getPackageName());
							if (appDownloadComb == null) {
								return;
							}
							AppDownloadComb downloadComb = appDownloadComb.getAppDownloadComb();
							// Only install and update events change status; other event types
							// still reach the panel refresh below.
							if (carpoEvent.getCarpoEventType() == EmCarpoEventType.INSTALL || carpoEvent.getCarpoEventType() == EmCarpoEventType.UPDATE) {
								switch (carpoEvent.getCarpoEventResultType()) {
									case START:
										downloadComb.setInstalling(true);
										downloadComb.setEmAppStatusType(EmAppStatusType.INSTALLING);
										break;
									// Type "7" messages are saved to history only once their app
									// is installed, matching changeShowView, which skips them
									// until then; the download entry is then deleted.
									case SUCCESS:
										downloadComb.setEmAppStatusType(EmAppStatusType.INSTALLED_RUN);
										downloadComb.appStatus = AppDownloadComb.AppStatus.installed;
										if (TextUtil.isEquals(appDownloadComb.getMessageData().getType(), "7")) {
											presenter.saveMessageHistory(appDownloadComb.getMessageData());
											appDownloadComb.getMessageData().setIsRead("read_yes");
										}
										StatisticsTools.getInstance().messageStatistic(appDownloadComb.getMessageData().getType(), appDownloadComb.getMessageData().getOpenid(), appDownloadComb.getAppDownloadComb().getAppEntity().id, StatisticsType.INSTALL);
										DownloadManager.getInstance().delete(appDownloadComb.getAppDownloadComb().getAppEntity());
										StatisticsTools.getInstance().reportProgressLog(downloadComb.getAppEntity(), "install success", "install success", StatisticsType.DOWN_INSTALL_SUCCEED);
										break;
									// Failure and cancel clear the installing flag and return the
									// status to a completed download.
									case FAILURE:
										downloadComb.setInstalling(false);
										downloadComb.setEmAppStatusType(EmAppStatusType.DOWNLOAD_COMPLETED);
										StatisticsTools.getInstance().reportProgressLog(downloadComb.getAppEntity(), "install failed", "install failed", StatisticsType.DOWN_INSTALL_FAILED);
										break;
									case CANCEL:
										downloadComb.setInstalling(false);
										downloadComb.setEmAppStatusType(EmAppStatusType.DOWNLOAD_COMPLETED);
										break;
									case WAITING:
										downloadComb.setInstallWaiting(true);
										downloadComb.setEmAppStatusType(EmAppStatusType.INSTALL_WAITING);
										break;
								}
							}
							// The panel is refreshed only when the event is for the shown
							// message's package, or, for a shown type "4" message, for dalviNo's
							// package.
							if (TextUtil.isEquals(carpoEvent.getPackageName(), sMessageData.getBaoming())) {
								messageDetailItemView.setAppDownStatus(appDownloadComb.getMessageData().getType(), appDownloadComb.getAppDownloadComb());
							}
							if (isNeedDalviNo(carpoEvent.getPackageName(), sMessageData)) {
								messageDetailItemView.showTypeView(appDownloadComb.getMessageData().getType(), appDownloadComb.getAppDownloadComb());
								messageDetailItemView.setAppDownStatus(appDownloadComb.getMessageData().getType(), appDownloadComb.getAppDownloadComb());
							}
						}
					});
		}
	}

	/**
	 * Updates the panel only for the shown message. Example: the shown message is type "4" and the
	 * entry is for another package, so it returns without a refresh.
	 */
	private void updateDownloadProgress(PhrikeApkDownloadEvent event, MessageDataComb appDownloadComb) {
		DownloadEntry apkEntity = event.getApkEntity();
		if (TextUtil.isEquals(apkEntity.packName, sMessageData.getBaoming()) || TextUtil.isEquals(sMessageData.getType(), "4")) {
			if (TextUtil.isEquals(sMessageData.getType(), "4")) {
				if (!TextUtil.isEquals(apkEntity.packName, dalviNo.getBaoming())) {
					return;
				}
			}
			messageDetailItemView.setAppDownStatus(sMessageData.getType(), appDownloadComb.getAppDownloadComb());
		}
	}

	/**
	 * Attaches the entry to every comb whose package matches, or to every type "4" comb when the
	 * entry is for dalviNo's package; the last match is returned.
	 */
	private MessageDataComb saveDownloadInfo(DownloadEntry apkEntity) {
		MessageDataComb appDownloadCombReturn = null;
		for (MessageDataComb app : messageDataCombList) {
			if (TextUtil.isEquals(app.getMessageData().getBaoming(), apkEntity.packName)) {
				app.getAppDownloadComb().setAppEntity(apkEntity);
				appDownloadCombReturn = app;
			}
			if (TextUtil.isEquals(app.getMessageData().getType(), "4")) {
				if (TextUtil.isEquals(apkEntity.packName, dalviNo.getBaoming())) {
					app.getAppDownloadComb().setAppEntity(apkEntity);
					appDownloadCombReturn = app;
				}
			}
		}
		return appDownloadCombReturn;
	}

	/**
	 * Uses the same matching as saveDownloadInfo and also attaches the entry; returns null when no
	 * comb matches.
	 */
	private MessageDataComb getAppDownloadComb(DownloadEntry apkEntity) {
		MessageDataComb appDownloadCombReturn = null;
		for (MessageDataComb app : messageDataCombList) {
			if (TextUtil.isEquals(app.getMessageData().getBaoming(), apkEntity.packName)) {
				app.getAppDownloadComb().setAppEntity(apkEntity);
				appDownloadCombReturn = app;
			}
			if (TextUtil.isEquals(app.getMessageData().getType(), "4")) {
				if (TextUtil.isEquals(apkEntity.packName, dalviNo.getBaoming())) {
					app.getAppDownloadComb().setAppEntity(apkEntity);
					appDownloadCombReturn = app;
				}
			}
		}
		return appDownloadCombReturn;
	}

	/**
	 * True only when the message is type "4" and the package is dalviNo's.
	 */
	private boolean isNeedDalviNo(String packageName, MessageData sMessageData) {
		return TextUtil.isEquals(sMessageData.getType(), "4") && TextUtil.isEquals(packageName, dalviNo.getBaoming());
	}


	/**
	 * Only entries with a file path are passed to the presenter to operate on.
	 */
	private void install(DownloadEntry apkEntity) {
		if (!TextUtil.isEmpty(apkEntity.filePath)) {
			presenter.operateApp(getAppDownloadComb(apkEntity));
		}
	}

	private void initData() {
		// With zero or one picture the last/next control stays hidden.
		if (mSnaps != null && mSnaps.size() <= 1) {
			controlView.hide();
		}
		setImages(mSnaps);
		if (!CollectionUtils.isEmpty(mSnaps)) {
			for (String image : mSnaps) {
				// Picks the first index holding the current message's picture; if none matches,
				// curIndex keeps its value, 0 on first load.
				if (sMessageData != null && TextUtil.isEquals(image, sMessageData.getPic())) {
					curIndex = mSnaps.indexOf(image);
				}
			}
		}
		setCur(curIndex, false);
		// setCurrentItem does not report a page change when the pager is already at that item, so
		// page 0 needs an explicit refresh.
		if (curIndex == 0) {
			changeShowView(curIndex);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	public void setImages(List<String> images) {
		if (images == null) {
			return;
		}

		for (String url : images) {
			RelativeLayout relativeLayout = new RelativeLayout(this);
			FlaImageView imageView = new FlaImageView(this);
			relativeLayout.addView(imageView);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			GlideUtil.getInstance().glideLoad(this, url, imageView, -1);
			pagerAdapter.addView(relativeLayout);
			relativeLayout.setOnTouchListener(new View.OnTouchListener() {

				float mPosX = 0, mCurPosX = 0;

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {

						case MotionEvent.ACTION_DOWN:
							mPosX = event.getX();
							break;
						case MotionEvent.ACTION_UP:
							mCurPosX = event.getX();
							if (mCurPosX - mPosX > 0
									&& (Math.abs(mCurPosX - mPosX) > Gonzalez.getInstance().scaleX(30))) {
								//向左滑动
								if (mSnaps != null && mSnaps.size() > 1) {
									last();
								}
							} else if (mCurPosX - mPosX < 0
									&& (Math.abs(mCurPosX - mPosX) > Gonzalez.getInstance().scaleX(30))) {
								//向右滑动
								if (mSnaps != null && mSnaps.size() > 1) {
									next();
								}
							} else {
								//点击
								jumpConfig();
							}
							break;
					}
					// Returning true makes the layout keep receiving the gesture through
					// ACTION_UP.
					return true;
				}
			});
		}
		pagerAdapter.notifyDataSetChanged();
	}


	/**
	 * Loads the message at index into the panel and counts a SHOW statistic. An unsaved message is
	 * saved to history and marked read, except a type "7" message whose app is not installed yet.
	 */
	private void changeShowView(int index) {
		sMessageData = messageDataCombList.get(index).getMessageData();

		messageDetailItemView.showTypeView(sMessageData.getType(), messageDataCombList.get(index).getAppDownloadComb());
		messageDetailItemView.setIcon(sMessageData.getLitpic());
		messageDetailItemView.setContentTitle(sMessageData.getTitle());
		messageDetailItemView.setContentTxt(sMessageData.getDetails());
		messageDetailItemView.setAppDownStatus(sMessageData.getType(), messageDataCombList.get(index).getAppDownloadComb());

		StatisticsTools.getInstance().messageStatistic(sMessageData.getType(), sMessageData.getOpenid(), sMessageData.getAppid(""), StatisticsType.SHOW);
		if (!sMessageData.getIsSave()) {
			if (TextUtil.isEquals(sMessageData.getType(), "7") && !AppStatusUtil.isAppInstalled(sMessageData.getBaoming())) {

			} else {
				presenter.saveMessageHistory(sMessageData);
				sMessageData.setIsRead("read_yes");
			}
		}
	}

	/**
	 * Wraps to the first page. Example: with 3 pages and curIndex 2, it moves to 0.
	 */
	public void next() {
		if (pagerAdapter.getCount() > 0) {
			if (curIndex + 1 < pagerAdapter.getCount()) {
				curIndex++;
				setCur(curIndex);
			} else {
				curIndex = 0;
				setCur(curIndex);
			}
		}
	}

	/**
	 * Wraps to the last page. Example: with 3 pages and curIndex 0, it moves to 2.
	 */
	public void last() {
		if (pagerAdapter.getCount() > 0) {
			if (curIndex > 0) {
				curIndex--;
				setCur(curIndex);
			} else {
				curIndex = pagerAdapter.getCount() - 1;
				setCur(curIndex);
			}
		}
	}

	/**
	 * Updates curIndex and sMessageData before moving the pager, so the page-change callback sees
	 * the new index; the control view is shown and then scheduled to hide.
	 */
	public void setCur(int idx, boolean animator) {
		if (mSnaps != null && mSnaps.size() > 1) {
			controlView.show();
		}
		curIndex = idx;
		sMessageData = messageDataCombList.get(curIndex).getMessageData();
		viewPager.setCurrentItem(curIndex, animator);
		controlView.timerHide();
	}

	public void setCur(int idx) {
		setCur(idx, true);
	}

	/**
	 * Back sets result 6 before the default handling closes the screen; every key is still passed
	 * to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				setResult(6);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (mSnaps != null && mSnaps.size() > 1) {
					last();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (mSnaps != null && mSnaps.size() > 1) {
					next();
				}
				break;
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				jumpConfig();
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLastClick(View view) {
		last();
	}

	@Override
	public void onNextClick(View view) {
		next();
	}

	@Override
	public void onDownloadClick() {
		// Uses the comb at curIndex, so the list must already be loaded.
		presenter.operateApp(messageDataCombList.get(curIndex));
	}

	@Override
	public void onDetailClick() {
		jumpConfig();
	}

	private void jumpConfig() {
		// Only type "4" messages with a type id can jump; a missing dalviNo package shows an error
		// toast instead.
		if (sMessageData != null && TextUtil.isEquals("4", sMessageData.getType()) && !TextUtil.isEmpty(sMessageData.getTypeId())) {
			if (dalviNo == null || TextUtil.isEmpty(dalviNo.getBaoming())) {
				ToastUtil.toast(this, "跳转消息有误");
				return;
			}
			StatisticsTools.getInstance().messageStatistic(sMessageData.getType(), sMessageData.getOpenid(), sMessageData.getAppid(""), StatisticsType.JUMP_DETAIL);
			Intent intent1 = new Intent();
			// The detail URL is built from the type id and sent to dalviNo's package with the
			// SINGLE_TOP flag.
			String value = "https://detail.example/" + sMessageData.getTypeId();
			intent1.setAction("com.dalvino.action.act.detail");
			intent1.putExtra("detail_url", value);
			intent1.setPackage(dalviNo.getBaoming());
			intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent1);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops further event delivery to this destroyed screen.
		super.onDestroy();
		if (phrikeEventRxBusSubscription != null) {
			EventBus.get().unregister(PhrikeApkDownloadEvent.class, phrikeEventRxBusSubscription);
		}
		if (subscriptionInstaller != null) {
			EventBus.get().unregister(CarpoEvent.class, subscriptionInstaller);
		}
	}


	@Override
	public void onSaveMessageHistory(MessageData messageData, boolean readResult) {
		// On a successful save the message is marked read and a MessageReadEvent with its openid
		// is posted for other subscribers.
		if (readResult) {
			messageData.setIsRead("read_yes");
			EventBus.get().post(new MessageReadEvent(messageData.getOpenid()));
		}
	}

	@Override
	public Context context() {
		return this;
	}

	@Override
	public void onRequestLocalMessageData(ALLMessagePageData allMessagePageData) {
		// dalviNo must be assigned before transMessage, because building each download state reads
		// it.
		dalviNo = allMessagePageData.getDalviNo();
		transMessage(allMessagePageData.getMessageList());
	}
}
