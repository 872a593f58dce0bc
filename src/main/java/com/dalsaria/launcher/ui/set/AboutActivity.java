package com.dalsaria.launcher.ui.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsaria.launcher.bll.app2.DeviceInfo2;
import com.dalsaria.launcher.bll.interactor.base.GlobalConfig;
import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.impl.UpdateManager;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.ui.base.WebViewActivity;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.tvlauncher.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class AboutActivity extends BaseActivity2 implements GlobalConfigContract.GlobalConfigView {
    /**
     * Stays null if reading it in onCreate throws, and that null is still passed to String.format
     * for the version text.
     */
    private String versionName;
    @Inject GlobalConfigContract.GlobalConfigPresenter presenter;
    @BindView(R.id.iv_aboutus)
    FitImageView ivAboutus;
    @BindView(R.id.bu_img)
    FitTextView buImg;
    @BindView(R.id.text_banben)
    FitTextView textBanben;
    @BindView(R.id.version_info)
    FitTextView versionInfoTv;
    @BindView(R.id.ll_content)
    FitFrameLayout llContent;
    private String url;
    /**
     * Reacts only to the no-update result, with a toast. The toast goes through runOnUiThread so
     * it is shown on the main thread whichever thread calls back. When an update exists, nothing
     * here reacts.
     */
    UpdateManager.UpdateListener updateCallback = hasUpdate -> {
        if (!hasUpdate) {
            runOnUiThread(() -> {
                        String str = "当前是最新版本!";
                        showToast(str);
                    }
            );
        }
    };

    /**
     * Starts the screen, then prepares the transition animation on the caller. That step is
     * skipped when getActivityFromContext returns null.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            AnimImpl.prepareActivity(activity);
        }
    }

    @Override
    public void finish() {
        // Release runs after super.finish and pairs with the prepareActivity call in start.
        super.finish();
        AnimImpl.releaseActivity(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_new);
        // Views must be bound before the text and listeners below touch them. Injection must come
        // before loadGlobalConfig, because presenter is null until then.
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        try {
            versionName = DeviceInfo2.getInstance().getVersionName();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        textBanben.setText(String.format(getString(R.string.version), versionName));
        buImg.setOnFocusChangeListener((v, hasFocus) -> {
            v.setBackground(ContextCompat.getDrawable(v.getContext(), hasFocus ? R.drawable.dialog_edit_name_item_bg_focus : R.drawable.dialog_edit_name_item_bg_nor));
            buImg.setTextColor(Color.parseColor(hasFocus ? "#FF333333" : "#FFF1F1F1"));
        });
        // The update button takes initial focus, so its focus listener applies the focused
        // background and dark text right away.
        buImg.requestFocus();
        versionInfoTv.setOnFocusChangeListener((v, hasFocus) -> {
            versionInfoTv.setTextColor(Color.parseColor(hasFocus ? "#FF333333" : "#FFF1F1F1"));
        });
        // The result comes back through showGlobalConfig.
        presenter.loadGlobalConfig();
    }

    @Override
    public void showGlobalConfig(GlobalConfig config) {
        if (config != null) {
            com.bumptech.glide.Glide.with(this)
                    .load(config.getContactPic())
                    .error(R.drawable.aboutus)
                    .into(ivAboutus);
            versionInfoTv.setVisibility(TextUtils.isEmpty(config.getCopyrightInfor()) ? View.GONE : View.VISIBLE);
            url = config.getCopyrightInfor();
        } else {
            ivAboutus.setImageResource(R.drawable.aboutus);
            versionInfoTv.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.bu_img, R.id.version_info})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bu_img) {
            // The result is handled by the shared updateCallback field.
            UpdateManager.checkUpdate(new WeakReference<>(this).get(), updateCallback);
        } else if (view.getId() == R.id.version_info) {
            WebViewActivity.start(this, url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateCallback = null;
    }
}
