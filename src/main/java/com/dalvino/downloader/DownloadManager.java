/*
 * Gives the app one shared entry point to a background download service. getInstance builds a
 * single instance that keeps the application context in DownloadConfig, an OkHttp client and a
 * WebHub, and starts DownloadService if it is not running. Add, pause, resume and cancel calls
 * become Intents carrying an entry or list plus an integer action code, sent to DownloadService.
 * Queries go straight to DBController, and observers are registered with DataChanger. Remote
 * starts turn task ids into entries through WebHub and pass them back into add or addAll, while
 * target files are placed in the first writable folder with enough free space.
 */
package com.dalvino.downloader;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.dalsaria.edeviceid.DeviceIdManager;
import com.dalvino.downloader.entities.DalsariaDownEntry;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalvino.downloader.entities.DownloadTaskEntry;
import com.dalvino.downloader.exception.DalsariaDownloaderException;
import com.dalvino.downloader.notify.DataWatcher;
import com.dalvino.downloader.utilities.FileUtilities;
import com.dalvino.downloader.utilities.SpUtil;
import com.bridelor.downloader.StorageChecker;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DownloadManager {

  /**
   * Built once in initFiled and shared with WebHub; it follows no redirects and does not retry
   * failed connections.
   */
  protected OkHttpClient client = null;
  /**
   * Time of the last call that passed checkIfExecutable. Starting at 0 lets the first throttled
   * call through.
   */
  private long mLastOperatedTime = 0;

  /**
   * Public static singleton slot, filled only by getInstance.
   */
  public static DownloadManager mInstance;
  private DownloadMsgTrace mDownloadMsgTrace;
  /**
   * Free-space threshold compared with DownloadConfig.getSDFreeSize; the trace in isAllowWrite
   * reports that value in MB.
   */
  private static final int SDCARD_RESERVER = 200;


  /**
   * Sets a fixed channel and initialises web parameters and the device id from the config. Any
   * exception is swallowed, so construction never fails even if that setup did not finish.
   */
  private DownloadManager(Context context) {
    try {
      SpUtil.saveChanel("internalUse");
      DownloadConfig config = DownloadConfig.getConfig(context);

      config.initWebParam("internalUse");

      DeviceIdManager
          .init(DownloadConfig.context, config.getPackageName(), config.getVname(), config.getVcode(), config.getChanel(), false);
    }catch (Exception e){

    }
  }

  /**
   * Synchronized so that only one instance is created. initFiled still runs on every call, so each
   * call can restart a stopped service, and the first stored application context is kept.
   */
  public synchronized static DownloadManager getInstance(Context context) {
    if (mInstance == null) {
      mInstance = new DownloadManager(context);
    }
    mInstance.initFiled(context);
    return mInstance;
  }

  /**
   * Fills each missing piece in order. The context comes first because the service check and
   * startDownloadService read DownloadConfig.context, and the client comes before webHub because
   * WebHub wraps it.
   */
  private void initFiled(Context context) {
    if (DownloadConfig.context == null) {
      DownloadConfig.context = context.getApplicationContext();
    }

    if (client == null) {
      client = new OkHttpClient().newBuilder()
          .followRedirects(false)
          .readTimeout(60000, TimeUnit.MILLISECONDS)
          .connectTimeout(5000, TimeUnit.MILLISECONDS)
          .writeTimeout(60000, TimeUnit.MILLISECONDS)
          .retryOnConnectionFailure(false).build();
    }

    if (webHub == null) {
      webHub = new WebHub(client);
    }

    // Uses the running-services list so the service is started only when no instance with that
    // class name is found.
    if (!isServiceExisted(DownloadConfig.context, DownloadService.class.getName())) {
      traceMessage("DownloadManager construct to start service");
      startDownloadService(new Intent(context, DownloadService.class));
    }
  }

  /**
   * @param channel 渠道号(用来区分不同渠道)
   */
  @Deprecated
  public void init(String channel) {

    // Stores the channel and reloads the web parameters. The domain request that follows ignores
    // both its success and its failure.
    SpUtil.saveChanel(channel);
    DownloadConfig.getConfig().initWebParam(channel);

    webHub.requestDomain(new WebHub.OnWebListener<String>() {
      @Override
      public void onSuccess(String content) {
      }

      @Override
      public void onFail(String reason) {

      }
    });
  }

  private boolean isInit() {
    return true;
  }

  public ArrayList<DownloadEntry> getAllTasks() {
    return DBController.getInstance(DownloadConfig.context).queryAll();
  }

  public DownloadEntry queryDownloadEntry(String id) {
    return DBController.getInstance(DownloadConfig.context).queryById(id);
  }

  /**
   * Resolves the package name to a stored record, then reloads the full entry by that record's id.
   * Returns null when no record matches the package.
   */
  public DownloadEntry queryDownloadEntryByName(String packageName) {
    DalsariaDownEntry usedEntry = findByPn(packageName);
    if (usedEntry == null) {
      return null;
    }
    return DBController.getInstance(DownloadConfig.context).queryById(usedEntry.id);
  }

  /**
   * Not throttled. Null or empty input does nothing, and blank file paths are filled before the
   * service sees them. The Serializable cast needs a list class that implements it, as ArrayList
   * does.
   */
  public void addAll(List<DownloadEntry> allEntry) {
    if (allEntry == null || allEntry.isEmpty()) {
      return;
    }

    for (DownloadEntry every : allEntry) {
      if (TextUtils.isEmpty(every.filePath)) {
        every.filePath = getDownloadFile(every.url).getAbsolutePath();
      }
    }

    traceMessage("DownloadManager addall to start service");
    Intent intentBuffer = new Intent(DownloadConfig.context, DownloadService.class);
    intentBuffer.putExtra("key_download_all_entry", (Serializable) allEntry);
    intentBuffer.putExtra("key_download_action", 7);
    startDownloadService(intentBuffer);
  }

  /**
   * Throttled, but the list is passed on unchecked, even when it is null or empty.
   */
  public void cancelAll(List<DownloadEntry> allEntry) {
    if (!checkIfExecutable()) {
      return;
    }

    Intent intentBuffer = new Intent(DownloadConfig.context, DownloadService.class);
    intentBuffer.putExtra("key_download_all_entry", (Serializable) allEntry);
    intentBuffer.putExtra("key_download_action", 8);
    startDownloadService(intentBuffer);
  }

  /**
   * Not throttled. The file path is resolved here, which can create the target file before the
   * service receives action 1.
   */
  public void add(DownloadEntry entryBuffer) {
    if (TextUtils.isEmpty(entryBuffer.filePath)) {
      entryBuffer.filePath = getDownloadFile(entryBuffer.url).getAbsolutePath();
    }
    traceMessage("DownloadManager add to start service");
    Intent intentBuffer = new Intent(DownloadConfig.context, DownloadService.class);
    intentBuffer.putExtra("key_download_entry", entryBuffer);
    intentBuffer.putExtra("key_download_action", 1);

    startDownloadService(intentBuffer);
  }

  /**
   * resolveService only decides which trace line is logged; the intent is started in both cases.
   */
  private void startDownloadService(Intent intent) {
    ResolveInfo service = DownloadConfig.context.getPackageManager().resolveService(intent, 0);
    if (service != null) {
      traceMessage("service is " + service.toString());
      DownloadConfig.context.startService(intent);
    } else {
      traceMessage("service is not exist");
      DownloadConfig.context.startService(intent);
    }
  }

  /**
   * Compares each running service's class name with the given name. A null or empty list counts as
   * not running.
   */
  public static boolean isServiceExisted(Context context, String className) {
    ActivityManager activityManager = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);

    List<ActivityManager.RunningServiceInfo> serviceList = activityManager
        .getRunningServices(Integer.MAX_VALUE);

    if (serviceList == null || serviceList.isEmpty()) {
      return false;
    }

    for (int i = 0; i < serviceList.size(); i++) {
      if (serviceList.get(i).service.getClassName().equals(className) == true) {
        return true;
      }
    }
    return false;
  }

  /**
   * Passes only when more than getMinOperateInterval milliseconds have passed since the last
   * passing call, and rejected calls leave the timestamp unchanged. With an interval of 500 and a
   * last pass at 1000, a call at 1400 fails and one at 1501 passes and becomes the new mark.
   * Because isInit returns true, the exception is never thrown.
   */
  private boolean checkIfExecutable() {
    if (!isInit()) {
      throw new DalsariaDownloaderException("please init first!");
    }

    long mCurTime = System.currentTimeMillis();
    if (mCurTime - this.mLastOperatedTime > DownloadConfig.getConfig().getMinOperateInterval()) {
      this.mLastOperatedTime = mCurTime;
      return true;
    }
    traceMessage("DownloadManager checkIfExecutable is false");
    return false;
  }

  /**
   * 暂停指定任务
   */
  public void pause(DownloadEntry entry) {
    if (!checkIfExecutable()) {
      return;
    }

    Intent intentBuffer = new Intent(DownloadConfig.context, DownloadService.class);
    intentBuffer.putExtra("key_download_entry", entry);
    intentBuffer.putExtra("key_download_action", 2);
    startDownloadService(intentBuffer);
  }

  /**
   * 恢复指定任务
   */
  public void resume(DownloadEntry entry) {
    // The path is filled before the throttle check, so even a rejected resume sets entry.filePath
    // and may create the file.
    if (TextUtils.isEmpty(entry.filePath)) {
      entry.filePath = getDownloadFile(entry.url).getAbsolutePath();
    }
    if (!checkIfExecutable()) {
      return;
    }

    Intent intentBuffer = new Intent(DownloadConfig.context, DownloadService.class);
    intentBuffer.putExtra("key_download_entry", entry);
    intentBuffer.putExtra("key_download_action", 3);
    startDownloadService(intentBuffer);
  }

  public DownloadStatus findState(String id) {
    return DBController.getInstance(DownloadConfig.context).findState(id);
  }

  /**
   * 取消下载
   */
  public void cancel(DownloadEntry entry) {
    if (!checkIfExecutable()) {
      return;
    }
    Intent intentBuffer = new Intent(DownloadConfig.context, DownloadService.class);
    intentBuffer.putExtra("key_download_entry", entry);
    intentBuffer.putExtra("key_download_action", 4);
    startDownloadService(intentBuffer);
  }

  public DalsariaDownEntry findByPn(String packagename) {
    return DBController.getInstance(DownloadConfig.context).findbyp(packagename);
  }

  /**
   * Only the config-derived file is deleted, never a fallback-folder file. The record is removed
   * through DataChanger whether or not isDelFile is set.
   */
  public void deleteDownloadEntry(boolean isDelFile, String url, String id) {
    if (isDelFile) {
      File f = DownloadConfig.getConfig().getDownloadFile(url, DownloadConfig.context);
      if (f != null && f.exists()) {
        f.delete();
      }
    }

    DataChanger.getInstance(DownloadConfig.context).deleteDownloadEntry(id);
  }

  /**
   * 暂停指定任务
   */
  @Deprecated
  public void pause(int id) {

    DownloadEntry entry = queryDownloadEntry(Integer.toString(id));

    // The throttle is evaluated first, so a missing entry still uses up the interval.
    if (!checkIfExecutable() || entry == null) {
      return;
    }

    Intent intentBuffer = new Intent(DownloadConfig.context, DownloadService.class);
    intentBuffer.putExtra("key_download_entry", entry);
    intentBuffer.putExtra("key_download_action", 2);
    startDownloadService(intentBuffer);
  }

  /**
   * 恢复指定任务
   */
  @Deprecated
  public void resume(int id) {
    DownloadEntry entry = queryDownloadEntry(Integer.toString(id));
    // Same order as pause(int): a pass of the throttle updates the timestamp even when the entry
    // is null.
    if (checkIfExecutable() && entry != null) {

      Intent intentBuffer = new Intent(DownloadConfig.context, DownloadService.class);
      intentBuffer.putExtra("key_download_entry", entry);
      intentBuffer.putExtra("key_download_action", 3);
      startDownloadService(intentBuffer);
    }
  }

  /**
   * 取消下载
   */
  @Deprecated
  public void cancel(int id) {
    // Delegates to cancel(DownloadEntry), so the throttle is reached only when the id exists in
    // the database.
    DownloadEntry entry = queryDownloadEntry(Integer.toString(id));
    if (entry != null) {
      cancel(entry);
    }
  }

  /**
   * 暂停全部
   */
  public void pauseAll() {
    if (!checkIfExecutable()) {
      return;
    }

    Intent intentBuffer = new Intent(DownloadConfig.context, DownloadService.class);
    // Sends only the action code, with no entry, so the service applies it to all tasks.
    intentBuffer.putExtra("key_download_action", 5);
    startDownloadService(intentBuffer);
  }

  /**
   * 恢复全部
   */
  public void recoverAll() {
    if (!checkIfExecutable()) {
      return;
    }

    Intent intentBuffer = new Intent(DownloadConfig.context, DownloadService.class);
    intentBuffer
        .putExtra("key_download_action", 6);
    startDownloadService(intentBuffer);
  }

  public void addObserver(DataWatcher watcher) {
    DataChanger.getInstance(DownloadConfig.context).addObserver(watcher);
  }

  public void removeObserver(DataWatcher watcher) {
    DataChanger.getInstance(DownloadConfig.context).deleteObserver(watcher);
  }

  /**
   * Any exception from stopService is swallowed.
   */
  public void stopDownloadService() {
    try {
      DownloadConfig.context
          .stopService(new Intent(DownloadConfig.context, DownloadService.class));
    } catch (Exception e) {
    }
  }

  public void removeObservers() {
    DataChanger.getInstance(DownloadConfig.context).deleteObservers();
  }

  /**
   * Prefers a file supplied by the config. Otherwise it picks a storage folder, records that
   * folder when it changes, and names the file after a hash of the URL, so the same URL maps to
   * the same file within a folder.
   */
  public File getDownloadFile(String url) {

    File ret =
        DownloadConfig
            .getConfig()
            .getDownloadFile(url, DownloadConfig.context);
    if (ret != null) {
      return ret;
    }

    String downLoadFolder = getDownloadFolder();
    if (TextUtils.isEmpty(downLoadFolder)) {
      return ret;
    }

    // Compared as strings, so the same directory with and without a trailing slash counts as a
    // change and is recorded again.
    if (!downLoadFolder.equals(DownloadConfig.getSdcardRoot())) {
      // 路径变化
      File f = new File(downLoadFolder);
      if (!f.exists()) {
        f.mkdirs();
      }
      DownloadConfig.comm(downLoadFolder);
      DownloadConfig.setSdcardRoot(downLoadFolder);
    }
    String fileName = FileUtilities.getMd5FileName(url).toString();
    ret = new File(downLoadFolder, fileName);
    try {
      if (!ret.exists()) {
        // Creates an empty file in place; a failure is only printed and the File is still
        // returned.
        ret.createNewFile();
      }
      DownloadConfig.comm(ret.getPath());
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
    return ret;
  }

  /**
   * Tries candidates in a fixed order and returns the first that passes isAllowWrite. With mounted
   * external storage the order is the public Downloads folder, a subfolder of the storage root,
   * the app's external Downloads folder, then the external cache. Otherwise it tries the system
   * download cache, then the app cache. The config cache path is returned last without any check.
   */
  private String getDownloadFolder() {
    String folder;
    String storageState = Environment.getExternalStorageState();
    boolean isSDCardEnable = !TextUtils.isEmpty(storageState) && storageState.equals(Environment.MEDIA_MOUNTED);

    if (isSDCardEnable) {
      // Runs exactly once with no break, so when every candidate fails control falls through to
      // the final return.
      do {
        // sdcard优先
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (dir != null) {
          folder = dir.getAbsolutePath();
          if (isAllowWrite(folder)) {
            return folder + "/";
          }
        }

        dir = Environment.getExternalStorageDirectory();
        if (dir != null) {
          folder = dir.getAbsolutePath() + "/" + "dalsaria_sdk_download";
          if (isAllowWrite(folder)) {
            // The only candidate returned without a trailing slash.
            return folder;
          }
        }

        if (DownloadConfig.context != null) {
          dir = DownloadConfig.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
          if (dir != null) {
            folder = dir.getAbsolutePath();
            if (isAllowWrite(folder)) {
              return folder + "/";
            }
          }

          dir = DownloadConfig.context.getExternalCacheDir();
          if (dir != null) {
            folder = dir.getAbsolutePath();
            if (isAllowWrite(folder)) {
              return folder + "/";
            }
          }
        }

      } while (false);
    } else {

      if (Environment.getDownloadCacheDirectory() != null) {
        folder = Environment.getDownloadCacheDirectory().getAbsolutePath();
        if (isAllowWrite(folder)) {
          return folder + "/";
        }
      }

      File dir = DownloadConfig.context.getCacheDir();
      if (dir != null) {
        folder = dir.getAbsolutePath();
        if (isAllowWrite(folder)) {
          return folder + "/";
        }
      }
    }

    return DownloadConfig.getCachePath() + "/";
  }

  /**
   * An empty path is rejected. The folder must pass the writability probe and have more than
   * SDCARD_RESERVER free: 150 fails and 201 passes. Free space is read twice, once for the trace
   * and once for the test.
   */
  private boolean isAllowWrite(String folder) {
    boolean ret = false;
    do {
      if (TextUtils.isEmpty(folder)) {
        break;
      }
      long freeSpace = DownloadConfig.getSDFreeSize(folder);
      if (mDownloadMsgTrace != null) {
        mDownloadMsgTrace.trace(folder + " has free " + freeSpace + "MB");
      }
      ret = StorageChecker.checkFsWritable(folder) ? DownloadConfig.getSDFreeSize(
          folder) > SDCARD_RESERVER : false;
    } while (false);
    return ret;
  }

  @Deprecated
  public void cancelAllTask(List<DalsariaDownEntry> tasks) {
    if (tasks == null || tasks.isEmpty()) {
      return;
    }

    ArrayList<DownloadEntry> allbuffer = new ArrayList<>();
    DownloadEntry elementBuffer;
    for (DalsariaDownEntry every : tasks) {
      elementBuffer = new DownloadEntry(every);
      allbuffer.add(elementBuffer);
    }

    cancelAll(allbuffer);
  }

  @Deprecated
  public DalsariaDownEntry getTask(int id) {
    DownloadEntry entry =
        DBController.getInstance(DownloadConfig.context)
            .queryById(String.valueOf(id));
    if (entry == null) {
      return null;
    } else {
      return new DalsariaDownEntry(entry);
    }
  }

  /**
   * isAllowWrite also reports free space through this tracer.
   */
  public void setDownloadMsgTrace(DownloadMsgTrace msgTrace) {
    mDownloadMsgTrace = msgTrace;
  }

  public DownloadMsgTrace getDownloadMsgTrace() {
    return mDownloadMsgTrace;
  }

  /**
   * Exceptions thrown by the tracer are printed and swallowed, so a faulty tracer cannot break a
   * download call.
   */
  public void traceMessage(String msg) {
    try {
      if (mDownloadMsgTrace != null) {
        mDownloadMsgTrace.trace(msg);
      }
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
  }

  /**
   * Package-private; created in initFiled, or lazily in requestAppInfo if still null.
   */
  WebHub webHub;

  public void startDownLoad(DownloadTaskEntry... taskEntrys) {
    startDownLoad(null, taskEntrys);
  }


  /**
   * Every id is checked before any request, so one id of zero or below throws and nothing is
   * requested.
   */
  public void startDownLoad(OnRequestTaskFailListener onRequestTaskFailListener, DownloadTaskEntry... taskEntrys) {
    for (DownloadTaskEntry i : taskEntrys) {
      if (i.getId() <= 0) {
        throw new NullPointerException("id is not available!");
      }
    }
    requestAppInfo(onRequestTaskFailListener, taskEntrys);
  }

  public void startDownLoad(final int id, File file) {
    startDownLoad(id, file, null);
  }

  /**
   * Creates the parent directories, then rejects an id that is already stored with a different
   * file path. A null file, an unknown id or an equal path all go on to the request.
   */
  public void startDownLoad(final int id, File file, OnRequestTaskFailListener onRequestTaskFailListener) {
    if (id <= 0) {
      throw new NullPointerException("id is not available!");
    }
    if (file != null && file.getParentFile() != null) {
      file.getParentFile().mkdirs();
    }
    DalsariaDownEntry entry = getTask(id);
    if (entry != null && file != null && !file.equals(new File(entry.filePath))) {
      throw new DalsariaDownloaderException("task already Exist and filePath different.current filePath:" + entry.filePath);
    } else {
      requestAppInfo(onRequestTaskFailListener, new DownloadTaskEntry(id, file));
    }
  }

  /**
   * Unlike the other throttled calls, this one throws when called too soon. Empty input returns
   * only after the throttle has consumed the interval.
   */
  private void requestAppInfo(OnRequestTaskFailListener onRequestTaskFailListener, DownloadTaskEntry... taskEntrys) {
    if (!checkIfExecutable()) {
      throw new DalsariaDownloaderException("operate too fast!");
    }

    if (taskEntrys == null || taskEntrys.length == 0) {
      return;
    }

    StringBuilder ids = new StringBuilder();

    for (DownloadTaskEntry entry : taskEntrys) {
      ids.append(entry.getId());
      ids.append(",");
    }
    // Removes the trailing comma. Ids 12 and 34 give "12,34"; the array is non-empty here, so
    // there is always a comma to remove.
    ids.deleteCharAt(ids.length() - 1);

    if (webHub == null) {
      webHub = new WebHub(client);
    }

    // Without a custom URL, a domain is requested first and the app request runs only after it
    // succeeds; otherwise the app request is sent directly.
    if (DownloadConfig.getConfig().getCustomUrl() == null) {
      webHub.requestDomain(new WebHub.OnWebListener<String>() {
        @Override
        public void onSuccess(String content) {
          //request app
          webHub.requestApp(DownloadConfig.context,
              DownloadConfig.getConfig().getDetail(ids), new WebHub.OnWebListener<List<DownloadEntry>>() {
                @Override
                public void onSuccess(List<DownloadEntry> content) {
                  // One result goes through add and any other count through addAll, which ignores
                  // an empty list.
                  if (content.size() == 1) {
                    add(content.get(0));
                  } else {
                    addAll(content);
                  }
                }

                @Override
                public void onFail(String reason) {
                  // Failures are traced and passed to the listener when one was given.
                  traceMessage(reason);
                  if (onRequestTaskFailListener != null) {
                    onRequestTaskFailListener.startTaskFail(reason);
                  }
                }
              }, taskEntrys);
        }

        @Override
        public void onFail(String reason) {
          traceMessage(reason);
          if (onRequestTaskFailListener != null) {
            onRequestTaskFailListener.startTaskFail(reason);
          }
        }
      });
    } else {
      webHub.requestApp(DownloadConfig.context,
          DownloadConfig.getConfig().getDetail(ids), new WebHub.OnWebListener<List<DownloadEntry>>() {
            @Override
            public void onSuccess(List<DownloadEntry> content) {
              if (content.size() == 1) {
                DownloadManager.this.add(content.get(0));
              } else {
                DownloadManager.this.addAll(content);
              }
            }

            @Override
            public void onFail(String reason) {
              traceMessage(reason);
              if (onRequestTaskFailListener != null) {
                onRequestTaskFailListener.startTaskFail(reason);
              }
            }
          }, taskEntrys);
    }

  }

  /**
   * Receives the failure reason from either the domain request or the app-details request.
   */
  public interface OnRequestTaskFailListener {
    void startTaskFail(String reason);
  }
}
