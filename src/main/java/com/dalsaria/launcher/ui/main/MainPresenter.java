/*
 * Presenter for the main screen. It answers setting questions from SettingsStore and loads app and
 * folder records on the db scheduler, handing them to the viewer on the main thread. Every Rx
 * subscription goes to the base presenter through addDisposable. The viewer is reached only
 * through a WeakReference. It also runs an hourly push-setting poll and fetches silence and
 * recommendation data. A single download observer installs finished downloads and removes itself
 * once no tasks remain. The stores are injected in the constructor, so no method can run before
 * they are set.
 */
package com.dalsaria.launcher.ui.main;

import android.support.annotation.NonNull;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.http.pojo.SilenceEntity;
import com.dalsaria.launcher.dal.http.response.SilenceInfoResponse;
import com.dalsaria.launcher.impl.AnalyticsHelper;
import com.dalsaria.launcher.impl.InstallHelper;
import com.dalsaria.launcher.impl.ItemClickHandler;
import com.dalsaria.launcher.receiver.InstallReceiverHelper;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MainPresenter extends BasePresenter
    implements MainContract.Presenter {

  /**
   * The four store fields are package-private so the members injector can assign them directly
   * during the constructor's inject call.
   */
  @Inject
  FolderStore folderStore;
  @Inject
  SettingsStore settingsStore;
  @Inject
  RecommendStore recommendStore;
  @Inject
  AppInfoStore appInfoStore;

  /**
   * Held weakly so the presenter does not keep the screen alive; get() returns null once the
   * viewer has been collected.
   */
  private WeakReference<MainContract.Viewer> viewer;
  /**
   * The current download observer, or null until registerDownloadObserver first runs.
   */
  private DataWatcher dataWatcher;
  /**
   * Handle of the running push poll; while it is non-null, startPushPolling returns at once.
   */
  private Disposable disposable;

  /**
   * Injection runs before anything else so the stores are set; the cast throws ClassCastException
   * unless baseViewer implements MainContract.Viewer.
   */
  public MainPresenter(BaseViewer baseViewer) {
    getComponent().inject(this);
    viewer = new WeakReference<>((MainContract.Viewer) baseViewer);
    bind(baseViewer);
  }

  @Override
  public boolean isLoggedIn() {
    return settingsStore.isLoggedIn();
  }

  @Override
  public Boolean isFirstRun() {
    return settingsStore.isFirstRun();
  }

  // The screensaver switch is stored under the same setting ScreensaverSetPresenterImpl reads.
  @Override
  public boolean isScreensaverEnabled() {
    return settingsStore.isVipUser();
  }

  // The lock was just turned on (PasswordOpenEvent): locked parts ask for the PIN again.
  @Override
  public void showPasswordDialog() {
    // Only sets the application-wide isLocked flag; this method itself creates no dialog.
    ZMApplication.isLocked = true;
  }

  @Override
  public void loadAppInfo(final GeneralItem item) {
    // Looks up the AppInfo on the db scheduler and writes it back through saveAppInfo. On the main
    // thread it then opens the edit view, passing 1 as the second argument. In RxJava 2 a null
    // returned by the callable becomes an error, so a package with no record ends in
    // onErrorCompat.
    Observable.fromCallable(() -> getAppInfo(item))
        .doOnNext(new Consumer<AppInfo>() {
          @Override
          public void accept(@NonNull AppInfo appInfo) throws Exception {
            appInfoStore.saveAppInfo(appInfo);
          }
        })
        .subscribeOn(AppSchedulers.db())
        .observeOn(AppSchedulers.main())
        .subscribe(new CompatSubscriber<AppInfo>() {
          @Override
          public void onSubscribeCompat(Disposable d) {
            // Hands the subscription to the base presenter's disposable tracking, as every request
            // in this class does.
            MainPresenter.this.addDisposable(d);
          }

          @Override
          public void onNextCompat(AppInfo value) {
            showAppInfo(value);
          }

          private void showAppInfo(AppInfo value) {
            if (value != null) viewer.get().showEditApp(value, 1);
          }

          @Override
          public void onErrorCompat(ApiException e) {
            // Uses CompatSubscriber's default error handling; the viewer is not told of the
            // failure.
            super.onErrorCompat(e);
          }

        });
  }

  @Override
  public void openApp(GeneralItem item) {
    // A package that is not installed is passed to ItemClickHandler with the host activity, and
    // the method returns. An installed one follows the same lookup-and-save path as loadAppInfo
    // but ends in showGivenApp.
    if (!AppUtils.isAppInstalled(item.getPackageName())) {
      try {
        ItemClickHandler.handleItemClick(
            ActivityUtils.getActivity(viewer.get().context()), item);
      } catch (Exception e) {
        // Errors from the click handler are only printed, so the tap has no visible result.
        e.printStackTrace();
      }
      return;
    }

    Observable.fromCallable(() -> getAppInfo(item))
        .doOnNext(new Consumer<AppInfo>() {
          @Override
          public void accept(@NonNull AppInfo appInfo) throws Exception {
            appInfoStore.saveAppInfo(appInfo);
          }
        })
        .subscribeOn(AppSchedulers.db())
        .observeOn(AppSchedulers.main())
        .subscribe(new CompatSubscriber<AppInfo>() {
          @Override
          public void onSubscribeCompat(Disposable d) {
            MainPresenter.this.addDisposable(d);
          }

          @Override
          public void onNextCompat(AppInfo value) {
            showInstalledApp(value);
          }

          public void showInstalledApp(AppInfo value) {
            if (value != null) viewer.get().showGivenApp(value);
          }

          @Override
          public void onErrorCompat(ApiException e) {
            super.onErrorCompat(e);
          }

        });
  }

  @Override
  public void loadFolder(GeneralItem item) {
    // The emitter calls onNext but never onComplete, so the stream stays open after delivering the
    // folder until its disposable is released. In RxJava 2, a null from getFolderById passed to
    // onNext is turned into an onError.
    Observable.create(new ObservableOnSubscribe<FolderInfo>() {
      @Override
      public void subscribe(ObservableEmitter<FolderInfo> oe) throws Exception {
        oe.onNext(folderStore.getFolderById(item.getFolderId()));
      }
    })
        .subscribeOn(AppSchedulers.db())
        .observeOn(AppSchedulers.main())
        .subscribe(new CompatSubscriber<FolderInfo>() {
          @Override
          public void onSubscribeCompat(Disposable d) {
            MainPresenter.this.addDisposable(d);
          }

          @Override
          public void onNextCompat(FolderInfo value) {
            showFolder(value);
          }

          private void showFolder(FolderInfo folder) {
            if (folder != null) viewer.get().openFolder(folder);
          }

          @Override
          public void onErrorCompat(ApiException e) {
            super.onErrorCompat(e);
          }
        });
  }

  @Override
  public void loadFolderForEdit(GeneralItem item) {
    // Same single-emission folder lookup as loadFolder, but the result opens the folder editor.
    Observable.create(new ObservableOnSubscribe<FolderInfo>() {
      @Override
      public void subscribe(ObservableEmitter<FolderInfo> oe) throws Exception {
        oe.onNext(folderStore.getFolderById(item.getFolderId()));
      }
    })
        .subscribeOn(AppSchedulers.db())
        .observeOn(AppSchedulers.main())
        .subscribe(new CompatSubscriber<FolderInfo>() {
          @Override
          public void onSubscribeCompat(Disposable d) {
            MainPresenter.this.addDisposable(d);
          }

          @Override
          public void onNextCompat(FolderInfo value) {
            showFolderEditor(value);
          }

          private void showFolderEditor(FolderInfo folder) {
            if (folder != null) viewer.get().showEditFolder(folder);
          }

          @Override
          public void onErrorCompat(ApiException e) {
            super.onErrorCompat(e);
          }
        });
  }

  @Override
  public void startPushPolling() {
    // Prevents a second poll from starting while one is already running.
    if (disposable != null) return;

    // The stored setting can turn the static flag on, but this line never turns it off. For
    // example, if the flag is still true from an earlier run while the setting is now off, polling
    // starts and stops at its first tick.
    if (settingsStore.isPushEnabled()) ZMApplication.pushEnabled = true;
    if (!ZMApplication.pushEnabled) return;

    // Re-checks every hour and stops once push is no longer enabled.
    Observable.interval(0, 1, TimeUnit.HOURS)
        .subscribeOn(AppSchedulers.net())
        .subscribe(new CompatSubscriber<Long>() {
          // The interval fires its first tick at once and then every hour. No observeOn is
          // applied, so these callbacks run on the net scheduler.
          @Override
          public void onSubscribeCompat(Disposable d) {
            MainPresenter.this.addDisposable(d);
            // Kept both here and in the base presenter so checkPushEnabled can stop the poll and
            // startPushPolling can see that it is running.
            MainPresenter.this.disposable = d;
          }

          @Override
          public void onNextCompat(Long value) {
            checkPushEnabled(value);
          }

          private void checkPushEnabled(Long value) {
            if (settingsStore.isPushEnabled()) {
              ZMApplication.pushEnabled = true;
            } else {
              // Disposing and clearing the field lets a later startPushPolling call begin a fresh
              // poll.
              disposable.dispose();
              disposable = null;
            }
          }

          @Override
          public void onErrorCompat(ApiException e) {
            super.onErrorCompat(e);
            // This is the only request in the class that also shows the error message as a toast.
            viewer.get().showToast(e.getMessage());
          }
        });
  }

  @Override
  public void handleSilenceInfo() {
    // No subscribeOn is applied, so the fetch runs wherever fetchSilenceInfo schedules it; the
    // results are handled on the main thread.
    recommendStore.fetchSilenceInfo()
        .observeOn(AppSchedulers.main())
        .subscribe(new CompatSubscriber<SilenceInfoResponse>() {
          @Override
          public void onSubscribeCompat(Disposable d) {
            MainPresenter.this.addDisposable(d);
          }

          @Override
          public void onNextCompat(SilenceInfoResponse value) {
            saveSilenceEntity(value);
          }

          private void saveSilenceEntity(SilenceInfoResponse value) {
            // A response without data leaves the application's current silence entity unchanged.
            if (value.getData() != null) {
              SilenceEntity silence = value.getData();
              ZMApplication.instance.setSilenceEntity(silence);
            }
          }

          @Override
          public void onErrorCompat(ApiException e) {
            super.onErrorCompat(e);
          }
        });
  }

  @Override
  public void loadRecommendApps(String token) {
    // The list itself is dropped, since map turns each emission into true and onRecommendLoaded
    // has an empty body. Without observeOn, the callbacks run on the io scheduler.
    recommendStore.fetchStoreRecommendApps(token)
        .subscribeOn(AppSchedulers.io())
        .map(list -> true)
        .subscribe(new CompatSubscriber<Boolean>() {
          @Override
          public void onSubscribeCompat(Disposable d) {
            MainPresenter.this.addDisposable(d);
          }
          @Override
          public void onNextCompat(Boolean value) {
            onRecommendLoaded(value);
          }

          public void onRecommendLoaded(Boolean value) {
          }
          @Override
          public void onErrorCompat(ApiException e) {
            super.onErrorCompat(e);
          }
        });
  }

  /**
   * Tries the stored record by package name first and calls getAppInfoByKey only on a miss; it can
   * still return null if both miss.
   */
  private AppInfo getAppInfo(GeneralItem item) {
    AppInfo appInfo = appInfoStore.getAppInfoByPackage(item.getPackageName());
    if (appInfo == null) {
      // Not stored yet: fall back to building it from the package.
      appInfo = appInfoStore.getAppInfoByKey(item.getPackageName());
    }
    return appInfo;
  }

  @Override
  public void unregisterDownloadObserver() {
    // Removes the observer but keeps the reference, which registerDownloadObserver later replaces.
    if (dataWatcher != null) {
      DownloadManager.getInstance(viewer.get().context())
          .removeObserver(dataWatcher);
    }
  }

  /**
   * Synchronized, and it removes any previous watcher before adding the new one, so this presenter
   * has at most one watcher registered.
   */
  @Override
  public synchronized void registerDownloadObserver() {
    if (dataWatcher != null) {
      DownloadManager.getInstance(viewer.get().context())
          .removeObserver(dataWatcher);
    }

    dataWatcher = new DataWatcher() {
      @Override
      public void notifyUpdate(DownloadEntry entry) {
        if (entry == null) return;

        // Only completed entries are handled; every other status falls through the switch with no
        // effect.
        switch (entry.status) {
          case completed:
            // Installs the downloaded file only when its package is not already present, then
            // notifies the install receiver helper. An install error is printed, and the
            // remaining-task check still runs.
            if (!AppUtils.isAppInstalled(entry.packName)) {
              try {
                InstallHelper.installApp(DownloadManager.getInstance(viewer.get().context())
                    .getDownloadFile(entry.url), entry.packName);
                InstallReceiverHelper.notifyInstallFinished();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            List<DownloadEntry> entries = DownloadManager.getInstance(viewer.get().context()).getAllTasks();
            // With no tasks left (a null or empty list) the watcher removes itself, so a later
            // download needs registerDownloadObserver again.
            if (entries == null || entries.size() == 0) unregisterDownloadObserver();

            break;
        }
      }
    };

    DownloadManager.getInstance(viewer.get().context())
        .addObserver(dataWatcher);
  }

  @Override
  public void onViewerDestroy() {
    super.onViewerDestroy();
    // Runs after the base cleanup so the download observer is removed once the viewer goes away.
    unregisterDownloadObserver();
  }

  @Override
  public void syncParams() {
    AnalyticsHelper.syncSystemParams();
  }
}
