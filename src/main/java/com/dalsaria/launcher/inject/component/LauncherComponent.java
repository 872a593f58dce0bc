/*
 * Wires the launcher's activities, dialogs, fragments and views to their presenters and to
 * services from the app-wide AppComponent. The Builder collects a ViewerModule, an AppComponent
 * and an optional PresenterModule, and build() passes itself to the private constructor, which
 * runs initialize once to create every provider and members injector and store each one in a
 * field. Most presenter providers come from a factory given the same PresenterModule and the
 * single viewer provider. Three anonymous providers forward to the AppComponent for Gson,
 * KeyValueStore and ConfigStore. Each inject overload then hands its target to the matching
 * MembersInjector; since initialize runs inside the only constructor, every injector is ready by
 * the time a caller holds the component.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.inject.app.AppComponent;
import com.dalsaria.launcher.ui.autoclean.AutoCleanActivity;
import com.dalsaria.launcher.ui.autoclean.AutoCleanActivityMembersInjector;
import com.dalsaria.launcher.ui.autoclean.AutoCleanContract;
import com.dalsaria.launcher.ui.autoclean.CleanActivity;
import com.dalsaria.launcher.ui.autoclean.CleanActivityMembersInjector;
import com.dalsaria.launcher.ui.autoclean.CleanContract;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppContract;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.CreateAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.CreateAppFolderDialog_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.DeleteSureDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.DeleteSureDialog_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderContract;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppContract;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppDialog;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppDialogMembersInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.AddAppToFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.AddAppToFolderDialog_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppContract;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.AppEditDialogInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialogInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditContract;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialog_MembersInjector;
import com.dalsaria.launcher.ui.main.viewer.AutoWallpaperImageView;
import com.dalsaria.launcher.ui.main.viewer.ClockContract;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenViewer_MembersInjector;
import com.dalsaria.launcher.ui.main.viewer.FitStatusBarView;
import com.dalsaria.launcher.ui.main.viewer.FitStatusBarView_MembersInjector;
import com.dalsaria.launcher.ui.main.viewer.FitWeatherView;
import com.dalsaria.launcher.ui.main.viewer.FitWeatherViewInjector;
import com.dalsaria.launcher.ui.main.viewer.MainScreenContract;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenContract;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenViewerMembersInjector;
import com.dalsaria.launcher.ui.main.viewer.TimeContract;
import com.dalsaria.launcher.ui.main.viewer.TopScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.TopScreenViewerMembersInjector;
import com.dalsaria.launcher.ui.main.viewer.WeatherContract;
import com.dalsaria.launcher.ui.necessary.NecessaryContract;
import com.dalsaria.launcher.ui.necessary.TvNecessaryActivity;
import com.dalsaria.launcher.ui.necessary.TvNecessaryActivity_MembersInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverActivity_MembersInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverContract;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMyActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMyActivity_MembersInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMyContract;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetActivity_MembersInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetContract;
import com.dalsaria.launcher.ui.set.AboutActivity;
import com.dalsaria.launcher.ui.set.AboutActivityInjector;
import com.dalsaria.launcher.ui.set.AppSettingsContract;
import com.dalsaria.launcher.ui.set.CurrencySetActivity;
import com.dalsaria.launcher.ui.set.CurrencySetActivityInjector;
import com.dalsaria.launcher.ui.set.GlobalConfigContract;
import com.dalsaria.launcher.ui.set.direct.DirectAppActivity;
import com.dalsaria.launcher.ui.set.direct.DirectAppActivity_MembersInjector;
import com.dalsaria.launcher.ui.set.direct.DirectAppPresenter;
import com.dalsaria.launcher.ui.set.direct.DirectAppPresenter_Factory;
import com.dalsaria.launcher.ui.set.direct.DirectAppPresenter_MembersInjector;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppDialog;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppDialog_MembersInjector;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppPresenter;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppPresenter_Factory;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivityMembersInjector;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionContract;
import com.dalsaria.launcher.ui.set.lock.PasswordContract;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog_MembersInjector;
import com.dalsaria.launcher.ui.set.lock.PasswordSetActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordSetActivity_MembersInjector;
import com.dalsaria.launcher.ui.set.u.UTransmissionSetActivity;
import com.dalsaria.launcher.ui.set.u.UTransmissionSetActivity_MembersInjector;
import com.dalsaria.launcher.ui.set.u.UTransmissionSetContract;
import com.dalsaria.launcher.ui.set.wifi.WifiActivity;
import com.dalsaria.launcher.ui.set.wifi.WifiActivity_MembersInjector;
import com.dalsaria.launcher.ui.set.wifi.WifiContract;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetActivity;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetActivity_MembersInjector;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetContract;
import com.dalsaria.launcher.ui.tab.TabMenuDialog;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetActivity;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetActivity_MembersInjector;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetContract;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikeContract;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikeDialog;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikeDialog_MembersInjector;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingActivity;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingActivity_MembersInjector;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionFragment_MembersInjector;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFragment_MembersInjector;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionFragment_MembersInjector;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivity;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivityMembersInjector;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.google.gson.Gson;
import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Callers get this class only as the ViewerComponent returned by Builder.build(), so its fields
 * are reached only through the inject overloads.
 */
