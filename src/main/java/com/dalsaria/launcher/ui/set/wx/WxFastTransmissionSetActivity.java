/*
 * Runs the settings screen for binding a user to fast transmission: it shows a login code and a QR
 * code, then the bound user's avatar and nickname once one is found. onCreate binds the views,
 * injects the presenter and asks it to load the code. The presenter answers through the Viewer
 * methods, and showVerificationCode in turn asks it to look up the bound user. Focusing the user
 * panel highlights it, and clicking it opens a confirmation dialog whose OK action asks the
 * presenter to unbind.
 */
package com.dalsaria.launcher.ui.set.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.http.pojo.TransmissionUserInfo;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.impl.BaseDialogImpl;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.FontUtil;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.library.imageLoader.ImageLoader;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Action;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class WxFastTransmissionSetActivity extends BaseActivity2 implements WxFastTransmissionSetContract.Viewer {

    /**
     * Starts the screen and, when the context resolves to an Activity, plays the enter animation
     * on it; with any other context the screen still opens, only without the animation.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, WxFastTransmissionSetActivity.class);
        context.startActivity(intent);
        // 动画
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            AnimImpl.prepareActivity(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with the enter animation played in launch.
        AnimImpl.releaseActivity(this);
    }

    @Inject
    WxFastTransmissionSetContract.WxTransmissionPresenter presenter;

    @BindView(R.id.wx_fast_no_user)
    FitSuperButton wxFastNoUser;
    @BindView(R.id.wx_fast_qr_code)
    FitImageView wxFastQrCode;
    @BindView(R.id.wx_fast_binding)
    FitFrameLayout wxFastBinding;
    @BindView(R.id.wx_fast_code)
    FitSuperButton wxFastCode;
    @BindView(R.id.wx_fast_tip)
    FitLinearLayout wxFastTip;
    @BindView(R.id.wx_top)
    FitLinearLayout wxTop;
    @BindView(R.id.headurl)
    FitImageView headurl;
    @BindView(R.id.user_name)
    FitTextView userName;
    @BindView(R.id.user_tip)
    FitTextView userTip;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_fast_transmission_set_new);
        // Views are bound first and the presenter is injected next, because loadVerificationCode
        // may call back into the view fields before onCreate returns.
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        bindListeners();
        presenter.loadVerificationCode();
        wxFastCode.setTypeface(FontUtil.getInstance().getDinTypeface());
    }

    private void bindListeners() {
        // Focus also drives the selected state, which showVerificationCode, clearUserInfo and
        // clearQrCode reset to false and showUserInfo sets to true.
        wxFastBinding.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                wxFastBinding.setSelected(hasFocus);
                if (hasFocus) {
                    userTip.setTextColor(Color.parseColor("#FF333333"));
                    userName.setTextColor(Color.parseColor("#FF333333"));
                }else {
                    userName.setTextColor(Color.parseColor("#F1F1F1"));
                    userTip.setTextColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        wxFastBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unbinding is requested only from the dialog's OK listener.
                new BaseDialogImpl.DialogParams()
                        .setTitle("解除绑定后将无法继续上传图片")
                        .setSubtitle("是否确定解除绑定")
                        .setOkListener(new Action() {
                            @Override
                            public void call() {
                                presenter.unbindUser();
                            }
                        })
                        .create(v.getContext())
                        .show();
            }
        });
    }

    @Override
    public void showVerificationCode(String code) {
        wxFastBinding.setVisibility(View.INVISIBLE);
        wxFastBinding.setSelected(false);
        wxFastNoUser.setVisibility(View.VISIBLE);
        // The bound user is looked up only while the network is connected; offline, the panel
        // stays in its no-user state.
        if (NetworkUtils.isConnected(this)) {
            presenter.queryUserInfo();
        }
        // Puts three spaces after every character to spread the code out; for example "1234"
        // becomes "1   2   3   4   ", trailing spaces included.
        code = code.replaceAll("(.{1})", "$1   ");
        wxFastCode.setText(code);
    }

    @Override
    public void showUserInfo(@NonNull TransmissionUserInfo info) {
        wxFastBinding.setVisibility(View.VISIBLE);
        wxFastBinding.setSelected(true);
        wxFastNoUser.setVisibility(View.INVISIBLE);
        wxFastTip.setVisibility(View.VISIBLE);
        // Loads the avatar from info.headimgurl into headurl, with a transform applied before it
        // is shown.
        ImageLoader.getInstance().load(ImageRequest.builder()
                .url(info.headimgurl)
                .transform(new CropCircleTransformation(this))
                .into(headurl)
                .build(this));
        userName.setText(info.nickname);
    }

    @Override
    public void showQrCode(String url) {
        ImageLoader.getInstance().load(ImageRequest.builder()
                .url(url)
                .into(wxFastQrCode)
                .build(this));
    }

    @Override
    public void clearUserInfo() {
        // Unlike the other reset paths, this one removes the tip with GONE, empties the nickname
        // and clears the avatar's background.
        wxFastTip.setVisibility(View.GONE);
        wxFastBinding.setVisibility(View.INVISIBLE);
        wxFastBinding.setSelected(false);
        wxFastNoUser.setVisibility(View.VISIBLE);
        userName.setText("");
        headurl.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    @Override
    public void clearQrCode() {
        wxFastBinding.setVisibility(View.INVISIBLE);
        wxFastBinding.setSelected(false);
        wxFastNoUser.setVisibility(View.VISIBLE);
        wxFastQrCode.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        wxFastQrCode.setImageDrawable(null);
        wxFastCode.setText("");
    }

}
