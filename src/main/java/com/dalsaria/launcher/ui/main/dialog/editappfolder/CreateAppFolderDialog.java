/*
 * Lets the user either create a folder holding one app (when built with an AppInfo) or rename an
 * existing folder (when built with a FolderInfo). The user can type a name or pick one from a
 * list. onCreate binds the views, injects the presenter, wires up the list, the create button and
 * the text watcher, asks the presenter for the category menu, and subscribes to
 * SiteEditFocusEvent. A typed name goes through onClick and a picked name through onFolderClick.
 * Both pass the name to the presenter and then close the dialog. The create button stays disabled
 * while the edit text is empty.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.gonzalez.view.GonEditText;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.AnimatedDialog;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter.FolderEditAdapter;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter.FolderEditViewHolder;
import com.dalsaria.launcher.util.ViewAnimUtil;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.tvlauncher.R;

import java.util.List;

import javax.inject.Inject;

/**
 * 创建文件夹对话框
 */
public class CreateAppFolderDialog extends AnimatedDialog implements View.OnClickListener
        , View.OnFocusChangeListener, FolderEditViewHolder.FolderEditClickListener
        , EditAppFolderContract.Viewer {
    @Inject
    EditAppFolderContract.Presenter presenter;
    @BindView(R.id.dialog_create_app_folder_rv)
    FitVerticalRecyclerView fitVerticalRecyclerView;
    @BindView(R.id.dialog_create_app_folder_edt)
    GonEditText editText;
    /**
     * Only one of appInfo and folderInfo is set, by whichever constructor built the dialog. A
     * non-null appInfo selects creating a folder for that app's package; otherwise the folder in
     * folderInfo is renamed.
     */
    private AppInfo appInfo;
    private FolderInfo folderInfo;
    private BaseListData<FolderInfo> folderAdapter;
    private EventSubscriber<SiteEditFocusEvent> siteEditFocusSubscriber;
    private String folderName;
    private InputMethodManager imm;

    /**
     * SiteEditFocusSubscriber reads this field directly, so it must stay visible within the
     * package.
     */
    FitSuperButton createFolderButton;
    /**
     * Set as soon as dismiss starts, and both click handlers return early while it is true, so a
     * click during closing sends no second create or rename.
     */
    private volatile boolean dismissed = false;

    public CreateAppFolderDialog(Context context, AppInfo appInfo) {
        super(context, R.style.ShowFolderAppDialogTheme);
        this.appInfo = appInfo;
    }

    public CreateAppFolderDialog(Context context, FolderInfo folderInfo) {
        super(context, R.style.ShowFolderAppDialogTheme);
        this.folderInfo = folderInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.ShowFolderAppDialogAnim);
        }
        setContentView(R.layout.dialog_create_app_folder);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);

        // The button starts disabled, unfocusable and dimmed to 0.2 alpha because the edit text
        // starts empty; the text watcher below flips these three settings together.
        createFolderButton = (FitSuperButton) findViewById(R.id.bt_create_new_folder);
        createFolderButton.setEnabled(false);
        createFolderButton.setFocusable(false);
        createFolderButton.setAlpha(0.2f);
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        folderAdapter = new BaseListData<>();
        // Every item maps to the same type constant, and that constant registers
        // FolderEditAdapter, so all rows use this one holder owner; the two values must stay
        // equal.
        folderAdapter.setItemTypeGetter(folderInfo -> -214340);
        folderAdapter.addViewHolderOwner(-214340, new FolderEditAdapter(getContext(), folderAdapter, this));
        BaseAdapterHelper baseAdapterHelper = new BaseAdapterHelper();
        baseAdapterHelper.setSeizeAdapters(folderAdapter);

        folderAdapter.attachToRecyclerView(fitVerticalRecyclerView);
        // Adds a bottom gap of scaleY(12) under every row except the last: with three items,
        // positions 0 and 1 get the gap and position 2 gets none.
        fitVerticalRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int itemCount = parent.getLayoutManager().getItemCount();

                if (parent.getChildAdapterPosition(view) != itemCount - 1) {
                    outRect.bottom = Gonzalez.getInstance().scaleY(12);
                }
            }
        });
        fitVerticalRecyclerView.setAdapter(baseAdapterHelper);
        // While the text is empty, pressing up from the list focuses the edit text; once text
        // exists the watcher points it at the button instead.
        fitVerticalRecyclerView.setFocusUpView(editText);
        createFolderButton.setOnClickListener(this);
        createFolderButton.setOnFocusChangeListener(this);
        editText.setOnFocusChangeListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text disables, dims and unfocuses the button and aligns the text to the
                // start. Any text, even "   ", enables the button and centres the text; onClick
                // then trims "   " to empty and shows the toast instead of sending it.
                if (TextUtils.isEmpty(s)) {
                    createFolderButton.setEnabled(false);
                    createFolderButton.setFocusable(false);
                    createFolderButton.setAlpha(0.2f);
                    editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    fitVerticalRecyclerView.setFocusUpView(editText);
                } else {
                    fitVerticalRecyclerView.setFocusUpView(createFolderButton);
                    createFolderButton.setAlpha(1f);
                    createFolderButton.setFocusable(true);
                    createFolderButton.setEnabled(true);
                    editText.setGravity(Gravity.CENTER);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // showFolders is the Viewer callback that fills the list.
        presenter.showCategoryMenu();

        //选中创建文件夹
        siteEditFocusSubscriber = EventBus.getInstance().register(SiteEditFocusEvent.class);
        siteEditFocusSubscriber
                .getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(new SiteEditFocusSubscriber(this, siteEditFocusSubscriber));
    }

    @Override
    public void showFolders(List<FolderInfo> folders) {
        // Replaces the whole list and refreshes it, then puts focus back on the edit text.
        folderAdapter.setList(folders);
        folderAdapter.notifyDataSetChanged();
        editText.requestFocus();
    }

    @Override
    public void onFolderUpdated(Integer code) {
        // Posts the add-folder refresh event whatever the result code is.
        UpdateRecyclerViewDataEvent.AddFolderEvent();
    }

    @Override
    public void show() {
        // The start-animation event is posted before the dialog is shown.
        OnDialogAnimatorEvent.postStartAnim();
        super.show();
    }

    @Override
    public void dismiss() {
        // The flag is set before closing so that clicks arriving during the close are ignored.
        dismissed = true;
        dismissWithDelay();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(SiteEditFocusEvent.class.getName(), siteEditFocusSubscriber);
        super.onDestroy();
    }

    @Override
    public void onFolderClick(View v, int position, FolderInfo folderInfo) {
        if (dismissed) {
            return;
        }
        // With an app, a folder with the picked name is created for the app's package. Otherwise
        // the edited folder takes the picked name and the edit refresh event is posted. The dialog
        // closes 500 ms later through the clicked view.
        if (this.appInfo != null) {
            folderName = folderInfo.getFolderName();
            presenter.createFolder(folderName, this.appInfo.getPackageName());
        } else {
            this.folderInfo.setFolderName(folderInfo.getFolderName());
            presenter.renameFolder(this.folderInfo);
            UpdateRecyclerViewDataEvent.EditFolderEvent();
        }
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        if (dismissed) {
            return;
        }
        // The name is trimmed before the empty check. If appInfo and folderInfo are both null, a
        // non-empty name sends nothing but the dialog still closes.
        folderName = editText.getText().toString().trim();
        if (TextUtils.isEmpty(folderName)) {
            showToast("请输入文件件名称");
        } else {
            if (appInfo != null) {
                presenter.createFolder(folderName, appInfo.getPackageName());
            } else if (folderInfo != null) {
                folderInfo.setFolderName(folderName);
                presenter.renameFolder(folderInfo);
                UpdateRecyclerViewDataEvent.EditFolderEvent();
            }
            dismiss();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The soft keyboard is hidden on every focus change and shown again only when the edit
        // text gains focus. The create button scales to 1.09 when focused and back to 1 when not.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        if (v == editText && hasFocus) {
            imm.showSoftInput(editText, 0);
        } else if (v == createFolderButton) {
            ViewAnimUtil.scaleView(createFolderButton, (hasFocus ? 1.09f : 1f));
        }
    }

    private void dismissWithDelay() {
        // The dialog closes at once; only the cancel-animation event waits 300 ms on the main
        // handler.
        super.dismiss();
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OnDialogAnimatorEvent.postCancelAnim();
            }
        }, 300);
    }


}