public final class LauncherComponent implements ViewerComponent {
	/**
	 * Every field below is assigned exactly once, in initialize, and only read after that.
	 * Provider fields yield a presenter or service when get() is called. MembersInjector fields
	 * fill the injected members of an object that already exists, whatever their names say.
	 */
	private Provider<SecondScreenContract.SecondScreenActions> secondScreenPresenterProvider;
	private Provider<ClockContract.Presenter> topScreenPresenterProvider;
	private Provider<TimeContract.Presenter> fitStatusBarPresenterProvider;
	private Provider<WeatherContract.Presenter> weatherPresenterProvider;
	private Provider<ScreensaverContract.Presenter> screensaverPresenterProvider;
	private Provider<DirectAppPresenter> directAppPresenterProvider;
	private MembersInjector<CleanActivity> cleanActivityInjector;
	private Provider<CleanContract.Presenter> cleanPresenterProvider;
	private MembersInjector<AboutActivity> aboutActivityInjector;
	private Provider<SiteEditContract.Presenter> siteEditPresenterProvider;
	private Provider<GlobalConfigContract.GlobalConfigPresenter> aboutPresenterProvider;
	private Provider<GivenAppContract.GivenAppPresenter> givenAppPresenterProvider;
	private MembersInjector<SiteEditDialog> siteEditDialogInjector;
	private MembersInjector<FirstScreenViewer> firstScreenInjector;
	private Provider<MainScreenContract.Presenter> firstScreenPresenterProvider;
	private Provider<PreviewWallpaperContract.Presenter> previewPresenterProvider;
	private MembersInjector<SecondScreenViewer> secondScreenInjector;
	/**
	 * Reads Gson from the AppComponent on every get(). It is shared by the FirstScreenViewer and
	 * PreviewWallpaperActivity injectors.
	 */
	private Provider<Gson> getGsonProvider;
	private Provider<EditAppContract.Presenter> editAppPresenterProvider;
	private Provider<WallpaperLikeContract.WallpaperLikePresenter> wallpaperLikePresenterProvider;
	private MembersInjector<WallpaperSettingActivity> wallpaperSettingActivityInjector;
	private Provider<WallpaperContract.WallpaperSettingPresenter> wallpaperSettingPresenterProvider;
	private MembersInjector<WallpaperLikeDialog> wallpaperLikeDialogInjector;
	private MembersInjector<PreviewWallpaperActivity> previewWallpaperActivityInjector;
	private Provider<WallpaperContract.WallpaperItemView> collectionPresenterProvider;
	private MembersInjector<CollectionFragment> collectionFragmentInjector;
	private MembersInjector<WallpaperFragment> wallpaperFragmentInjector;
	private Provider<WallpaperContract.WallpaperNameView> wallpaperFragmentPresenterProvider;
	private MembersInjector<EditAppDialog> editAppDialogInjector;
	private MembersInjector<CreateAppFolderDialog> createAppFolderDialogInjectorProvider;
	private MembersInjector<EditAppFolderDialog> editAppFolderDialogInjectorProvider;
	private Provider<EditAppFolderContract.Presenter> appFolderPresenterProvider;
	private MembersInjector<ShowFolderAppDialog> showFolderAppDialogInjector;
	private Provider<WallpaperContract.WallpaperFunctionView> wallpaperFunctionPresenterProvider;
	private MembersInjector<WallpaperFunctionFragment> wallpaperFunctionFragmentInjector;
	private MembersInjector<GivenAppDialog> givenAppDialogInjectorProvider;
	private MembersInjector<AddAppToFolderDialog> addAppToFolderDialogInjectorProvider;
	/**
	 * KeyValueStore taken from the AppComponent. It feeds the DirectAppPresenter members injector
	 * and the WallpaperAutoSetActivity injector.
	 */
	private Provider<KeyValueStore> interactorProvider;
	private MembersInjector<DirectAppPresenter> directAppPresenterMembersInjector;
	private MembersInjector<DirectAppActivity> directAppInjector;
	private Provider<AppSettingsContract.AppSettingsPresenter> modelAppSettingsPresenterProvider;
	private MembersInjector<CurrencySetActivity> currencySetInjector;
	private MembersInjector<DeleteSureDialog> deleteSureDialogInjector;
	private Provider<ScreensaverSetContract.ScreensaverSetPresenter> screensaverSetPresenterProvider;
	private MembersInjector<ScreensaverSetActivity> screensaverSetInjector;
	private Provider<RenameAppContract.Presenter> renameAppPresenterProvider;
	private MembersInjector<RenameAppDialog> renameAppDialogInjectorProvider;
	private MembersInjector<ScreensaverActivity> screensaverInjector;
	private MembersInjector<FitWeatherView> fitWeatherViewInjector;
	private MembersInjector<FitStatusBarView> fitStatusBarViewInjector;
	private MembersInjector<TopScreenViewer> topScreenInjector;
	private Provider<WallpaperAutoSetContract.WallpaperAutoSetPresenter> wallpaperAutoSetPresenterProvider;
	/**
	 * Built first in initialize from the ViewerModule and passed to every presenter factory, so
	 * all presenters get their BaseViewer from this one source.
	 */
	private Provider<BaseViewer> viewerProvider;
	/**
	 * ConfigStore from the AppComponent. Only the WallpaperAutoSetActivity injector uses it.
	 */
	private Provider<ConfigStore> toolsProvider;
	private MembersInjector<WallpaperAutoSetActivity> wallpaperAutoSetActivityInjector;
	private Provider<PasswordContract.Presenter> lockModelProvider;
	private MembersInjector<PasswordSetActivity> passwordSetActivityInjector;
	private MembersInjector<PasswordDialog> passwordDialogInjector;
	private Provider<SelectAppPresenter> selectAppPresenterProvider;
	private MembersInjector<SelectAppDialog> selectAppDialogInjectorProvider;
	private Provider<ScreensaverMyContract.ScreensaverMyPresenter> screensaverMyPresenterProvider;
	private MembersInjector<ScreensaverMyActivity> screensaverMyActivityInjector;
	private MembersInjector<WxFastTransmissionSetActivity> wxFastTransmissionSetActivityInjector;
	private Provider<WxFastTransmissionSetContract.WxTransmissionPresenter> wxPresenterProvider;
	private MembersInjector<WifiActivity> wifiActivityInjector;
	private Provider<WifiContract.Presenter> wifiPresenterProvider;
	private MembersInjector<FileFastTransmissionActivity> fileFastTransmissionActivityInjector;
	private Provider<FileFastTransmissionContract.FileTransmissionPresenter> filePresenterProvider;
	private MembersInjector<UTransmissionSetActivity> uTransmissionSetActivityInjector;
	private Provider<UTransmissionSetContract.Presenter> uPresenterProvider;
	private MembersInjector<AutoCleanActivity> autoCleanActivityInjector;
	private Provider<AutoCleanContract.Presenter> autoCleanPresenterProvider;
	private MembersInjector<TvNecessaryActivity> tvNecessaryActivityInjector;
	private Provider<NecessaryContract.NecessaryPresenter> necessaryPresenterProvider;

