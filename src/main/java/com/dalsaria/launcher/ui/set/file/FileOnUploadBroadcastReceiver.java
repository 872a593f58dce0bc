/*
 * Queues the file details carried by upload broadcasts and hands them to an UploadListener one at
 * a time, through delayed handler messages. Each queued entry is copied into a new
 * FastUploadFileInfo before delivery.
 */
package com.dalsaria.launcher.ui.set.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.library.utils.MessageHandler;

import java.util.ArrayList;

public class FileOnUploadBroadcastReceiver extends BroadcastReceiver {

	private UploadListener listener;
	/**
	 * First-in, first-out queue: onReceive appends to it and each handler message consumes the
	 * head.
	 */
	private ArrayList<FastUploadFileInfo> pendingFiles = new ArrayList<>();
	private MessageHandler delayHandler = new MessageHandler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// The head is removed even when no listener is set, so its entry is dropped rather
			// than retried.
			if ((msg.what == 0) && (pendingFiles.size() > 0)) {
				FastUploadFileInfo pending = pendingFiles.get(0);
				if (listener != null) {
					FastUploadFileInfo info = new FastUploadFileInfo();
					info.setFilePath(pending.getFilePath());
					info.setfType(pending.getfType());
					info.setName(pending.getName());
					info.setTime(pending.getTime());
					info.setSize(pending.getSize());
					listener.onUpload(info);
				}
				pendingFiles.remove(0);
			}
			return false;
		}
	});

	public void setListener(UploadListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Broadcasts with no action, or received before setListener, are discarded.
		if ((action == null) || (listener == null)) {
			return;
		}
		if (action.equals("com.dnagbeimarket.fileupload.action")) {
			String name = intent.getStringExtra("name");
			String path = intent.getStringExtra("path");
			// A missing time extra becomes 0 and a missing type becomes 0.
			long time = intent.getLongExtra("time", 0);
			String size = intent.getStringExtra("size");
			int type = intent.getIntExtra("type", 0);

			FastUploadFileInfo info = new FastUploadFileInfo();
			info.setName(name);
			info.setTime(time);
			info.setSize(size);
			info.setFilePath(path);
			info.setfType(type);
			// delayIndex is the queue length before adding, so three broadcasts arriving together
			// are delivered after 300, 900 and 1500 ms.
			int delayIndex = pendingFiles.size();
			pendingFiles.add(info);
			// Stagger delivery so queued uploads reach the listener one at a time
			delayHandler.sendEmptyMessageDelayed(0, 300 + (600 * delayIndex));
		}
	}

	public interface UploadListener {
		void onUpload(FastUploadFileInfo fileInfo);
	}
}
