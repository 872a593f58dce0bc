/*
 * Gives the activity a login code and QR image read from cached JSON, then tracks which user is
 * bound to that code. loadVerificationCode uses the cached values or, if any is missing, waits for
 * fetchRemoteUserName and reads the cache again. displayCode records the code and pushes it to the
 * view. queryUserInfo stores the first user returned for the code, and unbindUser needs that
 * user's mopenid, so it does nothing until a query has found a user. Results arrive on the main
 * thread, and the view is held only weakly.
 */
package com.dalsaria.launcher.ui.set.wx;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.dal.http.pojo.TransmissionUserInfo;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class WxFastTransmissionSetPresenter extends BasePresenter implements WxFastTransmissionSetContract.WxTransmissionPresenter {

    @Inject
    KeyValueStore userInteractor;
    @Inject
    ConfigStore cacheInteractor;
    @Inject
    SettingsStore transmissionInteractor;

    private WeakReference<WxFastTransmissionSetContract.Viewer> viewer;
    private String verificationCode;
    private int pollCount;

    /**
     * Maps the current code to its bound user: displayCode puts a null placeholder, and
     * queryUserInfo replaces it with the first user found.
     */
    private Map<String, TransmissionUserInfo> userInfoByCode = new HashMap<>();

    public WxFastTransmissionSetPresenter(BaseViewer view) {
        // Injection must come before anything touches the stores; the cast throws a
        // ClassCastException if the view does not implement Viewer.
        getComponent().inject(this);
        viewer = new WeakReference<>((WxFastTransmissionSetContract.Viewer) view);
        bind(view);
    }

    /**
     * 解析json
     */
    private String parseJsonField(String response, String name) {
        // Any failure, including a null response, malformed JSON or a missing key, yields ""
        // instead of an exception; for example {"img":"u","code":"12"} gives "u" for "img" and ""
        // for "other".
        try {
            JSONObject data = new JSONObject(response);
            return data.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void loadVerificationCode() {// 是否有缓存,有的话,显示二维码图片和登录码

        String wxVerificationCodeInfo = cacheInteractor.resolveKey("WX_VERIFICATION_CODE_INFO");
        String qrcodeUrl = parseJsonField(wxVerificationCodeInfo, "img");
        String loginCode = parseJsonField(wxVerificationCodeInfo, "code");

        // Checking all three means a cached entry lacking either field is treated like no cache at
        // all.
        if (TextUtils.isEmpty(wxVerificationCodeInfo) || TextUtils.isEmpty(qrcodeUrl) || TextUtils.isEmpty(loginCode)) {
            transmissionInteractor.fetchRemoteUserName().subscribeOn(AppSchedulers.background()).observeOn(AppSchedulers.mainThread()).subscribe(new CompatSubscriber<String>() {
                @Override
                public void onSubscribeCompat(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onErrorCompat(ApiException e) {
                    viewer.get().showToast("获取信息失败");
                }

                @Override
                public void onNextCompat(String user) {
                    // The emitted value is not used; the cache is read again after the fetch, and
                    // fields that are still missing show the failure toast.
                    String wxVerificationCodeInfo2 = cacheInteractor.resolveKey("WX_VERIFICATION_CODE_INFO");
                    String qrcodeUrl2 = parseJsonField(wxVerificationCodeInfo2, "img");
                    String loginCode2 = parseJsonField(wxVerificationCodeInfo2, "code");
                    if (TextUtils.isEmpty(wxVerificationCodeInfo2) || TextUtils.isEmpty(qrcodeUrl2) || TextUtils.isEmpty(loginCode2)) {
                        viewer.get().showToast("获取信息失败");
                    } else {
                        displayCode(loginCode2, qrcodeUrl2);
                    }
                }
            });
        } else {
            displayCode(loginCode, qrcodeUrl);
        }
    }

    /**
     * 显示二维码 和 验证码
     */
    private void displayCode(String loginCode, String qrcodeUrl) {
        // Resets pollCount and makes this code the one queryUserInfo and unbindUser work with.
        pollCount = 0;
        verificationCode = loginCode;
        userInfoByCode.put(verificationCode, null);
        viewer.get().showVerificationCode(loginCode);
        viewer.get().showQrCode(qrcodeUrl);
    }


    @Override
    public void unbindUser() {
        // Without a code there is nothing to unbind, so the stored users are dropped and the view
        // shows the no-code state.
        if (TextUtils.isEmpty(verificationCode)) {
            userInfoByCode.clear();
            viewer.get().clearQrCode();
            return;
        }

        // Both checks return silently, so unbinding before a user has been found, or for a user
        // without mopenid, has no effect.
        if (userInfoByCode.get(verificationCode) == null) {
            return;
        }
        if (userInfoByCode.get(verificationCode).mopenid == null) {
            return;
        }
        // Sends the code with the stored user's mopenid, and clears the user panel only when the
        // request emits a result.
        transmissionInteractor.requestLoginCode(verificationCode, userInfoByCode.get(verificationCode).mopenid)
                .subscribeOn(AppSchedulers.background())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(new CompatSubscriber<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(String s) {
                        viewer.get().clearUserInfo();
                    }
                });
    }


    @Override
    public void queryUserInfo() {
        if (TextUtils.isEmpty(verificationCode)) {
            userInfoByCode.clear();
            viewer.get().clearQrCode();
            return;
        }
        transmissionInteractor.fetchTransmissionUsers(verificationCode)
                .subscribeOn(AppSchedulers.background())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(new CompatSubscriber<List<TransmissionUserInfo>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        // A failed query is shown the same way as having no bound user.
                        viewer.get().clearUserInfo();
                    }

                    @Override
                    public void onNextCompat(List<TransmissionUserInfo> users) {
                        if (users != null && users.size() != 0) {
                            // Only the first user in the list is kept and shown; a null or empty
                            // list clears the user panel instead.
                            userInfoByCode.put(verificationCode, users.get(0));
                            if (viewer.get() != null) {
                                viewer.get().showUserInfo(users.get(0));
                            }
                        } else {
                            if (viewer.get() != null) {
                                viewer.get().clearUserInfo();
                            }
                        }
                    }
                });
    }

}
