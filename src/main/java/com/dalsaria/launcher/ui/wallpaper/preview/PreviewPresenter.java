/*
 * Drives a wallpaper preview screen: it decodes the chosen wallpaper with Glide, then calls the
 * wallpaper interactor's download step. On success it records a switch time, broadcasts a
 * WallpaperChangerEvent and sends the viewer back to its main screen. It also toggles a
 * wallpaper's favourite state in a cache interactor, capped at 100 entries, and reports each
 * page's favourite state as pages are shown. Interactor work runs on the io or db scheduler, and
 * viewer callbacks such as toasts and page updates run on the main scheduler. The viewer is held
 * weakly, and subscriptions are handed to the base presenter; the one from setWallpaper is also
 * kept so onUnbind can dispose it.
 */
package com.dalsaria.launcher.ui.wallpaper.preview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperCacheInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;
import com.dalsaria.launcher.bll.rxevents.CollectionOperationEvent;
import com.dalsaria.launcher.bll.rxevents.WallpaperChangerEvent;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.optional.Maybe;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.MemoryUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class PreviewPresenter extends BasePresenter implements PreviewWallpaperContract.Presenter {

    /**
     * Written only by setWallpaper, which stores the switch time under the key sp_iv_switch_time.
     */
    @Inject KeyValueStore preferenceInteractor;
    @Inject WallpaperInteractor wallpaperInteractor;
    /**
     * Backs the favourites: membership check, count, save, and updateWallpaper for removal.
     */
    @Inject WallpaperCacheInteractor favoriteInteractor;
    /**
     * Weak, so the presenter does not keep the viewer alive; each use dereferences it again with
     * get().
     */
    private WeakReference<PreviewWallpaperContract.Viewer> viewer;

    /**
     * Holds only the latest setWallpaper subscription; a second call overwrites it, so
     * releaseDisposable disposes just the most recent one, while each is also passed to
     * addDisposable.
     */
    Disposable disposable;

    public PreviewPresenter(BaseViewer view) {
        super();
        // Injection runs before bind, so the interactor fields are already set when the view is
        // attached.
        getPresenterComponent().inject(this);
        // The cast requires the view to implement PreviewWallpaperContract.Viewer, otherwise
        // construction throws ClassCastException.
        this.viewer = new WeakReference<>((PreviewWallpaperContract.Viewer) view);
        bind(view);
    }

    @Override
    public void setWallpaper(final WallpaperBean wallpaper) {
        // The dialog is shown only when both the reference and its referent are non-null.
        Maybe.of(viewer).ifPresentMapped(viewer -> Maybe.of(viewer.get()), viewerGet -> viewerGet.ifPresent(view -> view.showLoadingDialog("设置壁纸中...")));

        // Picks what Glide loads: the literal marker string maps to the bundled default drawable,
        // a positive localId comes next and is loaded as a resource id, and otherwise the URL is
        // used; e.g. localId 7 loads resource 7, while localId 0 loads downloadUrl.
        final Object source = TextUtils.equals(wallpaper.downloadUrl, "R.drawable.bg_launcher_default")
                ? R.drawable.bg_launcher_default_new : wallpaper.localId > 0 ? wallpaper.localId : wallpaper.downloadUrl;

        // Bridges Glide's callback target into an Observable, so the emitter receives either the
        // decoded bitmap or an error.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(final ObservableEmitter<Bitmap> emitter) {
                // Subscribed on the main scheduler because Glide's into() must be called on the
                // main thread; decoding uses ARGB_8888 when MemoryUtils reports a total of at
                // least 1.5, else RGB_565 at half the bytes per pixel.
                Glide.with(viewer.get().context())
                        .load(source)
                        .asBitmap()
                        .format(MemoryUtils.getTotalMemory(viewer.get().context()) >= 1.5 ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat
                                .PREFER_RGB_565)
                        .into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(Object o, GlideAnimation glideAnimation) {
                                onBitmapReady((Bitmap) o, glideAnimation);
                            }

                            public void onBitmapReady(Bitmap bitmap, GlideAnimation<? super Bitmap> bitmapTransition) {
                                emitter.onNext(bitmap);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // Glide may pass a null exception, and RxJava rejects a null
                                // throwable, so a generic exception is substituted.
                                emitter.onError(e == null ? new Exception("壁纸设置中下载失败") : e);
                            }
                        });
            }
        }).subscribeOn(AppSchedulers.main())
                .observeOn(AppSchedulers.io())
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        // Runs on the io scheduler after the observeOn above; the bitmap is not
                        // used further, and its arrival only triggers the download call for the
                        // same wallpaper.
                        return applyWallpaper((Bitmap) o);
                    }

                    public ObservableSource<WallpaperBean> applyWallpaper(Bitmap bitmap) throws Exception {
                        // downloadWallpaper yields Boolean results, as the casts below assume; an
                        // error passes through onErrorResumeNext unchanged and ends in the
                        // subscriber's onErrorCompat.
                        return wallpaperInteractor.downloadWallpaper(wallpaper)
                                .onErrorResumeNext(new Function() {
                                    @Override
                                    public Object apply(Object o) throws Exception {
                                        return recoverFromError((Throwable) o);
                                    }

                                    public ObservableSource<? extends Boolean> recoverFromError(Throwable throwable) throws Exception {
                                        return Observable.error(throwable);
                                    }
                                })
                                // only a successful result switches the wallpaper
                                .filter(new Predicate() {
                                    @Override
                                    public boolean test(Object o) throws Exception {
                                        return isSuccessful((Boolean) o);
                                    }

                                    public boolean isSuccessful(Boolean result) throws Exception {
                                        return result;
                                    }
                                })
                                .doOnNext(new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        recordSwitchTime((Boolean) o);
                                    }

                                    public void recordSwitchTime(Boolean result) throws Exception {
                                        // Stores whole seconds as a string, e.g. 5250 ms since the
                                        // epoch becomes "5".
                                        preferenceInteractor.putString("sp_iv_switch_time", String.valueOf(System
                                                .currentTimeMillis() / 1000L));
                                    }
                                })
                                .map(new Function() {
                                    @Override
                                    public Object apply(Object o) throws Exception {
                                        return toWallpaper((Boolean) o);
                                    }

                                    public WallpaperBean toWallpaper(Boolean result) {
                                        // The Boolean is swapped for the WallpaperBean passed in,
                                        // so the subscriber knows which wallpaper was applied.
                                        return wallpaper;
                                    }
                                });
                    }
                })
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatSubscriber() {
                    @Override
                    public void onNextCompat(Object o) {
                        onWallpaperSet((WallpaperBean) o);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        // Kept so releaseDisposable can stop a pending load or download when the
                        // view unbinds.
                        PreviewPresenter.this.disposable = disposable;
                        addDisposable(disposable);
                    }

                    @Override
                    public void onErrorCompat(ApiException ex) {
                        // Any failure in loading or downloading ends here, and the only effect is
                        // that the dialog is dismissed.
                        viewer.get().cancelLoadingDialog();
                    }

                    public void onWallpaperSet(WallpaperBean wallpaper) {
                        Maybe.of(viewer)
                                .ifPresentMapped(viewer -> Maybe.of(viewer.get()), viewerGet -> viewerGet.ifPresent(BaseViewer::cancelLoadingDialog));
                        // Order here: the dialog is dismissed, the change is broadcast, and then
                        // the viewer navigates to main.
                        EventBus.get().post(new WallpaperChangerEvent(wallpaper));
                        viewer.get().openMain();
                    }

                });
    }

    @Override
    public void collectWallpaper(final int position, final WallpaperBean wallpaper) {
        // Toggles favourite state: a wallpaper not yet cached is added and a cached one is
        // removed, each after logging its click event. The add or remove runs as its own
        // subscription, so this chain emits true once that work is started, not when it finishes.
        Observable.create(emitter -> {
            try {
                if (!favoriteInteractor.isWallpaperCached(wallpaper)) {
                    onEvent(viewer.get().context(), "click_like");
                    addFavorite(position, wallpaper);
                } else {
                    onEvent(viewer.get().context(), "click_dislike");
                    removeFavorite(position, wallpaper);
                }
                emitter.onNext(true);
                emitter.onComplete();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                emitter.onError(e);
            }

        }).subscribeOn(AppSchedulers.db()).subscribe(new CompatSubscriber() {

            @Override
            public void onNextCompat(Object o) {
                onResult((Boolean) o);
            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {

            }

            public void onResult(Boolean aBoolean) {
            }
        });
    }

    public void addFavorite(int position, WallpaperBean wallpaper) {
        Observable.<Integer>create(emitter -> {
            try {
                // Counts the existing favourites on the db scheduler before deciding whether there
                // is room.
                emitter.onNext(favoriteInteractor.countWallpapers());
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).map(integer -> {
            // Caps favourites at 100: a count of 99 saves and emits true, while a count of 100
            // emits false without saving.
            if (integer < 100) {
                favoriteInteractor.saveWallpaper(wallpaper);
                return true;
            } else {
                return false;
            }
        }).subscribeOn(AppSchedulers.db()).observeOn(AppSchedulers.main()).subscribe(new CompatSubscriber() {
            @Override
            public void onNextCompat(Object o) {
                onResult((Boolean) o);
            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onErrorCompat(ApiException ex) {
                super.onErrorCompat(ex);
                // Reached if counting or saving throws.
                viewer.get().showToast("收藏失败，请重试");
            }

            public void onResult(Boolean collected) {
                // false means the cap was reached, so only the limit toast is shown and no event
                // is posted.
                if (!collected) {
                    viewer.get().showToast("收藏数量已达上限");
                } else {
                    viewer.get().onCollected(position, wallpaper);
                    // Lets other listeners know that the set of favourites changed.
                    EventBus.get().post(new CollectionOperationEvent());
                }
            }
        });
    }

    public void removeFavorite(int position, WallpaperBean wallpaper) {
        Observable.create(emitter -> {
            try {
                // Removal is done with updateWallpaper; if it throws, the error is emitted
                // instead, so onResult is skipped and no event is posted.
                favoriteInteractor.updateWallpaper(wallpaper);
                emitter.onNext(true);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(AppSchedulers.db()).observeOn(AppSchedulers.main()).subscribe(new CompatSubscriber(){
            @Override
            public void onNextCompat(Object o) {
                onResult((Boolean) o);
            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {
                addDisposable(disposable);
            }

            public void onResult(Boolean aBoolean) {
                // Passes false so the page shows the wallpaper as no longer a favourite.
                viewer.get().onCollectionChanged(position, false);
                EventBus.get().post(new CollectionOperationEvent());
            }
        });
    }

    @Override
    public void onPageShown(int position, final WallpaperBean wallpaper) {
        // Looks up the shown page's favourite state so the viewer can render it for that page.
        Observable.create(emitter -> {
            try {
                emitter.onNext(favoriteInteractor.isWallpaperCached(wallpaper));
                emitter.onComplete();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                emitter.onError(e);
            }
        }).subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatSubscriber() {
                    @Override
                    public void onNextCompat(Object o) {
                        onResult((Boolean) o);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    public void onResult(Boolean aBoolean) {
                        // position is the value captured from the call, so a late result still
                        // updates the page it was asked for.
                        viewer.get().onCollectionChanged(position, aBoolean);
                    }
                });
    }


    /**
     * Does nothing if setWallpaper never subscribed, because the field is still null.
     */
    public void releaseDisposable() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onUnbind(String TAG) {
        // Only the setWallpaper chain is disposed here; the other chains depend on what the base
        // presenter does with addDisposable.
        releaseDisposable();
    }
}
