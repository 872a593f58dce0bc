/*
 * Holds one IOExceptionListener for the whole process, created lazily with double-checked locking;
 * the volatile instance field keeps other threads from seeing a half-built object.
 */
package com.dalvino.downloader.notify;

public class IOExceptionListenManager {
	private static volatile IOExceptionListenManager instance;

	private IOExceptionListener listenr;

	private IOExceptionListenManager() {

	}

	public IOExceptionListener getListenr() {
		return listenr;
	}

	public static IOExceptionListenManager getInstance() {
		if (instance == null) {
			synchronized (IOExceptionListenManager.class) {
				if (instance == null) {
					instance = new IOExceptionListenManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Replaces any earlier listener, and passing null clears it.
	 */
	public void setListener(IOExceptionListener listenr) {
		this.listenr = listenr;
	}
}
