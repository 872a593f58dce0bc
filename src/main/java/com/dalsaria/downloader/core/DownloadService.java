/*
 * Runs a background service that takes download requests as intents and keeps at most the
 * configured number of downloads running, holding the rest in a waiting queue. onStartCommand
 * reads an action code plus one entry or a list of entries and routes them through dispatch or
 * dispatchBatch. Running tasks report back through the handler, which updates the shared static
 * task map and queue, starts the next waiting entry and saves the entry's state to the store. Both
 * collections are static, so they are shared by every instance of the service.
 */
package com.dalsaria.downloader.core;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;

import download.lib.base.DownloadConfig;
import download.lib.base.store.DownloadEntryStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

@SuppressLint("NewApi")
public class DownloadService extends Service {
	// Message codes posted by DownloadTask to the handler
	static final int WHAT_ON_STOPPED = 1;
	static final int WHAT_EXECUTING = 2;
	static final int WHAT_ON_PAUSED = 3;
	static final int WHAT_FINISHED = 4;
	static final int WHAT_ON_ERROR = 6;

	private static final String KEY_DOWNLOAD_ENTRY = "key_download_entry";
	private static final String KEY_DOWNLOAD_ACTION = "key_download_action";
	private static final String KEY_DOWNLOAD_ALL_ENTRY = "key_download_all_entry";

	// Actions passed with KEY_DOWNLOAD_ACTION
	private static final int HALO_ACTION_ENQUEUE = 1;
	private static final int HALO_ACTION_PAUSE = 2;
	private static final int HALO_ACTIN_START = 3;
	private static final int HALO_ACTION_CANCEL = 4;
	private static final int HALO_ACTION_PAUSE_ALL = 5;
	private static final int HALO_ACTION_START_ALL_SAVED = 6;
	private static final int HALO_ACTIN_START_ALL = 7;
	private static final int HALO_ACTION_CANCEL_ALL = 8;

	private static HashMap<String, DownloadTask> runningTasks = new HashMap<String, DownloadTask>();
	private static LinkedBlockingDeque<DownloadEntry> waitingQueue = new LinkedBlockingDeque<DownloadEntry>();
	public Context context;
	private DownloadEntryStore entryStore;
	private ExecutorService executor;
	/**
	 * A no-argument Handler runs on the thread that builds the service, so task callbacks from
	 * worker threads are applied one at a time on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DownloadEntry entry = (DownloadEntry) msg.obj;
			switch (msg.what) {
			case WHAT_FINISHED:
				onTaskFinished(entry);
				break;
			case WHAT_ON_ERROR:
				onTaskFinished(entry);
				break;
			case WHAT_ON_STOPPED:
				cancel(entry);
				onTaskFinished(entry);
				// Returns instead of breaking because cancel has already deleted the entry from
				// the store, and the save below would write it back.
				return;
			case WHAT_ON_PAUSED:
				pause(entry);
				onTaskFinished(entry);
				break;
			}
			// Progress messages are saved only while the entry is downloading, so a late progress
			// report cannot overwrite a paused or cancelled status; every other message is always
			// saved.
			if (msg.what != WHAT_EXECUTING
					|| entry.status == DownloadStatus.downloading) {
				entryStore.save(entry);
			}
		}
	};

	private void pause(DownloadEntry entry) {
		// A running task is only flagged here; when it later reports the paused message, this
		// method runs again, finds no task in the map, and takes the else branch to mark the entry
		// paused and save it.
		DownloadTask runMan = runningTasks.remove(entry.id);
		if (runMan != null) {
			runMan.pause();
		} else {
			waitingQueue.remove(entry);
			// A completed entry keeps its status so a late pause cannot turn a finished download
			// back into a paused one.
			if (entry.status != DownloadStatus.completed) {
				entry.status = DownloadStatus.paused;
			}
			entryStore.save(entry);
		}
	}

	private void start(DownloadEntry entry) {
		enqueue(entry);
	}

	private synchronized void execute(DownloadEntry entry) {
		// Skips an entry whose id already has a task, so a repeated start request never launches a
		// second download for the same id.
		if (runningTasks != null && entry != null
				&& !runningTasks.containsKey(entry.id)) {
			DownloadTask downloadTask = new DownloadTask(entry, handler,
					executor,
					DownloadConfig.get(context).getDownloadContext());
			downloadTask.start();
			runningTasks.put(entry.id, downloadTask);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		executor = Executors.newCachedThreadPool();
		entryStore = DownloadEntryStore.getInstance(getApplicationContext());
	}

	@Override
	public void onDestroy() {
		if (executor != null) {
			executor.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			DownloadEntry entry = (DownloadEntry) intent
					.getSerializableExtra(KEY_DOWNLOAD_ENTRY);
			// Replaces the entry sent in the intent with the stored copy when one exists, so
			// status and progress come from the store rather than the sender.
			if (entry != null && entryStore.hasEntry(entry.id)) {
				entry = entryStore.findEntry(entry.id);
			}
			int action = intent.getIntExtra(KEY_DOWNLOAD_ACTION, -1);
			// Runs even when the entry is null, since the pause-all and start-all-saved actions do
			// not use one.
			dispatch(action, entry);
		}
		if (intent != null) {
			List<DownloadEntry> entries = (List<DownloadEntry>) intent
					.getSerializableExtra(KEY_DOWNLOAD_ALL_ENTRY);
			// Both paths read the same action key, but dispatchBatch only acts on start-all and
			// cancel-all.
			int action = intent.getIntExtra(KEY_DOWNLOAD_ACTION, -1);
			if (entries != null && entries.size() > 0) {
				dispatchBatch(action, entries);
			}
		}
		// START_STICKY lets the system restart the service with a null intent, which both null
		// checks above allow for.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void enqueueAll(List<DownloadEntry> entries) {
		if (entries != null) {
			for (DownloadEntry entry : entries) {
				enqueue(entry);
			}
		}
	}

	/**
	 * Task finished, release for next task.
	 */
	private void onTaskFinished(DownloadEntry entry) {
		DownloadTask runningTask = runningTasks.remove(entry.id);
		if (runningTask != null) {
			runningTask.markCancelled();
		}
		// Freeing a slot lets the next waiting entry start: with a limit of 2 and 2 running, one
		// finishing drops the count to 1, so enqueue(next) executes it rather than queueing it
		// again.
		DownloadEntry next = waitingQueue.poll();
		if (next != null) {
			enqueue(next);
		}
	}

