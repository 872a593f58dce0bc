/*
 * Binds each screen, dialog and settings contract interface to its concrete presenter class. Every
 * @Provides method takes the BaseViewer supplied through ViewerModule and wraps it in a newly
 * constructed presenter. No binding is scoped, so each injection request gets its own instance.
 * Factories in this package, such as WifiPresenterFactory, call these methods by name, so a
 * renamed or re-signed method needs a matching change there. Dagger picks a binding by its return
 * type, not by the method name.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.autoclean.AutoCleanContract;
import com.dalsaria.launcher.ui.autoclean.AutoCleanPresenter;
import com.dalsaria.launcher.ui.autoclean.CleanContract;
import com.dalsaria.launcher.ui.autoclean.CleanPresenter;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppContract;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppPresenter;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderContract;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderPresenter;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppContract;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppPresenterImpl;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppContract;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppPresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditContract;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditPresenter;
import com.dalsaria.launcher.ui.main.viewer.ClockContract;
import com.dalsaria.launcher.ui.main.viewer.ClockPresenter;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenPresenter;
import com.dalsaria.launcher.ui.main.viewer.MainScreenContract;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenContract;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenPresenter;
import com.dalsaria.launcher.ui.main.viewer.TimeContract;
import com.dalsaria.launcher.ui.main.viewer.TimePresenter;
import com.dalsaria.launcher.ui.main.viewer.WeatherContract;
import com.dalsaria.launcher.ui.main.viewer.WeatherTimePresenter;
import com.dalsaria.launcher.ui.necessary.NecessaryContract;
import com.dalsaria.launcher.ui.necessary.NecessaryPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverContract;
import com.dalsaria.launcher.ui.screensaver.ScreensaverListPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMainPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMyContract;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetContract;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetPresenterImpl;
import com.dalsaria.launcher.ui.set.AppSettingsContract;
import com.dalsaria.launcher.ui.set.AppSettingsPresenterImpl;
import com.dalsaria.launcher.ui.set.GlobalConfigContract;
import com.dalsaria.launcher.ui.set.GlobalConfigPresenterImpl;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionContract;
import com.dalsaria.launcher.ui.set.file.FileUploadPresenter;
import com.dalsaria.launcher.ui.set.lock.PasswordContract;
import com.dalsaria.launcher.ui.set.lock.PasswordPresenter;
import com.dalsaria.launcher.ui.set.u.UTransmissionSetContract;
import com.dalsaria.launcher.ui.set.u.UTransmissionSetPresenter;
import com.dalsaria.launcher.ui.set.wifi.WifiContract;
import com.dalsaria.launcher.ui.set.wifi.WifiListPresenter;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetContract;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetPresenter;
import com.dalsaria.launcher.ui.wallpaper.autoset.AutoSetPresenter;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetContract;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetPresenterImpl;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikeContract;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperPresenter;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionPresenter;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionPresenter;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewPresenter;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.Module;
import dagger.Provides;

/**
 * The module holds no fields. One instance can serve every factory, and all variation comes from
 * the viewer argument. Each return type may be bound only once in a component, so a second method
 * with the same return type would fail Dagger's duplicate-binding check.
 */
@Module
public class PresenterModule {

    /**
     * Serves MainScreenContract.Presenter, backed by FirstScreenPresenter.
     */
    @Provides
    public MainScreenContract.Presenter provideViewerPresenter(BaseViewer viewer) {
        return new FirstScreenPresenter(viewer);
    }

    /**
     * Serves SecondScreenContract.SecondScreenActions rather than a Presenter type, backed by
     * SecondScreenPresenter.
     */
    @Provides
    public SecondScreenContract.SecondScreenActions provideTopViewerPresenter(BaseViewer viewer) {
        return new SecondScreenPresenter(viewer);
    }

    @Provides
    public SiteEditContract.Presenter provideSiteEditPresenter(BaseViewer viewer) {
        return new SiteEditPresenter(viewer);
    }

    @Provides
    public EditAppContract.Presenter provideEditAppPresenter(BaseViewer viewer) {
        return new EditAppPresenter(viewer);
    }

    @Provides
    public EditAppFolderContract.Presenter provideEditAppFolderPresenter(BaseViewer viewer) {
        return new EditAppFolderPresenter(viewer);
    }

    /**
     * The GivenApp contract's presenter is implemented by GivenAppPresenterImpl; other contracts
     * here use classes without the Impl suffix.
     */
    @Provides
    public GivenAppContract.GivenAppPresenter provideGivenAppPresenter(BaseViewer viewer) {
        return new GivenAppPresenterImpl(viewer);
    }

    /**
     * WallpaperMainPresenterFactory reaches this binding for
     * WallpaperContract.WallpaperSettingPresenter.
     */
    @Provides
    public WallpaperContract.WallpaperSettingPresenter provideWallpaperMainPresenter(BaseViewer viewer) {
        return new WallpaperPresenter(viewer);
    }

    @Provides
    public WallpaperAutoSetContract.WallpaperAutoSetPresenter provideWallpaperAutoSetPresenter(BaseViewer viewer) {
        return new WallpaperAutoSetPresenterImpl(viewer);
    }

    /**
     * Serves WallpaperLikeContract.WallpaperLikePresenter with AutoSetPresenter. Trace its users
     * by that return type, since the method name matches neither class.
     */
    @Provides
    public WallpaperLikeContract.WallpaperLikePresenter provideWallpaperAutoPresenter(BaseViewer viewer) {
        return new AutoSetPresenter(viewer);
    }