	/**
	 * Private, so a component can only come from Builder.build(), which has already checked or
	 * defaulted all three builder fields before initialize reads them.
	 */
	private LauncherComponent(Builder builder) {
		initialize(builder);
	}

	/**
	 * Entry point for creating a component. Set the viewer module and the AppComponent on the
	 * returned Builder before calling build().
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Assignment order matters. Each create call receives the current value of the provider fields
	 * it is given, so a provider must be assigned above the line that builds an injector from it.
	 * For example, moving the KeyValueStore provider below the DirectAppPresenter members injector
	 * would hand that injector null. No provider here is wrapped in a caching layer, so whether
	 * instances are reused depends on what the factories and modules return.
	 */
	private void initialize(final Builder builder) {
		// Created before anything else because every presenter factory that follows takes
		// viewerProvider as an argument.
		this.viewerProvider = ViewerFactory.create(builder.componentModule);
		this.cleanPresenterProvider = CleanPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.cleanActivityInjector = CleanActivityMembersInjector.create(cleanPresenterProvider);
		this.aboutPresenterProvider = GlobalConfigPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.aboutActivityInjector = AboutActivityInjector.create(aboutPresenterProvider);
		this.siteEditPresenterProvider = SiteEditPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.siteEditDialogInjector = SiteEditDialog_MembersInjector.create(siteEditPresenterProvider);
		this.firstScreenPresenterProvider = FirstScreenPresenterFactory.create(builder.presenterModule, viewerProvider);
		// The anonymous provider copies builder.appDependencies into its own final field when it
		// is created, so later changes to the Builder do not reach it. get() asks the AppComponent
		// each time and throws NullPointerException with the given message if getGson() returns
		// null.
		this.getGsonProvider = new Provider<Gson>() {
			private final AppComponent appComponent = builder.appDependencies;

			@Override
			public Gson get() {
				return Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
			}
		};
		// FirstScreenViewer receives two providers, its presenter and Gson, so both fields must
		// already be set here.
		this.firstScreenInjector = FirstScreenViewer_MembersInjector.create(firstScreenPresenterProvider, getGsonProvider);
		this.secondScreenPresenterProvider = SecondScreenPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.secondScreenInjector = SecondScreenViewerMembersInjector.create(secondScreenPresenterProvider);
		this.wallpaperSettingPresenterProvider = WallpaperMainPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.wallpaperSettingActivityInjector = WallpaperSettingActivity_MembersInjector.create(wallpaperSettingPresenterProvider);
		this.wallpaperLikePresenterProvider = WallpaperAutoSetModelFactory.create(builder.presenterModule, viewerProvider);
		this.wallpaperLikeDialogInjector = WallpaperLikeDialog_MembersInjector.create(wallpaperLikePresenterProvider);
		this.previewPresenterProvider = WallpaperPreviewPresenterFactory.create(builder.presenterModule, viewerProvider);
		// PreviewWallpaperActivity, like FirstScreenViewer, also takes the Gson provider alongside
		// its presenter provider.
		this.previewWallpaperActivityInjector = PreviewWallpaperActivityMembersInjector.create(previewPresenterProvider, getGsonProvider);
		this.editAppPresenterProvider = EditAppPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.editAppDialogInjector = EditAppDialog_MembersInjector.create(editAppPresenterProvider);
		this.appFolderPresenterProvider = EditAppFolderPresenterFactory.create(builder.presenterModule, viewerProvider);
		// One appFolderPresenterProvider serves three targets: the create-folder dialog here, the
		// edit-folder dialog on the next line, and DeleteSureDialog further down.
		this.createAppFolderDialogInjectorProvider = CreateAppFolderDialog_MembersInjector.create(appFolderPresenterProvider);
		this.editAppFolderDialogInjectorProvider = EditAppFolderDialog_MembersInjector.create(appFolderPresenterProvider);
		// The site-edit presenter provider is reused for ShowFolderAppDialog and
		// AddAppToFolderDialog as well as SiteEditDialog.
		this.showFolderAppDialogInjector = ShowFolderAppDialogInjector.create(siteEditPresenterProvider);
		this.givenAppPresenterProvider = GivenAppPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.givenAppDialogInjectorProvider = GivenAppDialogMembersInjector.create(givenAppPresenterProvider);
		this.addAppToFolderDialogInjectorProvider = AddAppToFolderDialog_MembersInjector.create(siteEditPresenterProvider);
		// Same pattern as the Gson provider, for the KeyValueStore. It must be assigned before
		// both the DirectAppPresenter members injector and the WallpaperAutoSetActivity injector
		// read it.
		this.interactorProvider = new Provider<KeyValueStore>() {
			private final AppComponent appComponent = builder.appDependencies;

			@Override
			public KeyValueStore get() {
				return Preconditions.checkNotNull(
						appComponent.getKeyValueStore(), "Cannot return null from a non-@Nullable component method");
			}
		};
		// DirectAppPresenter is not built from the PresenterModule. Its factory receives this
		// members injector, built on the KeyValueStore provider, together with the viewer
		// provider. The activity injector on the following line then depends on that factory.
		this.directAppPresenterMembersInjector = DirectAppPresenter_MembersInjector.create(interactorProvider);
		this.directAppPresenterProvider = DirectAppPresenter_Factory.create(directAppPresenterMembersInjector, viewerProvider);
		this.directAppInjector = DirectAppActivity_MembersInjector.create(directAppPresenterProvider);
		this.deleteSureDialogInjector = DeleteSureDialog_MembersInjector.create(appFolderPresenterProvider);
		this.screensaverPresenterProvider = ScreensaverPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.screensaverInjector = ScreensaverActivity_MembersInjector.create(screensaverPresenterProvider);
		this.weatherPresenterProvider = WeatherPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.fitWeatherViewInjector = FitWeatherViewInjector.create(weatherPresenterProvider);
		this.fitStatusBarPresenterProvider = TimePresenterFactory.create(builder.presenterModule, viewerProvider);
		this.fitStatusBarViewInjector = FitStatusBarView_MembersInjector.create(fitStatusBarPresenterProvider);
		this.topScreenPresenterProvider = ClockPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.topScreenInjector = TopScreenViewerMembersInjector.create(topScreenPresenterProvider);
		// This app-settings presenter provider feeds both CurrencySetActivity and, a few lines
		// down, PasswordSetActivity.
		this.modelAppSettingsPresenterProvider = SetPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.currencySetInjector = CurrencySetActivityInjector.create(modelAppSettingsPresenterProvider);
		this.screensaverSetPresenterProvider = ScreensaverSetPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.screensaverSetInjector = ScreensaverSetActivity_MembersInjector.create(screensaverSetPresenterProvider);
		// Same forwarding pattern as the Gson provider, for the ConfigStore. It fails with
		// NullPointerException if getConfigStore() returns null.
		this.toolsProvider = new Provider<ConfigStore>() {
			private final AppComponent appComponent = builder.appDependencies;

			@Override
			public ConfigStore get() {
				return Preconditions.checkNotNull(
						appComponent.getConfigStore(), "Cannot return null from a non-@Nullable component method");
			}
		};
		this.wallpaperAutoSetPresenterProvider = WallpaperAutoSetPresenterFactory.create(builder.presenterModule, viewerProvider);
		// WallpaperAutoSetActivity needs three providers. The KeyValueStore, ConfigStore and
		// auto-set presenter providers are all assigned above this line, and any reordering that
		// moves one of them below it would pass null.
		this.wallpaperAutoSetActivityInjector = WallpaperAutoSetActivity_MembersInjector.create(interactorProvider, toolsProvider, wallpaperAutoSetPresenterProvider);
		// PasswordSetActivity shares the app-settings presenter with CurrencySetActivity.
		// PasswordDialog, two lines down, instead gets the separate lock presenter.
		this.passwordSetActivityInjector = PasswordSetActivity_MembersInjector.create(modelAppSettingsPresenterProvider);
		this.lockModelProvider = LockPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.passwordDialogInjector = PasswordDialog_MembersInjector.create(lockModelProvider);
		// SelectAppPresenter gets a no-op members injector, so its factory has only the viewer
		// provider to work with.
		this.selectAppPresenterProvider = SelectAppPresenter_Factory.create(MembersInjectors.noOp(), viewerProvider);
		this.selectAppDialogInjectorProvider = SelectAppDialog_MembersInjector.create(selectAppPresenterProvider);
		this.screensaverMyPresenterProvider = ScreensaverMyPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.screensaverMyActivityInjector = ScreensaverMyActivity_MembersInjector.create(screensaverMyPresenterProvider);
		this.wxPresenterProvider = WxPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.wxFastTransmissionSetActivityInjector = WxFastTransmissionSetActivity_MembersInjector.create(wxPresenterProvider);
		this.wifiPresenterProvider = WifiPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.wifiActivityInjector = WifiActivity_MembersInjector.create(wifiPresenterProvider);
		this.filePresenterProvider = FilePresenterFactory.create(builder.presenterModule, viewerProvider);
		this.fileFastTransmissionActivityInjector = FileFastTransmissionActivityMembersInjector.create(filePresenterProvider);
		this.uPresenterProvider = UTransmissionPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.uTransmissionSetActivityInjector = UTransmissionSetActivity_MembersInjector.create(uPresenterProvider);
		this.autoCleanPresenterProvider = AutocleanPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.autoCleanActivityInjector = AutoCleanActivityMembersInjector.create(autoCleanPresenterProvider);
		this.necessaryPresenterProvider = NecessaryPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.tvNecessaryActivityInjector = TvNecessaryActivity_MembersInjector.create(necessaryPresenterProvider);
		this.wallpaperFragmentPresenterProvider = WallpaperTabPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.wallpaperFragmentInjector = WallpaperFragment_MembersInjector.create(wallpaperFragmentPresenterProvider);
		this.collectionPresenterProvider = WallpaperFragmentPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.collectionFragmentInjector = CollectionFragment_MembersInjector.create(collectionPresenterProvider);
		this.wallpaperFunctionPresenterProvider = WallpaperFunctionPresenterFactory.create(builder.presenterModule, viewerProvider);
		this.wallpaperFunctionFragmentInjector = WallpaperFunctionFragment_MembersInjector.create(wallpaperFunctionPresenterProvider);
		this.renameAppPresenterProvider = RenameAppPresenterFactory.create(builder.presenterModule, viewerProvider);
		// RenameAppDialog is injected through AppEditDialogInjector, built on the rename presenter
		// provider from the line above.
		this.renameAppDialogInjectorProvider = AppEditDialogInjector.create(renameAppPresenterProvider);
	}