	private void dispatchBatch(int action, List<DownloadEntry> entries) {
		switch (action) {
		case HALO_ACTIN_START_ALL:
			enqueueAll(entries);
			break;
		case HALO_ACTION_CANCEL_ALL:
			cancelAll(entries);
			break;
		}
	}

	private void enqueueSaved() {
		ArrayList<DownloadEntry> list = entryStore.loadAll();
		if (list != null) {
			for (DownloadEntry entry : list) {
				enqueue(entry);
			}
		}
	}

	private void dispatch(int action, DownloadEntry entry) {
		switch (action) {
		case HALO_ACTION_ENQUEUE:
			enqueue(entry);
			break;
		case HALO_ACTIN_START:
			start(entry);
			break;
		case HALO_ACTION_PAUSE:
			pause(entry);
			break;
		case HALO_ACTION_CANCEL:
			cancel(entry);
			break;
		case HALO_ACTION_PAUSE_ALL:
			pauseAll();
			break;
		case HALO_ACTION_START_ALL_SAVED:
			enqueueSaved();
			break;
		}
	}

	private void cancel(DownloadEntry entry) {
		if (entry == null) {
			return;
		}
		// The file is found from the URL through the download context, so partial data is removed
		// whether the entry was running or waiting.
		deleteDownloadedFile(entry.url);
		DownloadTask runningTask = runningTasks.remove(entry.id);
		if (runningTask != null) {
			runningTask.markCancelled();
			if (runningTask.getEntry() != null) {
				// Marks the task's own entry object too, since it may be a different instance from
				// the one passed in.
				runningTask.getEntry().status = DownloadStatus.cancelled;
			}
		} else {
			waitingQueue.remove(entry);
		}
		entry.status = DownloadStatus.cancelled;
		entryStore.delete(entry);
	}

	private void cancelAll(List<DownloadEntry> entries) {
		if (entries != null) {
			for (DownloadEntry entry : entries) {
				cancel(entry);
			}
		}
	}

	private void pauseAll() {
		// Drains the queue rather than clearing it so each waiting entry is saved as paused.
		while (waitingQueue.iterator().hasNext()) {
			DownloadEntry removed = waitingQueue.poll();
			removed.status = DownloadStatus.paused;
			entryStore.save(removed);
		}
		for (Map.Entry<String, DownloadTask> entry : runningTasks.entrySet()) {
			DownloadTask task = entry.getValue();
			task.pause();
		}
		// Tasks leave the map at once; their later paused messages take the not-running branch of
		// pause.
		runningTasks.clear();
	}

	private void enqueue(DownloadEntry entry) {
		// With a limit of 3 and 3 tasks running, a fourth entry is queued as waiting; with 2
		// running it starts at once.
		if (runningTasks.size() >= DownloadConfig.get(context)
				.getDownloadContext().getMaxTasks()) {
			if (!waitingQueue.contains(entry)) {
				waitingQueue.offer(entry);
				entry.status = DownloadStatus.waiting;
				entryStore.save(entry);
			} else {
				// An entry already queued is only saved again when its status needs resetting to
				// waiting.
				if (entry.status != DownloadStatus.waiting) {
					entry.status = DownloadStatus.waiting;
					entryStore.save(entry);
				}
			}
		} else {
			execute(entry);
		}
	}

	private void deleteDownloadedFile(String url) {
		DownloadConfig downloadConfig = DownloadConfig.get(context);
		File file = downloadConfig.getDownloadContext().resolveFile(url,
				context);
		if (file.exists()) {
			file.delete();
		}
	}
}
