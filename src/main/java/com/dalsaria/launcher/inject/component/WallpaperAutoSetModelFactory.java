/*
 * Produces WallpaperLikeContract.WallpaperLikePresenter through
 * PresenterModule.provideWallpaperAutoPresenter. LauncherComponent uses it for
 * WallpaperLikeDialog.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikeContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WallpaperAutoSetModelFactory implements Factory<WallpaperLikeContract.WallpaperLikePresenter> {
	private final PresenterModule module;
	private final Provider<BaseViewer> viewerProvider;

	public WallpaperAutoSetModelFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
		this.module = module;
		this.viewerProvider = viewerProvider;
	}

	/**
	 * Fetches the viewer on each call and asks the module again. A null presenter from the module
	 * throws NullPointerException with the message below.
	 */
	@Override
	public WallpaperLikeContract.WallpaperLikePresenter get() {
		return Preconditions.checkNotNull(
				module.provideWallpaperAutoPresenter(viewerProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<WallpaperLikeContract.WallpaperLikePresenter> create(PresenterModule module, Provider<BaseViewer> viewerProvider) {
		return new WallpaperAutoSetModelFactory(module, viewerProvider);
	}
}
