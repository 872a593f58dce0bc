/*
 * Runs the local upload file server and shows its progress as a small floating window drawn over
 * other apps. start() launches the FileServer and registers this object as listener with
 * FileUploadHandler and with the server's remote handler; stop() reverses that. The upload
 * callbacks only post Messages to handler. handler runs on the looper of the thread that built
 * this object, and it alone creates, updates and removes the overlay views kept in toastViews by
 * tag. Every progress message pushes the pending hide further out, so the window stays up while
 * updates keep coming.
 */
package com.dalsaria.launcher.ui.set.file.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.palaemon.scale.ScreenScaler;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.LayoutUtils;

import java.util.HashMap;
import java.util.List;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class FileCoreManager implements FileUploadListener {
    private final int msgPercent = 1;
    private final int msgTopTask = 2;
    private final int msgHideToast = 3;
    /**
     * Hide delay once progress reaches 100; every other progress update hides after 3000 ms
     * instead.
     */
    private final long doneDelayMillis = 1500;
    /**
     * Key in toastViews for the single progress window. It also becomes the root view's tag, which
     * hideToast uses to drop the map entry.
     */
    private final String percentTag = "remote_uploadfile_percent_tag";

    private WindowManager mWindowManager;
    private FileServer server = null;
    private Application application;
    /**
     * Maps a tag to the root view added to the WindowManager. showToast puts an entry only after
     * addView returns, and hideToast removes it together with the view, so a present key means a
     * window is attached.
     */
    private HashMap<String, View> toastViews;
    private ActivityManager activityManager;

    /**
     * Builds the server but does not start it, so start() must be called before uploads are served
     * or reported.
     */
    public FileCoreManager(Application application) {
        server = new FileServer(application, ServerConfig.PORT);
        this.application = application;
        this.toastViews = new HashMap<>();
        this.activityManager = (ActivityManager) this.application
                .getSystemService(Context.ACTIVITY_SERVICE);

    }


    /**
     * The isRunning guard makes repeated calls harmless, because listeners are registered only
     * when this call starts the server. Exceptions are caught and never reach the caller.
     */
    public void start() {
        try {
            if (!server.isRunning()) {
                // The daemon flag is set before start, since it cannot change once the thread
                // runs, so the server does not keep the process alive.
                server.setDaemon(true);
                server.start();
                FileUploadHandler.addListener(this);
                if (server.getRemoteHandler() != null) {
                    server.getRemoteHandler().setListener(this);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    public void onDestroy() {
        stop();
    }


    /**
     * server is assigned in the constructor and never cleared, so the null check always passes. If
     * close throws, the listener removal and unregister steps do not run, and the exception is
     * ignored.
     */
    private void stop() {
        try {
            if (server != null) {
                server.close();
                FileUploadHandler.removeListener(this);
                if (server.getRemoteHandler() != null) {
                    server.getRemoteHandler().unregister();
                }
            }
        } catch (Exception e) {
        }
    }

    private enum ToastPart {
        textView, progressBar;
    }

    @Override
    public void onFileAdded(FastUploadFileInfo file) {

    }

    /**
     * This may be called from a server thread, so it only packs percent and speed into the message
     * bundle and leaves all view work to handler.
     */
    @Override
    public void onProgress(long percent, long speed) {
        Message msg = handler.obtainMessage();
        msg.what = msgPercent;
        msg.getData().putLong("percent", percent);
        msg.getData().putLong("speed", speed);
        handler.sendMessage(msg);
    }

    /**
     * Stores the saved file's record through the DAO, broadcasts its name, path, time, type and
     * size for other components, then posts msgTopTask with the file name.
     */
    @Override
    public void onFileSaved(FastUploadFileInfo uploadFileInfo) {
        ZMApplication.instance.getAppComponent().getFastUploadStore().saveFastUploadFile(uploadFileInfo);

        Intent intent = new Intent();
        intent.setAction("com.dnagbeimarket.fileupload.action");
        intent.putExtra("name", uploadFileInfo.getName());
        intent.putExtra("path", uploadFileInfo.getFilePath());
        intent.putExtra("time", uploadFileInfo.getTime());
        intent.putExtra("type", uploadFileInfo.getfType());
        intent.putExtra("size", uploadFileInfo.getSize());
        application.sendBroadcast(intent);


        if (uploadFileInfo != null) {
            Message msg = handler.obtainMessage();
            msg.what = msgTopTask;
            msg.getData().putString("filename", uploadFileInfo.getName());
            handler.sendMessage(msg);
        }
    }


    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs
     * FileCoreManager. The super call comes first in dispatchMessage, so the switch runs after the
     * normal handling of every message.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("DefaultLocale")
        public void dispatchMessage(Message myMsg) {
            super.dispatchMessage(myMsg);
            switch (myMsg.what) {
                case msgPercent: {
                    // The window is created or kept alive before its parts are updated, because
                    // setToastProgress returns early when no window exists. Example: percent 57
                    // schedules a hide in 3000 ms, which the next update cancels and re-queues;
                    // percent 100 hides 1500 ms after the last update.
                    long percent = myMsg.getData().getLong("percent");
                    showToast(1, percentTag, percent == 100 ? doneDelayMillis : 3 * 1000);
                    setToastProgress(percentTag, percent, ToastPart.textView);
                    setToastProgress(percentTag, percent, ToastPart.progressBar);
                    break;
                }
                case msgHideToast: {
                    // showToast never puts need_animate in the bundle, so the default true applies
                    // and the window shrinks out. msg.obj is the root view that showToast
                    // attached.
                    boolean need_animate = myMsg.getData().getBoolean("need_animate", true);
                    hideToast(myMsg.obj, need_animate);
                    break;
                }
                case msgTopTask: {
                    myMsg.getData().getString("filename");
                    List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(2);
                    if (taskInfo.size() > 0) {
                        ComponentName componentInfo = taskInfo.get(0).topActivity;
                        String packageName = componentInfo.getPackageName();
                        String className = componentInfo.getShortClassName();
                        if (packageName.equals("com.dalvino")) {
                            if (className.contains("RemoteTransItemActivity")) {
                                break;
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };


    /**
     * Picks the window type from the overlay permission and the API level. With permission, API 26
     * and up uses TYPE_APPLICATION_OVERLAY, 24 to 25 uses TYPE_SYSTEM_ALERT, and 23 or lower uses
     * TYPE_TOAST. Without permission, only 23 or lower gets TYPE_TOAST, and newer levels keep the
     * default type. FLAG_NOT_FOCUSABLE lets key input go to the app underneath.
     */
    private WindowManager.LayoutParams createLayoutParams(int gravity) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (PermissionUtils.canDrawOverlays(application)) {
            if (Build.VERSION.SDK_INT >= 26) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT > 23) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else if (Build.VERSION.SDK_INT <= 23) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Values 0 to 3 select top-left, top-right, bottom-left and bottom-right, and any other
        // value leaves gravity unset. handler always passes 1, top-right.
        switch (gravity) {
            case 0:
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case 1:
                layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
            case 2:
                layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case 3:
                layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
        }
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }


    /**
     * Creates the window for tag on first use, then schedules its hide delayMillis from now. The
     * map entry is written only after addView returns, so if adding the overlay throws, the catch
     * swallows it and the next call tries to create the window again.
     */
    private void showToast(int gravity, String tag, long delayMillis) {
        try {
            Context context = this.application.getApplicationContext();
            if (this.mWindowManager == null) {
                this.mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            if (this.toastViews.isEmpty() || !this.toastViews.containsKey(tag)) {
                RelativeLayout rootLayout = new RelativeLayout(context);
                int padding = Math.min(ScreenScaler.scaleX(15), ScreenScaler.scaleY(15));
                rootLayout.setPadding(padding, padding, padding, padding);
                rootLayout.setTag(tag);

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout mSideParent = (RelativeLayout) inflater.inflate(R.layout.uploadfile_toast, null);
                // hideToast finds this inner layout by the "acher" tag and runs the shrink
                // animation on it.
                mSideParent.setTag("acher");

                rootLayout.addView(mSideParent, LayoutUtils.createLayoutParams(0, 0, 300, 100));
                ProgressBar pb = (ProgressBar) mSideParent.findViewById(R.id.pb);
                pb.setTag("progressBar");
                pb.setProgress(40);
                pb.setMax(100);

                this.mWindowManager.addView(rootLayout, createLayoutParams(gravity));
                this.toastViews.put(tag, rootLayout);
                ScaleAnimation an = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                an.setDuration(500);
                an.setInterpolator(new OvershootInterpolator(1.25f));
                mSideParent.startAnimation(an);
            }
            // The view is the message's obj and identifies the pending hide, so removeMessages
            // cancels only this window's earlier hide before a new one is queued.
            View view = this.toastViews.get(tag);
            if (this.handler.hasMessages(msgHideToast, view)) {
                this.handler.removeMessages(msgHideToast, view);
            }
            Message msg = this.handler.obtainMessage(msgHideToast, view);
            this.handler.sendMessageDelayed(msg, delayMillis);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * tag is the root view carried in msg.obj, not a string. The map entry is removed by the
     * view's own tag, which showToast set to the map key. If the inner "acher" layout is not
     * found, the view stays attached and stays in the map.
     */
    private void hideToast(Object tag, boolean need_animate) {
        if (tag == null) {
            return;
        }
        if (this.mWindowManager == null || this.toastViews.isEmpty()) {
            return;
        }
        final View view = (View) tag;
        final Object viewTag = view.getTag();
        final View viewParent = view.findViewWithTag("acher");
        if (viewParent != null) {
            if (need_animate) {
                ScaleAnimation an = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.5F,
                        Animation.RELATIVE_TO_SELF, 0.5F);
                an.setDuration(500);
                an.setInterpolator(new OvershootInterpolator(1.25f));
                // Removal waits for onAnimationEnd, so the window stays attached while it shrinks.
                an.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation paramAnonymousAnimation) {
                    }


                    @Override
                    public void onAnimationRepeat(Animation paramAnonymousAnimation) {

                    }


                    @Override
                    public void onAnimationEnd(Animation paramAnonymousAnimation) {
                        FileCoreManager.this.mWindowManager.removeView(view);
                        FileCoreManager.this.toastViews.remove(viewTag);
                    }
                });
                viewParent.startAnimation(an);
            } else {
                this.mWindowManager.removeView(view);
                this.toastViews.remove(viewTag);
            }
        }
    }


    /**
     * Updates one part of the window for tag and does nothing when no window exists. Text example:
     * progress 42 becomes the label followed by "42 %". The bar's max is 100, so the percent maps
     * straight onto it after the int cast.
     */
    @SuppressLint("DefaultLocale")
    private void setToastProgress(String tag, final long progress, final ToastPart viewType) {
        if (this.toastViews.isEmpty() || !this.toastViews.containsKey(tag)) {
            return;
        }
        View view = this.toastViews.get(tag);
        if (view == null) {
            return;
        }

        if (viewType == ToastPart.textView) {
            TextView tvPercent = view.findViewById(com.dalsaria.xlog.R.id.text);
            tvPercent.setText(String.format("%s%d%s", "文件已上传  ", progress, " %"));
        } else {
            ProgressBar pb = view.findViewById(R.id.pb);
            pb.setProgress((int) progress);
        }
    }

}
