/*
 * Declares the injection contract for the launcher's presenters: one inject overload per presenter
 * type, each taking a presenter that already exists. The component annotation ties it to
 * AppComponent for stores and to InteractorModule for interactors. DaggerLauncherComponent
 * implements every method by passing the presenter to a MembersInjector built for that type.
 */
package com.dalsaria.launcher.inject.provider;

import com.dalsaria.launcher.inject.scope.UserScope;
import com.dalsaria.launcher.ui.autoclean.AutoCleanPresenter;
import com.dalsaria.launcher.ui.autoclean.CleanPresenter;
import com.dalsaria.launcher.ui.main.MainPresenter;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppPresenter;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderPresenter;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppPresenterImpl;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppPresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditPresenter;
import com.dalsaria.launcher.ui.main.viewer.ClockPresenter;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenPresenter;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenPresenter;
import com.dalsaria.launcher.ui.main.viewer.TimePresenter;
import com.dalsaria.launcher.ui.main.viewer.WeatherTimePresenter;
import com.dalsaria.launcher.ui.necessary.NecessaryPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverListPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMainPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetPresenterImpl;
import com.dalsaria.launcher.ui.set.AppSettingsPresenterImpl;
import com.dalsaria.launcher.ui.set.direct.DirectAppPresenter;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppPresenter;
import com.dalsaria.launcher.ui.set.file.FileUploadPresenter;
import com.dalsaria.launcher.ui.set.GlobalConfigPresenterImpl;
import com.dalsaria.launcher.ui.set.lock.PasswordPresenter;
import com.dalsaria.launcher.ui.set.u.UTransmissionSetPresenter;
import com.dalsaria.launcher.ui.set.wifi.WifiListPresenter;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetPresenter;
import com.dalsaria.launcher.ui.wallpaper.autoset.AutoSetPresenter;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetPresenterImpl;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperPresenter;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionPresenter;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionPresenter;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewPresenter;

import dagger.Component;

/**
 * The dependencies entry is why DaggerLauncherComponent's builder insists on an AppComponent and
 * reads stores through its getters. The modules entry is the InteractorModule that the builder
 * creates when none is given.
 */
@UserScope
@Component(dependencies = com.dalsaria.launcher.inject.app.AppComponent.class, modules = InteractorModule.class)
public interface InjectComponent {
    /**
     * Overloads are chosen by the declared type of the argument. Passing a presenter through a
     * variable of another listed type selects that other type's overload.
     */
    void inject(CleanPresenter cleanPresenter);

    void inject(GlobalConfigPresenterImpl globalConfigPresenterImpl);

    void inject(FirstScreenPresenter firstScreenPresenter);

    void inject(SecondScreenPresenter secondScreenPresenter);

    void inject(MainPresenter mainPresenter);

    void inject(WallpaperPresenter wallpaperPresenter);

    void inject(AutoSetPresenter autoSetPresenter);

    void inject(PreviewPresenter previewPresenter);

    void inject(SiteEditPresenter siteEditPresenter);

    void inject(EditAppPresenter editAppPresenter);

    void inject(EditAppFolderPresenter editAppFolderPresenter);

    void inject(GivenAppPresenterImpl givenAppPresenterImpl);

    void inject(ScreensaverListPresenter screensaverListPresenter);

    void inject(WeatherTimePresenter weatherTimePresenter);

    void inject(TimePresenter timePresenter);

    void inject(ClockPresenter clockPresenter);

    void inject(AppSettingsPresenterImpl appSettingsPresenterImpl);

    void inject(ScreensaverSetPresenterImpl screensaverSetPresenterImpl);

    /**
     * SelectAppPresenter is listed here, but the implementing component hands it to a no-op
     * injector, so nothing is set on it.
     */
    void inject(SelectAppPresenter selectAppPresenter);

    void inject(DirectAppPresenter directAppPresenter);

    void inject(ScreensaverMainPresenter screensaverMainPresenter);

    void inject(WxFastTransmissionSetPresenter wxPresenter);

    void inject(WifiListPresenter wifiListPresenter);

    void inject(FileUploadPresenter filePresenter);

    void inject(UTransmissionSetPresenter uTransmissionSetPresenter);

    void inject(AutoCleanPresenter autoCleanPresenter);

    void inject(PasswordPresenter passwordPresenter);

    void inject(WallpaperAutoSetPresenterImpl wallpaperAutoSetPresenterImpl);

    void inject(NecessaryPresenter necessaryPresenter);

    void inject(WallpaperFunctionPresenter wallpaperFunctionPresenter);

    void inject(CollectionPresenter collectionPresenter);

    /**
     * The fragment and main.viewer WallpaperPresenter classes share the imported class's simple
     * name, so these two overloads spell out full package names. All three overloads can coexist
     * because their parameter types differ.
     */
    void inject(com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperPresenter wallpaperListPresenter);

    void inject(RenameAppPresenter renameAppPresenter);

    void inject(com.dalsaria.launcher.ui.main.viewer.WallpaperPresenter appsViewerPresenter);
}
