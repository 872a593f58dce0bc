/*
 * Shows a popup list of folder choices for one launcher app or folder and acts on the chosen row.
 * A Builder copies the target app, target folder, menu type and desktop-origin flag into the
 * dialog. onCreate then wires the list adapter and asks the injected presenter for the rows that
 * match the type; the presenter hands them back through showFolders. A click calls the presenter,
 * posts a bus event or opens another dialog, and then schedules dismissal. show, dismiss and
 * onBackPressed coordinate a shared animation through OnDialogAnimatorEvent, using
 * pendingAnimCancel and a delayed runnable to decide whether and when to cancel it.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.bll.rxevents.AddAppToFolderEvent;
import com.dalsaria.launcher.bll.rxevents.DeleteSureEvent;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.AnimatedDialog;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter.FolderMoveAdapter;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter.FolderMoveViewHolder;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Action;
import com.dalsaria.xlog.XLog;
import com.wangjie.seizerecyclerview.SeizeAdapter;

import java.util.List;

import javax.inject.Inject;

public class EditAppFolderDialog extends AnimatedDialog implements FolderMoveViewHolder.FolderMoveClickListener, EditAppFolderContract.Viewer {
    private static final String TAG = EditAppFolderDialog.class.getSimpleName();
    /**
     * 菜单类型，决定显示哪一种菜单
     */

    private int type;

    @BindView(R.id.dialog_edit_app_folder_rv)
    FitVerticalRecyclerView fitVerticalRecyclerView;

    /**
     * Created in onCreate, so showFolders throws if it is reached before onCreate has run.
     */
    BaseListData<FolderInfo> folderAdapter;
    private AppInfo appInfo;
    private FolderInfo folderInfo;
    /**
     * Filled by getViewerComponent().inject in onCreate and null before that call.
     */
    @Inject
    EditAppFolderContract.Presenter presenter;
    /**
     * Decides whether show starts the shared animation. It is also forwarded with add-app events
     * from the options menu.
     */
    private boolean isSourceDesktop;

    public EditAppFolderDialog(Context context) {
        super(context, R.style.ShowFolderAppDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        if (null != window) {
            window.setWindowAnimations(R.style.ShowFolderAppDialogAnim);
        }
        setContentView(R.layout.dialog_new_edit_app_folder);
        super.onCreate(savedInstanceState);
        XLog.d(TAG, "onCreate: " + this.type);
        // Must follow setContentView, because it looks up the RecyclerView in that layout and
        // fails if the id is missing.
        ButterKnife.bind(this);
        // Injection comes before the type switch below, which is the first use of presenter.
        this.getViewerComponent().inject(this);
        this.folderAdapter = new BaseListData<>();
        // Every row maps to the same single view type, so FolderMoveAdapter renders all items and
        // reports clicks back to this dialog through onFolderClick.
        folderAdapter.setItemTypeMapper(info -> -214340);
        folderAdapter.registerItemType(-214340, new FolderMoveAdapter(getContext(), folderAdapter, this));
        BaseAdapterHelper adapterHelper = new BaseAdapterHelper();
        adapterHelper.setSubAdapters(new SeizeAdapter[]{folderAdapter});
        folderAdapter.attachToRecyclerView(this.fitVerticalRecyclerView);
        this.fitVerticalRecyclerView.setAdapter(adapterHelper);
        // The 12-unit bottom gap must stay equal to boundDivider in setRecyclerViewHeight, or the
        // computed height no longer fits the rows.
        fitVerticalRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //除最后一项外，底部留出间距
                int itemCount = parent.getLayoutManager().getItemCount();
                // Only the last row gets no gap. With 3 rows, rows 0 and 1 each get scaleY(12)
                // below them.
                if (parent.getChildAdapterPosition(view) != itemCount - 1) {
                    outRect.bottom = Gonzalez.getInstance().scaleY(12);
                }
            }
        });
        // type was copied from the Builder before the dialog first showed. Each presenter menu
        // method builds its list and calls showFolders on its viewer.
        if (type == 0) {
            this.presenter.showCreateFolderMenu();
        } else if (1 == type) {
            this.presenter.showAddAppMenu();
        } else if (2 == type) {
            this.presenter.showFolderOptionsMenu();
        } else if (3 == type) {
            this.presenter.showMoveOutMenu();
        }
    }

    @Override
    public void onFolderClick(View v, int position, final FolderInfo data) {

        // Once dismissal has started, a repeat click during the 10 or 500 ms delay is ignored
        // instead of acting twice.
        if (this.isDismissing) {
            return;
        }
        boolean needDelayDismiss = false;
        // Types 0 and 3 share one list shape: stored folders, which carry a folderId, followed by
        // name-only rows with a null id that are told apart solely by their displayed text.
        if (0 == this.type || 3 == this.type) {
            if (data.getFolderId() != null) {
                // Both of these first branches set needDelayDismiss, so the dialog closes after
                // 500 ms instead of 10 ms, and they mark the shared animation for cancellation on
                // dismiss.
                this.presenter.removeAppFromFolder(data.getFolderId(), this.appInfo.getPackageName());
                this.pendingAnimCancel = true;
                needDelayDismiss = true;
            } else if (TextUtils.equals(data.getFolderName(), getContext().getString(R.string.move_to_desktop))) {
                this.presenter.moveAppToDesktop(this.appInfo);
                // The refresh event is posted here because moveAppToDesktop updates storage
                // synchronously and never calls onFolderUpdated.
                UpdateRecyclerViewDataEvent.EditFolderEvent();
                this.pendingAnimCancel = true;
                needDelayDismiss = true;
            } else if (TextUtils.equals(data.getFolderName(), getContext().getString(R.string.new_folder))) {
                new CreateAppFolderDialog(getContext(), this.appInfo).show();
                // Keeping the flag false means this dialog's dismissal does not cancel the shared
                // animation when the create dialog opens.
                this.pendingAnimCancel = false;
            }
        } else if (1 == this.type) {
            // Type 1 ignores which row was clicked and always targets the builder's folderInfo.
            // With a password set, the event is posted only from the verified callback, yet this
            // dialog still closes after 10 ms either way.
            if (ZMApplication.isPasswordEnabled()) {
                PasswordDialog dialog = new PasswordDialog(getContext(), false);
                dialog.setOnVerified(new Action() {
                    @Override
                    public void call() {
                        EventBus.getInstance().post(new AddAppToFolderEvent(EditAppFolderDialog.this.folderInfo, true));
                        EditAppFolderDialog.this.pendingAnimCancel = false;
                    }
                });
                dialog.show();
            } else {
                EventBus.getInstance().post(new AddAppToFolderEvent(this.folderInfo, true));
                this.pendingAnimCancel = false;
            }

        } else {
            // Reached for type 2 and for any other type value. Rows are matched by their text, and
            // any row that is neither add nor delete opens the rename dialog for folderInfo.
            if (data.getFolderName().equals(getContext().getString(R.string.add_app))) {//添加应用到已有文件夹
                this.pendingAnimCancel = false;
                EventBus.getInstance().post(new AddAppToFolderEvent(this.folderInfo, this.isSourceDesktop));
            } else if (data.getFolderName().equals(getContext().getString(R.string.delete_folder))) {//删除文件夹
                // Delete leaves pendingAnimCancel at its current value, which is false unless
                // something earlier set it true.
                EventBus.getInstance().post(new DeleteSureEvent(this.folderInfo));
            } else {
                this.pendingAnimCancel = false;
                new CreateAppFolderDialog(getContext(), this.folderInfo).show();//文件夹改名弹框
            }
        }
        // Dismissal is posted on the clicked view, so it runs after this click handler returns
        // rather than inline.
        if (needDelayDismiss) {
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EditAppFolderDialog.this.dismiss();
                }
            }, 500L);
        } else {
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EditAppFolderDialog.this.dismiss();
                }
            }, 10L);
        }
    }

    @Override
    public void show() {
        super.show();
        // Removes a cancel runnable left by a dismissal less than 300 ms ago, so the old close
        // cannot cancel the animation of this new showing.
        MainHandler.removeCallbacks(this.pendingRunnable);
        // Re-enables clicks, since dismiss set this flag true.
        isDismissing = false;
        if (this.isSourceDesktop) {
            OnDialogAnimatorEvent.postStartAnim();
        }
    }

    /**
     * 为true时，关闭弹框后延迟取消动画
     */
    private boolean pendingAnimCancel;
    /**
     * Set in dismiss and cleared in show. onFolderClick reads it to drop clicks during teardown.
     */
    private volatile boolean isDismissing;
    /**
     * Holds the last scheduled cancel runnable so that show can remove it. It stays null until the
     * first cancelling dismissal.
     */
    private Runnable pendingRunnable;

    @Override
    public void onBackPressed() {
        // A back-key close always cancels the shared animation: Dialog's default back handling
        // cancels the dialog, which ends in the dismiss override below.
        this.pendingAnimCancel = true;
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        // Set before either path so that clicks are ignored from this point on.
        this.isDismissing = true;
        if (this.pendingAnimCancel) {
            dismissAndCancelAnim();
        } else {
            super.dismiss();
        }
    }

    /**
     * 关闭弹框，300ms后取消动画
     */
    private void dismissAndCancelAnim() {
        // The dialog closes at once, and the cancel event follows 300 ms later on the main
        // handler.
        super.dismiss();
        MainHandler.postDelayed(pendingRunnable = new Runnable() {
            @Override
            public void run() {
                OnDialogAnimatorEvent.postCancelAnim();
            }
        }, 300L);
    }

    /**
     * Builder.createDialog calls this before the dialog is shown, so onCreate already sees these
     * values.
     */
    private void applyBuilder(Builder builder) {
        this.appInfo = builder.appInfo;
        this.folderInfo = builder.folderInfo;
        this.type = builder.type;
        this.isSourceDesktop = builder.isSourceDesktop;
    }

    @Override
    public void showFolders(List<FolderInfo> folderInfoList) {
        // Replaces the adapter's list, resizes the RecyclerView to fit it, then refreshes the
        // rows.
        this.folderAdapter.setList(folderInfoList);
        this.setRecyclerViewHeight(folderInfoList);
        this.folderAdapter.notifyDataSetChanged();
    }

    /**
     * 动态调整高度
     */
    private void setRecyclerViewHeight(List<FolderInfo> folderInfoList) {
        // A null list leaves the current height unchanged.
        if (folderInfoList == null) {
            return;
        }
        final int maxItemCount = 10;
        final int boundDivider = 12;
        final int itemHeight = 66;
        // Height covers at most 10 rows plus the gaps between them, then scaleY converts it to
        // screen units. Example: 3 rows give 3*66 + 2*12 = 222, and 15 rows are capped at 10,
        // giving 660 + 108 = 768.
        int size = Math.min(folderInfoList.size(), maxItemCount);
        int height = size * itemHeight + (size - 1) * boundDivider;
        height = Gonzalez.getInstance().scaleY(height);
        ViewGroup.LayoutParams params = this.fitVerticalRecyclerView.getLayoutParams();
        params.height = height;
        this.fitVerticalRecyclerView.setLayoutParams(params);
        Log.d(TAG, "setRecyclerViewHeight: " + height);
    }


    @Override
    public void onFolderUpdated(Integer folderId) {
        // folderId is not used; every update posts the same refresh event.
        UpdateRecyclerViewDataEvent.EditFolderEvent();
    }

    /**
     * Collects the dialog's inputs. createDialog copies them into the dialog, so setter calls made
     * afterwards do not reach an already created dialog.
     */
    public static class Builder {
        private AppInfo appInfo;
        private FolderInfo folderInfo;
        /**
         * Defaults to 0, the create-folder menu, which resetType also restores.
         */
        private int type = 0;
        private boolean isSourceDesktop;


        public Builder() {

        }

        public Builder setAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public Builder setFolderInfo(FolderInfo folderInfo) {
            this.folderInfo = folderInfo;
            return this;
        }

        public Builder resetType() {
            this.type = 0;
            return this;
        }

        /**
         * 菜单类型（0~3）
         **/
        public Builder setType(int t) {
            this.type = t;
            return this;
        }

        public Builder setSourceDesktop(boolean flag) {
            this.isSourceDesktop = flag;
            return this;
        }

        public EditAppFolderDialog createDialog(Activity activity) {
            EditAppFolderDialog dialog = new EditAppFolderDialog(activity);
            dialog.applyBuilder(this);
            return dialog;
        }
    }

}