	/**
	 * Each inject overload forwards its target to the MembersInjector built for that type in
	 * initialize. The target's members are filled through the providers that injector was created
	 * with.
	 */
	@Override
	public void inject(CleanActivity activity) {
		cleanActivityInjector.injectMembers(activity);
	}

	@Override
	public void inject(AboutActivity activity) {
		aboutActivityInjector.injectMembers(activity);
	}

	/**
	 * TabMenuDialog has no stored injector. The no-op injector leaves the dialog untouched, so it
	 * receives nothing from this component.
	 */
	@Override
	public void inject(TabMenuDialog dialog) {
		MembersInjectors.noOp().injectMembers(dialog);
	}

	@Override
	public void inject(SiteEditDialog dialog) {
		siteEditDialogInjector.injectMembers(dialog);
	}

	/**
	 * Fills both the presenter and the Gson dependency of the viewer, per the injector built in
	 * initialize.
	 */
	@Override
	public void inject(FirstScreenViewer viewer) {
		firstScreenInjector.injectMembers(viewer);
	}

	@Override
	public void inject(SecondScreenViewer viewer) {
		secondScreenInjector.injectMembers(viewer);
	}

	@Override
	public void inject(WallpaperSettingActivity activity) {
		wallpaperSettingActivityInjector.injectMembers(activity);
	}

