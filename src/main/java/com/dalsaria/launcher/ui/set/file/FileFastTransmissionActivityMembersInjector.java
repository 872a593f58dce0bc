/*
 * Dagger members injector that sets FileFastTransmissionActivity's presenter field from a
 * Provider.
 */
package com.dalsaria.launcher.ui.set.file;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileFastTransmissionActivityMembersInjector implements MembersInjector<FileFastTransmissionActivity> {
	private final Provider<FileFastTransmissionContract.FileTransmissionPresenter> presenterProvider;

	public FileFastTransmissionActivityMembersInjector(Provider<FileFastTransmissionContract.FileTransmissionPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<FileFastTransmissionActivity> create(Provider<FileFastTransmissionContract.FileTransmissionPresenter> presenterProvider) {
		return new FileFastTransmissionActivityMembersInjector(presenterProvider);
	}

	@Override
	public void injectMembers(FileFastTransmissionActivity instance) {
		injectPresenter(instance);
	}

	/**
	 * Throws NullPointerException for a null activity; otherwise it assigns whatever the provider
	 * returns, so the provider decides whether instances are shared.
	 */
	public void injectPresenter(FileFastTransmissionActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			instance.presenter = presenterProvider.get();
		}
	}
}
