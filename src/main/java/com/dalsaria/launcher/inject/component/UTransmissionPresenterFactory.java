/*
 * Supplies UTransmissionSetContract.Presenter by calling the PresenterModule with the viewer taken
 * from the viewer provider at each get().
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.set.u.UTransmissionSetContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UTransmissionPresenterFactory implements Factory<UTransmissionSetContract.Presenter> {
	private final PresenterModule module;
	private final Provider<BaseViewer> viewerProvider;

	public UTransmissionPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
		this.module = module;
		this.viewerProvider = viewerProvider;
	}

	/**
	 * Nothing is cached, so every call reaches the module again. A null result from
	 * provideUTransmissionPresenter throws NullPointerException with the message below.
	 */
	@Override
	public UTransmissionSetContract.Presenter get() {
		return Preconditions.checkNotNull(
				module.provideUTransmissionPresenter(viewerProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<UTransmissionSetContract.Presenter> create(PresenterModule module, Provider<BaseViewer> viewerProvider) {
		return new UTransmissionPresenterFactory(module, viewerProvider);
	}
}
