/*
 * Declares the two sides of the transmission settings screen: the actions the activity asks of the
 * presenter, and the Viewer callbacks the presenter uses to show or clear the code, the QR image
 * and the user. Viewer is package-private, so only classes in this package can implement it.
 */
package com.dalsaria.launcher.ui.set.wx;

import com.dalsaria.launcher.dal.http.pojo.TransmissionUserInfo;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

public class WxFastTransmissionSetContract {


    public  interface WxTransmissionPresenter extends BaseView {
        void queryUserInfo();

        void loadVerificationCode();

        void unbindUser();
    }

    interface Viewer extends BaseViewer{
        void showUserInfo(TransmissionUserInfo info);
        void showVerificationCode(String code);
        void showQrCode(String url);
        void clearUserInfo();
        void clearQrCode();
    }


}
