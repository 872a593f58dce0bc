/*
 * Pairs the presenter's file operations with the view callbacks it drives, so the activity and
 * presenter depend only on these interfaces.
 */
package com.dalsaria.launcher.ui.set.file;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.util.List;

public interface FileFastTransmissionContract {

	interface FileTransmissionPresenter extends BaseView {
		void handleFileSent(FastUploadFileInfo file);

		void deleteFile(FastUploadFileInfo file);

		void openFile(FastUploadFileInfo entity);

		void loadFiles();
	}

	interface FileFastTransmissionView extends BaseViewer {
		/**
		 * applySelectedIndex true means selecting near the last deleted row; false means selecting
		 * the last row.
		 */
		void showFileList(List<FastUploadFileInfo> dataList, boolean applySelectedIndex);

		void setCurrentPath(String path);

		List<FastUploadFileInfo> getFileList();
	}

}
