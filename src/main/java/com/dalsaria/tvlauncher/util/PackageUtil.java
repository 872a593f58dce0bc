/*
 * Starts other apps on the device, from launcher message entries or direct calls, and downloads
 * and installs a package whenever the target app is missing, too old or cannot handle the request.
 * openMessageIndex routes a MessageIndex by its classname code to a launcher method. Each launcher
 * builds an explicit Intent, checks that some activity resolves it, and starts it or falls back to
 * downloadFromIndex, downloadPlugin, or one of two server lookups that find a download URL. Every
 * download path goes through a shared static set keyed by URL, so a request already in flight is
 * ignored. Each download registers its own DownloadManager observer that installs on completion
 * and releases the key on a final status.
 */
package com.dalsaria.tvlauncher.util;

import com.dalsaria.library.utils.Utils;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.impl.InstallHelper;
import com.dalsaria.launcher.statistics.DataReportConstant;
import com.dalsaria.launcher.statistics.DataReportUtil;
import com.dalsaria.launcher.widget.toast.AppCleanNotifier;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.InstallUtils;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.tvlauncher.bean.MessageIndex;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;
import com.dalsaria.xlog.XLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageUtil {
	/**
	 * Download URLs currently in progress. startDownloadEntry and startDownloadNamed add a URL and
	 * return early if it is already present. It is removed when an existing local APK is installed
	 * right away, or when the observer sees a final status. A URL left here blocks any later
	 * download of that URL until the process restarts.
	 */
	private static Set<String> pendingDownloads = new HashSet<>();

	public @interface IPackageType {
	}

	/**
	 * Returns -1 when the package is not installed or the lookup throws, so callers comparing
	 * against a minimum version treat a missing app as too old.
	 */
	public static int getVersionCode(Context context, String pack) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(pack, 0);
			return pi.versionCode;
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			return -1;
		}
	}

	/**
	 * The app must report version 60 or higher; below that, including -1 for not installed, it
	 * downloads only when download is true, and returns false either way.
	 */
	public static boolean playInKuaisou(Context context, String url, boolean download, String pack, String previewUrl, String previewUrl2) {
		int version = getVersionCode(context, "com.tv.kuaisou");

		if (version < 60 && download) {
			downloadPlugin(context, pack, previewUrl, previewUrl2);
			return false;
		} else if (version < 60) {
			return false;
		}
		try {
			Intent intent = new Intent("com.tv.kuaisou.VideoActivity");
			intent.setPackage("com.tv.kuaisou");
			intent.setAction("android.intent.action.VIEW");
			Uri data = Uri.parse(url);
			intent.setDataAndType(data, "video/*");
			Log.d("PackageUtil", "kuaisou_path_play---" + url + "");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Resolving before starting avoids ActivityNotFoundException; an empty result falls
			// through to the optional download below, the same as a thrown exception.
			List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
			boolean isIntentSafe = list.size() > 0;

			if (isIntentSafe) {
				context.startActivity(intent);
				return true;
			}


		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		if (download) {
			downloadPlugin(context, pack, previewUrl, previewUrl2);
		}

		return false;
	}

	/**
	 * Collects the package name of each activity that resolves the Intent. A package with several
	 * matching activities appears once per activity, and no match gives an empty list.
	 */
	public static ArrayList<String> queryActivityPackages(Context context, Intent intent) {
		ArrayList<String> list = new ArrayList<>();

		List<ResolveInfo> resolveInfos = context.getPackageManager()
				.queryIntentActivities(intent, 0);
		if (resolveInfos != null && resolveInfos.size() > 0) {
			for (ResolveInfo info : resolveInfos) {
				if (info.activityInfo != null) {
					list.add(info.activityInfo.packageName);
				}
			}
		}
		return list;
	}

	/**
	 * 启动当贝市场
	 *
	 * @param context
	 * @param action
	 */
	private static boolean launchDalviNo(Context context, String action, MessageIndex messageIndex) {
		// Fires the given action inside a fixed package. It returns true only when an activity
		// resolves and is started. Otherwise it downloads from the entry's downurl when present,
		// or asks the server for the download address. Any exception shows a failure toast and
		// returns false.
		boolean isC = false;
		try {

			Intent intent = new Intent();
			intent.setAction(action.trim());
			if (messageIndex != null && messageIndex.url != null) {
				intent.putExtra("url", messageIndex.url.trim());
			}
			intent.putExtra("transfer", "XXXX");
			// The action is compared untrimmed here, although the Intent itself uses the trimmed
			// copy.
			if ("com.dalvino.action.act.theme".equalsIgnoreCase(action)) {
				//是否为铺满整个CategoryActivity的专题
				intent.putExtra("zhuanti_feilei", false);
			}
			intent.setPackage("com.dalvino");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
			isC = (list.size() > 0);

			if (isC) {
				context.startActivity(intent);
				return true;
			} else {
				if (messageIndex != null && messageIndex.downurl != null) {
					downloadFromIndex(context, messageIndex);
				} else {
					downloadPluginFromServer(context);
				}
			}

		} catch (Exception e) {
			Toast.makeText(context, "启动应用程序失败！", Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	/**
	 * The extras string is parsed as "key=value" pairs joined by '&'. For example
	 * "full=true&goto_category=3&id=ab" gives a boolean true, an int 3 and the string "ab". A pair
	 * without '=' is skipped, and "k=v=w" keeps only "v". A goto_category value that is not a
	 * number throws into the catch, so a toast is shown and nothing is started.
	 */
	private static boolean launchWithExtras(Context context, String pkg, String action, String extras,
										String downurl, String previewUrl, String previewUrl2) {
		boolean isC = false;
		try {
			Intent intent = new Intent(action);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage(pkg);
			if (!TextUtils.isEmpty(extras)) {
				String params[] = extras.trim().split("&");
				for (String param : params) {
					String keyOfValue[] = param.split("=");
					if (keyOfValue.length > 1) {
						String key = keyOfValue[0];
						String value = keyOfValue[1];
						if ("false".equalsIgnoreCase(value)) {
							intent.putExtra(key, false);
						} else if ("true".equalsIgnoreCase(value)) {
							intent.putExtra(key, true);
						} else if (key.equals("goto_category")) {
							intent.putExtra(key, Integer.parseInt(value));
						} else {
							intent.putExtra(key, value);
						}
					}
				}
			}
			List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
			isC = (list.size() > 0);
			if (isC) {
				context.startActivity(intent);
				return true;
			} else {
				// When no download URL is given, only the fixed video package gets a fallback: its
				// address is looked up through the "fixed_server" manifest metadata. Any other
				// package just returns false.
				if (null != downurl) {
					downloadPlugin(context, downurl, previewUrl, previewUrl2);
				} else {
					if ("com.tv.kuaisou".equals(pkg)) {
						downloadPluginByUrl(context, Utils.getMetaData("fixed_server"), "kuaisou");
					}
				}
			}
		} catch (Exception e) {
			Toast.makeText(context, "启动应用程序失败！", Toast.LENGTH_SHORT).show();
		}
		return false;

	}

	private static boolean launchKuaisouActivity(Context context, String action, MessageIndex messageIndex) {
		// The entry's url field is passed as the extras string, not as a link, and reurl and
		// reurl2 become the two preview URLs.
		return launchWithExtras(context, "com.tv.kuaisou", action, messageIndex.url, messageIndex.downurl, messageIndex.reurl, messageIndex.reurl2);
	}

	public static boolean openMessageIndex(Context context, final MessageIndex messageIndex) {
		if (messageIndex == null) {
			return false;
		}

		// The classname codes choose the handler: "-1" checks the version and launches, "0" uses
		// the per-package deep links, "1" to "5" and "9" use actions in the fixed video package,
		// and "6" to "8" use the fixed-package actions. Codes "4" and "5" lead to the same action.
		// "10" reports success without doing anything, and any other code returns false.
		switch (messageIndex.classname) {
			case "-1":
				return launchOrUpdateApp(context, messageIndex);
			case "0":
				return launchThirdPartyApp(context, messageIndex);
			case "1":
				return launchKuaisouActivity(context, "com.tv.kuaisou.VideoActivity", messageIndex);
			case "2":
				return launchKuaisouActivity(context, "com.tv.kuaisou.action.AlbumActivity", messageIndex);
			case "3":
				return launchKuaisouActivity(context, "com.tv.kuaisou.action.DetailActivity", messageIndex);
			case "4":
				return launchKuaisouActivity(context, "com.tv.kuaisou.action.VideosActivity", messageIndex);
			case "5":
				return launchKuaisouActivity(context, "com.tv.kuaisou.action.VideosActivity", messageIndex);
			case "6":
				return launchDalviNo(context, "com.dalvino.action.act.detail", messageIndex);
			case "7":
				return launchDalviNo(context, "com.dalvino.action.act.theme", messageIndex);
			case "8":
				return launchDalviNo(context, "com.dalvino.action.act.search", messageIndex);
			case "9":
				return launchKuaisouActivity(context, "com.tv.kuaisou.action.SearchActivity", messageIndex);
			case "10":
				return true;
			default:
				return false;
		}
	}

	private static boolean launchOrUpdateApp(Context context, MessageIndex messageIndex) {
		try {
			// For example, installed version 5 with appcode "7" downloads and returns false. A
			// non-numeric appcode throws, the catch logs it, and the app is launched anyway.
			int version = getVersionCode(context, messageIndex.packname);
			if (version < Integer.parseInt(messageIndex.appcode)) {
				downloadFromIndex(context, messageIndex);
				return false;
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return launchApp(context, messageIndex.packname);
	}

	public static boolean launchApp(Context context, String packageName) {
		try {
			PackageManager packageManager = context.getPackageManager();
			// A null launch intent means the package is not installed or has no launcher activity.
			Intent intent = packageManager.getLaunchIntentForPackage(packageName);
			if (intent == null) return false;
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			return false;
		}
	}

	/**
	 * Builds a deep-link Intent for each known package, putting the entry's url field in the extra
	 * that package reads. An unknown package leaves intent null, so nothing is started or
	 * downloaded and the method returns false. When an Intent is built but nothing resolves it,
	 * the package is downloaded from the entry's downurl.
	 */
	private static boolean launchThirdPartyApp(Context context, MessageIndex messageIndex) {
		if (messageIndex == null || messageIndex.packname == null) {
			return false;
		}
		boolean isC = false;
		Intent intent = null;
		try {
			if ("net.myvst.v2".equalsIgnoreCase(messageIndex.packname)) {
				intent = new Intent("myvst.intent.action.MediaDetail");
				intent.setPackage(messageIndex.packname);
				intent.putExtra("uuid", messageIndex.url);
				intent.putExtra("go_to_detial", "go_to_detial");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if (messageIndex.packname.equals("com.fun.tv")) {
				ComponentName component = new ComponentName("com.fun.tv", "org.cocos2dx.javascript.AppActivity");
				intent = new Intent();
				intent.setComponent(component);
				Bundle bundle = new Bundle();
				bundle.putString("mediaUrl", messageIndex.url);
				bundle.putString("act", "com.tv.kuaisou.FindAppsActivity");
				bundle.putString("pac", "com.tv.kuaisou");
				intent.putExtra("mediaInfo", bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if (messageIndex.packname.equals("com.luxtone.tuzi3")) {
				intent = new Intent();
				intent.setComponent(new ComponentName("com.luxtone.tuzi3", "com.luxtone.tuzi3.activity.Main"));
				intent.putExtra("page", "com.luxtone.tuzi3.page.detail.MediaDetailPage");
				intent.putExtra("mediaId", messageIndex.url);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if (messageIndex.packname.equals("com.moretv.android")) {
				intent = new Intent();
				intent.setAction("moretv.action.applaunch");
				Bundle bundle = new Bundle();
				bundle.putString("Data", messageIndex.url);
				bundle.putInt("ReturnMode", 0);
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if (messageIndex.packname.equals("cn.com.wasu.main")) {
				intent = new Intent("com.wasuali.action.programinfo");
				// The url field must hold a decimal integer here; otherwise parseInt throws and
				// the catch shows the failure notice.
				intent.putExtra("Id", Integer.parseInt(messageIndex.url));
				intent.putExtra("Domain", "");
				intent.putExtra("IsFavorite", false);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if (messageIndex.packname.equals("com.cibn.tv")) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cykew://detail?showid=" + messageIndex.url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if (messageIndex.packname.equals("com.ktcp.video")) {
				intent = new Intent("com.tencent.qqlivetv.open");
				intent.putExtra("pull_from", "101000");
				intent.putExtra("action", "1");
				intent.setPackage("com.ktcp.video");
				intent.putExtra("cover_id", messageIndex.url);
				intent.putExtra("version", "1");
				intent.putExtra("episode_idx", "0");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if (messageIndex.packname.equals("cn.beevideo")) {
				intent = new Intent("com.mipt.videohj.intent.action.VOD_DETAIL_ACTION");
				intent.putExtra("videoId", messageIndex.url);
				intent.putExtra("channeled", "2");
				intent.putExtra("pipelId", "3");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if (messageIndex.packname.equals("cn.cibntv.ott")) {
				intent = new Intent();
				intent.setComponent(new ComponentName("cn.cibntv.ott", "cn.cibntv.ott.Bootloader"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("action", "OPEN_DETAIL");
				intent.putExtra("actionParam", "{\"id\":\"" + messageIndex.url + "\"}");
			} else if (messageIndex.packname.equals("com.sohuott.tv.vod")) {
				// The url is split on '&' into category, video and series ids, e.g. "2&1001&"
				// gives cid 2 and vid 1001. Fewer than three parts throws an index error into the
				// catch, and an empty second or third part becomes 0.
				String info[] = messageIndex.url.split("&");
				intent = new Intent();
				intent.setAction("com.sohuott.tv.action.VIDEO");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putInt("cid", Integer.valueOf(info[0]));
				bundle.putLong("vid", TextUtil.isEmpty(info[1]) ? 0 : Long.valueOf(info[1]));
				bundle.putLong("sid", TextUtil.isEmpty(info[2]) ? 0 : Long.valueOf(info[2]));
				intent.putExtras(bundle);
				intent.putExtra("fee", false);
			} else if (messageIndex.packname.equals("com.molitv.android")) {
				intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ComponentName cn = new ComponentName("com.molitv.android",
						"com.molitv.android.activity.LauncherActivity");
				intent.setComponent(cn);
				intent.putExtra("appName", "com.tv.kuaisou");
				intent.putExtra("type", 1);
				intent.putExtra("value", messageIndex.url);
			} else if (messageIndex.packname.equals("com.gitvdemo.video")) {
				intent = new Intent("com.gitvdemo.video.action.ACTION_DETAIL");
				Bundle bundle = new Bundle();
				bundle.putString("playInfo", messageIndex.url);
				intent.putExtras(bundle);
				// setFlags on the next line overwrites all flags, so this include-stopped-packages
				// flag is lost.
				intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			} else if (messageIndex.packname.equals("tvfan.tv")) {
				intent = new Intent();
				intent.setComponent(new ComponentName("tvfan.tv", "tvfan.tv.Bootloader"));
				intent.putExtra("programSeriesId", messageIndex.url);
				intent.putExtra("actName", "OPEN_DETAIL");
				intent.setAction(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if (messageIndex.packname.equals("com.yusi.app.mv4tv")) {
				String uri = "jufeng://mv/detail?id=" + messageIndex.url;
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if (messageIndex.packname.equalsIgnoreCase("com.tv.topnews")) {
				intent = new Intent("com.tvnews.detail");
				intent.putExtra("isMessage", true);
				intent.putExtra("newsId", messageIndex.url);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if ("com.ktcp.video".equalsIgnoreCase(messageIndex.packname)) {
				intent = new Intent("com.tencent.qqlivetv.open");
				if (messageIndex.url != null) {
					String[] split = messageIndex.url.split("&");
					if (split.length > 4) {
						intent.putExtra("pull_from", split[0]);
						intent.putExtra("action", split[1]);
						intent.setPackage("com.ktcp.video");
						intent.putExtra("cover_id", split[2]);
						intent.putExtra("version", split[3]);
						intent.putExtra("episode_idx", split[4]);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
				}

			}
			// The null check keeps unknown packages from being resolved or downloaded.
			if (null != intent) {
				List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
				isC = (list.size() > 0);
				if (isC) {
					context.startActivity(intent);
					return true;
				} else {
					downloadFromIndex(context, messageIndex);
				}
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			// The notice is posted to the main thread because this method may be called off it.
			MainHandler.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AppCleanNotifier.show("启动应用程序失败!");
				}
			});
		}

		return false;
	}

	public static void downloadFromIndex(Context context, MessageIndex index) {
		// Passes downurl as the download key, with reurl and reurl2 as preview URLs. A null
		// downurl makes downloadPlugin return at once.
		downloadPlugin(context, index.downurl, index.reurl, index.reurl2);
	}

	/**
	 * 下载插件
	 *
	 * @param context
	 * @param param
	 */
	public static void downloadPlugin(Context context, String param, String previewUrl, String previewUrl2) {
		// A null URL would become a null key in pendingDownloads and a DownloadEntry with no
		// source, so it is dropped here.
		if (param == null) {
			return;
		}
		// Each call creates a fresh overlay window and error view. observeDownload shows them and
		// hides them again on a final status.
		ToastWindow toastWindow = new ToastWindow(context);
		TextView tv = ToastWindow.createErrorView(context);
		startDownload(context, toastWindow, tv, false, param, previewUrl, previewUrl2);

	}

	public static void startDownload(Context context, ToastWindow toastWindow, View errorMsg, boolean needInstall, String param, String previewUrl, String previewUrl2) {
		if (param == null)
			return;
		startDownloadEntry(context, param, previewUrl, previewUrl2, toastWindow, errorMsg, needInstall);
	}

	/**
	 * Uses the file name taken from the URL for the entry's name, file name and package fields, so
	 * no checksum is set. If a previously downloaded file is found and can be installed, it is
	 * installed at once and the URL is released. In every other case the file is downloaded,
	 * including when installs are not allowed.
	 */
	private static void startDownloadEntry(Context context, String param, String previewUrl, String previewUrl2, ToastWindow toastWindow, View errorMsg, boolean needInstall) {
		if (pendingDownloads.contains(param)) {
			return;
		}
		pendingDownloads.add(param);
		String filename = FileNameUtil.getFileName(param);
		final DownloadEntry target = new DownloadEntry(filename, param, filename, filename, filename, null, 0, previewUrl, previewUrl2);

		File localFile = DownloadFileLocator.locate(context, target);

		if (localFile == null || !InstallUtils.canInstall(context)) {
			observeDownload(context, param, toastWindow, errorMsg, needInstall, target);
		} else {

			// A local file that does not parse as an APK, such as a partial download, is
			// downloaded again instead of installed.
			if (AppUtils.getApkInfo(localFile.getAbsolutePath()) != null) {
				pendingDownloads.remove(param);
				InstallHelper.installApp(localFile, "");
			} else {
				observeDownload(context, param, toastWindow, errorMsg, needInstall, target);
			}
		}
	}

	/**
	 * Works like startDownloadEntry, except the caller supplies the display name, the checksum and
	 * the package name. The completion handler reports these values once the file is installed.
	 */
	public static void startDownloadNamed(Context context, String param, String previewUrl, String previewUrl2, ToastWindow toastWindow, View errorMsg, boolean needInstall, String name, String md5v, String packName) {
		if (pendingDownloads.contains(param)) {
			return;
		}
		pendingDownloads.add(param);
		String filename = FileNameUtil.getFileName(param);
		final DownloadEntry target = new DownloadEntry(name, param, filename, "", packName, md5v, 0, previewUrl, previewUrl2);

		File localFile = DownloadFileLocator.locate(context, target);

		if (localFile == null || !InstallUtils.canInstall(context)) {
			observeDownload(context, param, toastWindow, errorMsg, needInstall, target);
		} else {

			if (AppUtils.getApkInfo(localFile.getAbsolutePath()) != null) {
				pendingDownloads.remove(param);
				InstallHelper.installApp(localFile, "");
			} else {
				observeDownload(context, param, toastWindow, errorMsg, needInstall, target);
			}
		}
	}

	/**
	 * Time of the last logged enqueue, in milliseconds. It only rate-limits the log line; the
	 * download is enqueued every time.
	 */
	private static long lastAddTime = 0;

	/**
	 * Shows the progress overlay for 5000 ms and registers an observer that matches events by URL,
	 * then enqueues the entry. The observer is registered before add, so an update sent while the
	 * entry is being added still reaches it. Each call adds its own observer, and that observer
	 * removes itself on the first final status.
	 */
	private static void observeDownload(final Context context, final String param, final ToastWindow toastWindow, final View errorMsg, final boolean needInstall, DownloadEntry target) {
		toastWindow.showView(errorMsg, needInstall, 5000L);

		// Without overlay permission the overlay window may not appear, so a notification is shown
		// as well.
		if (!PermissionUtils.canDrawOverlays(context)) {
			MainHandler.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AppCleanNotifier.show("开始下载插件,请稍后!");
				}
			});
		}

		DownloadManager.getInstance(context).addObserver(new DataWatcher() {
			@Override
			public void notifyUpdate(final DownloadEntry entry) {
				// The manager notifies every observer about every entry, so events for other URLs
				// are ignored.
				if (!TextUtils.equals(param, entry.url)) {
					return;
				}
				switch (entry.status) {
					// Idle, paused, resumed, error and cancelled are all treated as failure. The
					// observer is removed, the URL is released so it can be retried, and the
					// overlay is hidden. A download that is paused and later resumes is therefore
					// no longer watched.
					case idle:
					case pauseding:
					case paused:
					case resumed:
					case error:
					case cancelled:
						MainHandler.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AppCleanNotifier.show("下载插件失败，请检查您的网络或稍后重试");
							}
						});
						DownloadManager.getInstance(context).removeObserver(this);
						pendingDownloads.remove(param);
						toastWindow.hideView(errorMsg);
						break;
					case completed:
						DownloadManager.getInstance(context).removeObserver(this);
						pendingDownloads.remove(param);
						toastWindow.hideView(errorMsg);

						// Installs the file the manager stored for this URL, then reports the
						// download. Any package whose name contains "dalvino" shares one
						// source-map key.
						InstallHelper.installApp(DownloadManager.getInstance(context).getDownloadFile(entry.url), entry.packName);
						DataReportUtil.getInstance().reportAppAction(entry.packName, entry.name, entry.md5v, ZMApplication.appSourceMap.get(entry.packName.contains("dalvino") ? "com.dalvino" : entry.packName), DataReportConstant.APP_ACTION.VALUE_APP_ACTION_DOWNLOADED);
						break;
					case downloading:
						XLog.error("dev---->"," 正在下载"+ entry.url);
						XLog.error("dev---->"," 正在下载"+ entry.currentLength);

						break;
					default:
						break;
				}
			}
		});

		// For example, two adds 300 ms apart log only the first, because the gap must exceed 500
		// ms.
		if (System.currentTimeMillis() - lastAddTime > 500) {
			Log.e("downloader", "PackageUtil-adding:" + target.toString());
			lastAddTime = System.currentTimeMillis();
		}
		DownloadManager.getInstance(context).add(target);

	}

	public static void downloadPluginFromServer(final Context context) {
		// Fetches a fallback JSON text on the IO scheduler. Its object under key "1" supplies the
		// download URL and the two preview URLs.
		ZMApplication.instance.getAppComponent().getStringQueryInteractor().fetchFallbackText().subscribeOn(AppSchedulers.ioScheduler())
				.subscribe(new CompatSubscriber<String>() {

				   @Override
                   public void onSubscribeCompat(Disposable disposable) {
					}

					@Override
					public void onErrorCompat(ApiException e) {
						super.onErrorCompat(e);
						MainHandler.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AppCleanNotifier.show("下载插件失败，请检查您的网络或稍后重试");
							}
						});

					}

					@Override
					public void onNextCompat(String response) {
						// 下载插件
						try {
							JSONObject jsonObject = new JSONObject(response);

							JSONObject value = jsonObject.optJSONObject("1");

							// When key "1" is missing or is not an object, nothing happens and no
							// notice is shown.
							if (value != null) {
								String dburl = value.optString("dburl");//插件地址
								String reurl = value.optString("reurl");
								String reurl2 = value.optString("reurl2");
								// optString returns an empty string, not null, for a missing
								// field, so downloadPlugin's null check does not stop a missing
								// dburl.
								downloadPlugin(context, dburl, reurl, reurl2);
							}
						} catch (JSONException e) {
							ThrowableExtension.printStackTrace(e);
							MainHandler.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									AppCleanNotifier.show("下载插件失败，请检查您的网络或稍后重试");
								}
							});
						}
					}

				});
	}

	/**
	 * Looks up a download description by key. The type "hulu" reads a nested "info" object with an
	 * app id, package name, checksum and URLs. Any other type reads "appurl", "reurl" and "reurl2"
	 * at the top level, and the app id and package keep their fixed defaults.
	 */
	public static void downloadPluginByUrl(Context context, String url, final String type) {
		// The subscribe hook shows the progress overlay, or a plain notice when overlays are not
		// allowed, as soon as the request starts.
		ZMApplication.instance.getAppComponent().getStringQueryInteractor().fetchByKey(url).doOnSubscribe(new Consumer() {
					@Override
					public void accept(Object o) throws Exception {
						checkPermission((Disposable) o);
					}

					public void checkPermission(Disposable disposable) throws Exception {
                        // A null key returns before anything is shown, but the request itself is
                        // still subscribed.
                        if (url == null) {
                            return;
                        }
                        if (PermissionUtils.canDrawOverlays(context)) {
                            new ToastWindow(context).showView(ToastWindow.createErrorView(context), false, 5000L);
                        } else {
                            MainHandler.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppCleanNotifier.show("error");
                                }
                            });
                        }
                    }
				}).subscribeOn(AppSchedulers.ioScheduler())
				.subscribe(new CompatSubscriber<String>() {

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                    }

                    @Override
					public void onErrorCompat(ApiException e) {
						super.onErrorCompat(e);
						MainHandler.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AppCleanNotifier.show("下载插件失败，请检查您的网络或稍后重试");
							}
						});
					}

					@Override
					public void onNextCompat(final String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							String dbUrl = "";
							String appId = "com.tv.kuaisou";
							String packName = "com.tv.kuaisou";
							String md5v = "";
							String reurl = "";
							String reurl2 = "";
							if ("hulu".equals(type)) {
								// getJSONObject throws when "info" is missing, which lands in the
								// catch and shows the failure notice; the other fields default to
								// "" through optString.
								JSONObject info = jsonObject.getJSONObject("info");
								appId = info.optString("appid");
								packName = info.optString("packname");
								md5v = info.optString("md5v");
								dbUrl = info.optString("downurl");//插件地址
								reurl = info.optString("reurl");
								reurl2 = info.optString("reurl2");
							} else {
								//kuaisou
								dbUrl = jsonObject.optString("appurl");//插件地址
								reurl = jsonObject.optString("reurl");
								reurl2 = jsonObject.optString("reurl2");
							}

							ToastWindow toastWindow = new ToastWindow(context);
							TextView tv = ToastWindow.createErrorView(context);
							// Uses startDownloadNamed, so the app id, checksum and package name
							// carry through to the completion report; a URL already in progress is
							// ignored.
							startDownloadNamed(context, dbUrl, reurl, reurl2, toastWindow, tv, false, appId, md5v, packName);
						} catch (JSONException e) {
							ThrowableExtension.printStackTrace(e);
							MainHandler.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									AppCleanNotifier.show("下载插件失败，请检查您的网络或稍后重试");
								}
							});
						}
					}

				});
	}

}