	@Override
	public void inject(WallpaperLikeDialog dialog) {
		wallpaperLikeDialogInjector.injectMembers(dialog);
	}

	@Override
	public void inject(PreviewWallpaperActivity activity) {
		previewWallpaperActivityInjector.injectMembers(activity);
	}

	@Override
	public void inject(WallpaperFragment fragment) {
		wallpaperFragmentInjector.injectMembers(fragment);
	}

	@Override
	public void inject(CollectionFragment fragment) {
		collectionFragmentInjector.injectMembers(fragment);
	}

	@Override
	public void inject(EditAppDialog dialog) {
		editAppDialogInjector.injectMembers(dialog);
	}

	@Override
	public void inject(CreateAppFolderDialog dialog) {
		createAppFolderDialogInjectorProvider.injectMembers(dialog);
	}

	@Override
	public void inject(EditAppFolderDialog dialog) {
		editAppFolderDialogInjectorProvider.injectMembers(dialog);
	}

	@Override
	public void inject(ShowFolderAppDialog dialog) {
		showFolderAppDialogInjector.injectMembers(dialog);
	}

	@Override
	public void inject(WallpaperFunctionFragment fragment) {
		wallpaperFunctionFragmentInjector.injectMembers(fragment);
	}

	@Override
	public void inject(GivenAppDialog dialog) {
		givenAppDialogInjectorProvider.injectMembers(dialog);
	}