    @Provides
    public PreviewWallpaperContract.Presenter provideWallpaperPreviewPresenter(BaseViewer viewer) {
        return new PreviewPresenter(viewer);
    }

    @Provides
    public ScreensaverContract.Presenter provideScreensaverPresenter(BaseViewer viewer) {
        return new ScreensaverListPresenter(viewer);
    }

    /**
     * Bound by its return type, WeatherContract.Presenter, so this is the source of any injected
     * weather contract presenter, built as WeatherTimePresenter.
     */
    @Provides
    public WeatherContract.Presenter provideFirstScreenPresenter(BaseViewer viewer) {
        return new WeatherTimePresenter(viewer);
    }

    /**
     * Serves TimeContract.Presenter through TimePresenter, whatever the method name suggests.
     */
    @Provides
    public TimeContract.Presenter provideAutoWallpaperPresenter(BaseViewer viewer) {
        return new TimePresenter(viewer);
    }

    /**
     * Serves ClockContract.Presenter through ClockPresenter; the name refers to neither.
     */
    @Provides
    public ClockContract.Presenter provideSecondScreenPresenter(BaseViewer viewer) {
        return new ClockPresenter(viewer);
    }

    /**
     * Serves AppSettingsContract.AppSettingsPresenter with AppSettingsPresenterImpl.
     */
    @Provides
    public AppSettingsContract.AppSettingsPresenter provideSetPresenter(BaseViewer viewer) {
        return new AppSettingsPresenterImpl(viewer);
    }

    @Provides
    public ScreensaverSetContract.ScreensaverSetPresenter provideScreensaverSetPresenter(BaseViewer viewer) {
        return new ScreensaverSetPresenterImpl(viewer);
    }

    /**
     * WxPresenterFactory calls this method directly, so its name and signature must stay in step
     * with that class.
     */
    @Provides
    public WxFastTransmissionSetContract.WxTransmissionPresenter provideWxPresenter(BaseViewer viewer) {
        return new WxFastTransmissionSetPresenter(viewer);
    }

    @Provides
    public ScreensaverMyContract.ScreensaverMyPresenter provideScreensaverMyPresenter(BaseViewer viewer) {
        return new ScreensaverMainPresenter(viewer);
    }

    /**
     * WifiPresenterFactory calls this method by name for WifiContract.Presenter.
     */
    @Provides
    public WifiContract.Presenter provideWifiPresenter(BaseViewer viewer) {
        return new WifiListPresenter(viewer);
    }

    @Provides
    public UTransmissionSetContract.Presenter provideUTransmissionPresenter(BaseViewer viewer) {
        return new UTransmissionSetPresenter(viewer);
    }

    @Provides
    public AutoCleanContract.Presenter provideAutoCleanPresenter(BaseViewer viewer) {
        return new AutoCleanPresenter(viewer);
    }

    @Provides
    public CleanContract.Presenter provideAutoCleanListPresenter(BaseViewer viewer) {
        return new CleanPresenter(viewer);
    }

    /**
     * Serves GlobalConfigContract.GlobalConfigPresenter with GlobalConfigPresenterImpl.
     */
    @Provides
    public GlobalConfigContract.GlobalConfigPresenter provideAboutPresenter(BaseViewer viewer) {
        return new GlobalConfigPresenterImpl(viewer);
    }

    /**
     * NecessaryPresenterFactory calls this method directly.
     */
    @Provides
    public NecessaryContract.NecessaryPresenter provideNecessaryPresenter(BaseViewer viewer) {
        return new NecessaryPresenter(viewer);
    }

    /**
     * The fully qualified name is needed because the simple name WallpaperPresenter is already
     * imported from the ui.wallpaper.main package. Without it, this would build the wrong class.
     * WallpaperTabPresenterFactory reaches this binding.
     */
    @Provides
    public WallpaperContract.WallpaperNameView provideWallpaperTabPresenter(BaseViewer viewer) {
        return new com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperPresenter(viewer);
    }

    /**
     * WallpaperContract.WallpaperItemView is backed here by CollectionPresenter. It must stay a
     * separate nested type from WallpaperNameView and WallpaperFunctionView so that the three
     * bindings do not collide.
     */
    @Provides
    public WallpaperContract.WallpaperItemView provideWallpaperFragmentPresenter(BaseViewer viewer) {
        return new CollectionPresenter(viewer);
    }

    /**
     * WallpaperFunctionPresenterFactory calls this for WallpaperContract.WallpaperFunctionView.
     */
    @Provides
    public WallpaperContract.WallpaperFunctionView provideWallpaperFunctionPresenter(BaseViewer viewer) {
        return new WallpaperFunctionPresenter(viewer);
    }

    /**
     * Serves RenameAppContract.Presenter through RenameAppPresenter, and is reached through
     * SiteEditDialogPresenterFactory.
     */
    @Provides
    public RenameAppContract.Presenter provideSiteEditDialogPresenter(BaseViewer viewer) {
        return new RenameAppPresenter(viewer);
    }

    /**
     * FilePresenterFactory depends on this exact method name.
     */
    @Provides
    public FileFastTransmissionContract.FileTransmissionPresenter provideFilePresenter(BaseViewer viewer) {
        return new FileUploadPresenter(viewer);
    }

    /**
     * LockPresenterFactory depends on this exact method name.
     */
    @Provides
    public PasswordContract.Presenter provideLockPresenter(BaseViewer viewer) {
        return new PasswordPresenter(viewer);
    }
}
