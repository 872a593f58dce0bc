/*
 * Declares the Dagger component that injects presenters and the viewer into each listed activity,
 * dialog, fragment and view. It draws on AppComponent for bindings outside this package. It
 * combines ViewerModule, which supplies the BaseViewer, with PresenterModule, which builds
 * presenters around that viewer. A caller has to build an instance with a ViewerModule wrapping
 * the object being injected before calling inject on it. The presenters receive whatever viewer
 * that module holds at injection time.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.inject.app.AppComponent;
import com.dalsaria.launcher.inject.scope.ViewerScope;
import com.dalsaria.launcher.ui.autoclean.AutoCleanActivity;
import com.dalsaria.launcher.ui.autoclean.CleanActivity;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.CreateAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.DeleteSureDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.AddAppToFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialog;
import com.dalsaria.launcher.ui.main.viewer.AutoWallpaperImageView;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.FitStatusBarView;
import com.dalsaria.launcher.ui.main.viewer.FitWeatherView;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.TopScreenViewer;
import com.dalsaria.launcher.ui.necessary.TvNecessaryActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMyActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetActivity;
import com.dalsaria.launcher.ui.set.AboutActivity;
import com.dalsaria.launcher.ui.set.CurrencySetActivity;
import com.dalsaria.launcher.ui.set.direct.DirectAppActivity;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppDialog;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.ui.set.lock.PasswordSetActivity;
import com.dalsaria.launcher.ui.set.u.UTransmissionSetActivity;
import com.dalsaria.launcher.ui.set.wifi.WifiActivity;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetActivity;
import com.dalsaria.launcher.ui.tab.TabMenuDialog;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetActivity;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikeDialog;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingActivity;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionFragment;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivity;

import dagger.Component;

@ViewerScope
@Component(
    dependencies = {AppComponent.class},
    modules = {ViewerModule.class, PresenterModule.class})
public interface ViewerComponent {

  // Overloads are chosen at compile time from the static type of the argument. Pass the concrete
  // class, not a reference typed as a shared base, or the subclass's fields stay unfilled.
  void inject(AutoCleanActivity autoCleanActivity);

  void inject(CleanActivity cleanActivity);

  void inject(AutoWallpaperImageView autoWallpaperImageView);

  void inject(EditAppDialog editAppDialog);

  void inject(CreateAppFolderDialog createAppFolderDialog);

  void inject(DeleteSureDialog deleteSureDialog);

  void inject(EditAppFolderDialog editAppFolderDialog);

  void inject(GivenAppDialog givenAppDialog);

  void inject(AddAppToFolderDialog addAppToFolderDialog);

  void inject(ShowFolderAppDialog showFolderAppDialog);

  void inject(SiteEditDialog siteEditDialog);

  void inject(RenameAppDialog renameAppDialog);

  // Custom views and screen viewers take part alongside activities. Each one passed here must be
  // the same object its ViewerModule wraps if its presenters are to talk back to it.
  void inject(FirstScreenViewer firstScreenViewer);

  void inject(FitStatusBarView fitStatusBarView);

  void inject(FitWeatherView fitWeatherView);

  void inject(SecondScreenViewer secondScreenViewer);

  void inject(TopScreenViewer topScreenViewer);

  void inject(TvNecessaryActivity tvNecessaryActivity);

  void inject(ScreensaverActivity screensaverActivity);

  void inject(ScreensaverMyActivity screensaverMyActivity);

  void inject(ScreensaverSetActivity screensaverSetActivity);

  void inject(AboutActivity aboutActivity);

  void inject(CurrencySetActivity currencySetActivity);

  void inject(DirectAppActivity directAppActivity);

  void inject(SelectAppDialog selectAppDialog);

  void inject(FileFastTransmissionActivity fileFastTransmissionActivity);

  void inject(PasswordDialog passwordDialog);

  void inject(PasswordSetActivity passwordSetActivity);

  void inject(UTransmissionSetActivity uTransmissionSetActivity);

  void inject(WifiActivity wifiActivity);

  void inject(WxFastTransmissionSetActivity wxFastTransmissionSetActivity);

  void inject(TabMenuDialog tabMenuDialog);

  void inject(WallpaperAutoSetActivity wallpaperAutoSetActivity);

  void inject(WallpaperLikeDialog wallpaperLikeDialog);

  void inject(WallpaperSettingActivity wallpaperSettingActivity);

  // The three wallpaper fragments each get their own overload, matching the three distinct
  // WallpaperContract bindings in PresenterModule.
  void inject(CollectionFragment collectionFragment);

  void inject(WallpaperFragment wallpaperFragment);

  void inject(WallpaperFunctionFragment wallpaperFunctionFragment);

  void inject(PreviewWallpaperActivity previewWallpaperActivity);

}
