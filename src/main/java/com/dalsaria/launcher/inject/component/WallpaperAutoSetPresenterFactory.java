/*
 * Produces WallpaperAutoSetContract.WallpaperAutoSetPresenter via
 * PresenterModule.provideWallpaperAutoSetPresenter. LauncherComponent uses it for
 * WallpaperAutoSetActivity.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WallpaperAutoSetPresenterFactory implements Factory<WallpaperAutoSetContract.WallpaperAutoSetPresenter> {
	private final PresenterModule module;
	private final Provider<BaseViewer> viewerProvider;

	public WallpaperAutoSetPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
		this.module = module;
		this.viewerProvider = viewerProvider;
	}

	/**
	 * Each call gets a viewer from viewerProvider and asks the module anew. It throws
	 * NullPointerException with the message below if the module returns null.
	 */
	@Override
	public WallpaperAutoSetContract.WallpaperAutoSetPresenter get() {
		return Preconditions.checkNotNull(
				module.provideWallpaperAutoSetPresenter(viewerProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<WallpaperAutoSetContract.WallpaperAutoSetPresenter> create(PresenterModule module, Provider<BaseViewer> viewerProvider) {
		return new WallpaperAutoSetPresenterFactory(module, viewerProvider);
	}
}