	@Override
	public void inject(AddAppToFolderDialog dialog) {
		addAppToFolderDialogInjectorProvider.injectMembers(dialog);
	}

	/**
	 * The activity's presenter comes from DirectAppPresenter_Factory, which in turn has the
	 * KeyValueStore members injector.
	 */
	@Override
	public void inject(DirectAppActivity activity) {
		directAppInjector.injectMembers(activity);
	}

	/**
	 * As with TabMenuDialog, this uses a no-op injector, so the view is passed through without any
	 * member being set.
	 */
	@Override
	public void inject(AutoWallpaperImageView view) {
		MembersInjectors.noOp().injectMembers(view);
	}

	@Override
	public void inject(CurrencySetActivity activity) {
		currencySetInjector.injectMembers(activity);
	}

	@Override
	public void inject(DeleteSureDialog dialog) {
		deleteSureDialogInjector.injectMembers(dialog);
	}

	@Override
	public void inject(ScreensaverSetActivity activity) {
		screensaverSetInjector.injectMembers(activity);
	}

	@Override
	public void inject(RenameAppDialog dialog) {
		renameAppDialogInjectorProvider.injectMembers(dialog);
	}

	@Override
	public void inject(ScreensaverActivity activity) {
		screensaverInjector.injectMembers(activity);
	}

