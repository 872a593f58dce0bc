/*
 * Wraps one download entry, hands the transfer to a DownloadTask2 runnable on the service's
 * executor, and turns that runnable's callbacks into messages for the service handler. Pause and
 * cancel only set flags on the shared entry object.
 */
package com.dalsaria.downloader.core;

import android.os.Handler;
import android.os.Message;

import com.dalsaria.downloader.entities.DownloadEntry;

import com.dalsaria.flames.phrike.core.TickTack;

import download.lib.base.DownloadContext;

import java.util.concurrent.ExecutorService;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class DownloadTask implements DownloadTask2.DownloadCallback {
	private DownloadEntry entry;
	private Handler handler;
	private ExecutorService executor;
	private DownloadContext settings;

	public DownloadTask(DownloadEntry entry, Handler handler,
			ExecutorService executor, DownloadContext settings) {
		this.entry = entry;
		this.handler = handler;
		this.executor = executor;
		this.settings = settings;
	}

	private void postState(DownloadEntry entry, int state) {
		Message msg = handler.obtainMessage();
		msg.what = state;
		msg.obj = entry;
		handler.sendMessage(msg);
	}

	private void prepare() {
		// Clears the pause flag so an entry resumed after a pause is not treated as paused again,
		// and sets range support before the worker reads it.
		entry.isPaused = false;
		entry.isSupportRange = true;
		try {
			submit();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public synchronized void onComplete() {
		postState(entry, DownloadService.WHAT_FINISHED);
	}

	@Override
	public void onCancel() {
		postState(entry, DownloadService.WHAT_ON_STOPPED);
	}

	public void markCancelled() {
		entry.isCannceled = true;
	}

	public DownloadEntry getEntry() {
		return entry;
	}

	public void pause() {
		entry.isPaused = true;
	}

	public void start() {
		prepare();
	}

	public void submit() {
		DownloadTask2 downloadTask2 = new DownloadTask2(entry,
				DownloadTask.this, settings);
		executor.execute(downloadTask2);
	}

	@Override
	public synchronized void onProgress(int totalProgress) {
		// Updates are throttled: progress is posted only when the shared TickTack instance reports
		// it is time to notify.
		if (TickTack.getInstance().needToNotify()) {
			int totalLength = entry.totalLength;
			// A total length of 0 is treated as unknown and nothing is posted; otherwise, for
			// example, 512 of 2048 bytes gives 25 percent.
			if (totalLength != 0) {
				if (entry.currentLength > totalLength) {
					entry.currentLength = totalLength;
				}
				entry.progress = ((float) entry.currentLength / (float) entry.totalLength) * 100f;
				postState(entry, DownloadService.WHAT_EXECUTING);
			}
		}
	}

	@Override
	public synchronized void onPaused() {
		postState(entry, DownloadService.WHAT_ON_PAUSED);
	}
}