	@Override
	public void inject(FitWeatherView view) {
		fitWeatherViewInjector.injectMembers(view);
	}

	@Override
	public void inject(FitStatusBarView view) {
		fitStatusBarViewInjector.injectMembers(view);
	}

	@Override
	public void inject(TopScreenViewer viewer) {
		topScreenInjector.injectMembers(viewer);
	}

	@Override
	public void inject(WallpaperAutoSetActivity activity) {
		// The only target here that receives the ConfigStore, together with the KeyValueStore and
		// its own presenter.
		wallpaperAutoSetActivityInjector.injectMembers(activity);
	}

	@Override
	public void inject(PasswordSetActivity activity) {
		passwordSetActivityInjector.injectMembers(activity);
	}

	@Override
	public void inject(PasswordDialog dialog) {
		passwordDialogInjector.injectMembers(dialog);
	}

	@Override
	public void inject(SelectAppDialog dialog) {
		selectAppDialogInjectorProvider.injectMembers(dialog);
	}

	@Override
	public void inject(ScreensaverMyActivity activity) {
		screensaverMyActivityInjector.injectMembers(activity);
	}

	@Override
	public void inject(WxFastTransmissionSetActivity activity) {
		wxFastTransmissionSetActivityInjector.injectMembers(activity);
	}

	@Override
	public void inject(WifiActivity activity) {
		wifiActivityInjector.injectMembers(activity);
	}

	@Override
	public void inject(FileFastTransmissionActivity activity) {
		fileFastTransmissionActivityInjector.injectMembers(activity);
	}

	@Override
	public void inject(UTransmissionSetActivity activity) {
		uTransmissionSetActivityInjector.injectMembers(activity);
	}

	@Override
	public void inject(AutoCleanActivity activity) {
		autoCleanActivityInjector.injectMembers(activity);
	}

	@Override
	public void inject(TvNecessaryActivity activity) {
		tvNecessaryActivityInjector.injectMembers(activity);
	}

	/**
	 * Holds the three inputs that initialize reads. The ViewerModule and the AppComponent are
	 * required; the PresenterModule is optional.
	 */
	public static final class Builder {
		/**
		 * Required. build() rejects a Builder where this is still null.
		 */
		private ViewerModule componentModule;
		/**
		 * Optional. build() creates a default PresenterModule when none was supplied.
		 */
		private PresenterModule presenterModule;
		private AppComponent appDependencies;

		private Builder() {
		}

		/**
		 * Checks the viewer module first, then the AppComponent, and throws IllegalStateException
		 * naming the missing class. If both are unset, the message names ViewerModule. A default
		 * PresenterModule is written back into this Builder, so a second build() reuses that same
		 * instance while creating a new component.
		 */
		public ViewerComponent build() {
			if (componentModule == null) {
				throw new IllegalStateException(ViewerModule.class.getCanonicalName() + " must be set");
			}
			if (presenterModule == null) {
				// Stored in the Builder field rather than a local, because the component's
				// constructor reads presenterModule from the Builder.
				this.presenterModule = new PresenterModule();
			}
			if (appDependencies == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new LauncherComponent(this);
		}

		/**
		 * Passing null throws NullPointerException at once through checkNotNull, so build() only
		 * sees null when the setter was never called. Returns this so calls can be chained.
		 */
		public Builder viewerModule(ViewerModule componentModule) {
			this.componentModule = Preconditions.checkNotNull(componentModule);
			return this;
		}

		public Builder presenterModule(PresenterModule presenterModule) {
			this.presenterModule = Preconditions.checkNotNull(presenterModule);
			return this;
		}

		public Builder appComponent(AppComponent appComponent) {
			this.appDependencies = Preconditions.checkNotNull(appComponent);
			return this;
		}

		/**
		 * Alias that delegates to appComponent, so it sets the same field with the same null
		 * check.
		 */
		public Builder applicationComponent(AppComponent appComponent) {
			return appComponent(appComponent);
		}
	}
}
