/*
 * Overlay panel for one message: an icon, a title, text, and either a download progress button or
 * a detail button. It starts hidden on a translucent black background. showTypeView uses the
 * message type to decide whether the panel shows, which button appears and which one takes focus.
 * setAppDownStatus maps the app's status onto the progress button's text and fill. Button clicks
 * go to the listener, and focus changes are routed through setButtonBackground.
 */
package com.dalsaria.flames.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.flames.R;
import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.AppDownloadComb;
import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.EmAppStatusType;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.flames.ui.base.view.FlaImageView;
import com.dalsaria.flames.ui.base.view.FlaRelativeLayout;
import com.dalsaria.flames.ui.base.view.FlaTextView;
import com.dalsaria.flames.ui.util.GlideUtil;
import com.dalsaria.flames.ui.util.ViewUtil;

public class MessageDetailItemView extends FlaRelativeLayout implements View.OnClickListener,
        View.OnFocusChangeListener {

    private FlaImageView iconIv;
    private FlaTextView contentTitleTv;
    private FlaTextView contentTv;
    private FlaRelativeLayout downloadRl;
    private FlaPureColorRoundRectProgressBar downloadBtn;
    private FlaTextView detailBtn;

    private OnMessageDetailItemViewListener listener;

    public void setListener(OnMessageDetailItemViewListener listener) {
        this.listener = listener;
    }

    public MessageDetailItemView(Context context) {
        super(context);
        initView();
    }

    public MessageDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessageDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Alpha 0x7d is 125 of 255, a half-transparent black. The panel stays hidden until
        // showTypeView reveals it.
        setBackgroundColor(0x7d000000);
        ViewUtil.hideView(this);
        LayoutInflater.from(getContext()).inflate(R.layout.fla_item_message_detail, this);

        iconIv = (FlaImageView) findViewById(R.id.fla_item_message_detail_img_view);
        contentTitleTv = (FlaTextView) findViewById(R.id.fla_item_message_detail_content_Title);
        contentTv = (FlaTextView) findViewById(R.id.fla_item_message_detail_content);
        downloadRl = (FlaRelativeLayout) findViewById(R.id.fla_item_message_detail_download_rl);
        downloadBtn = (FlaPureColorRoundRectProgressBar) findViewById(R.id.fla_item_message_detail_download_button);
        detailBtn = (FlaTextView) findViewById(R.id.fla_item_message_detail_launch_detail_button);
        // With these colours, progress at or below zero shows the init blue background, partial
        // progress fills in the front green over a translucent green, and a full bar shows init
        // blue. The text size of 34 is scaled by the bar at draw time.
        downloadBtn.setBackColor(0x7f43d887);
        downloadBtn.setInitColor(0xff368ff1);
        downloadBtn.setFrontColor(0xff43d887);
        downloadBtn.setTextColor(0xffffffff);
        downloadBtn.setTextSize(34);
        downloadBtn.setFocusable(true);
        downloadBtn.setFocusable(true);
        detailBtn.setFocusable(true);
        //开始
        downloadBtn.setOnClickListener(this);
        detailBtn.setOnClickListener(this);
        downloadBtn.setOnFocusChangeListener(this);
        detailBtn.setOnFocusChangeListener(this);
    }

    public void setIcon(String icon) {
        // Loads the icon URL into the image view, with the default logo drawable passed as the
        // placeholder.
        GlideUtil.getInstance().glideLoad(getContext(),
                icon,
                iconIv,
                R.drawable.fla_logo_default);
    }

    public void setContentTitle(String title) {
        contentTitleTv.setText(title);
    }

    public void setContentTxt(String content) {
        contentTv.setText(content);
    }

    public void showTypeView(String messageType, AppDownloadComb appDownloadComb) {
        // Types "1" and "7" always get the download button.
        if (TextUtil.isEquals(messageType, "1") || TextUtil.isEquals(messageType, "7")) {
            ViewUtil.showView(this);
            // The panel is shown at once, and the child toggling and focus request are posted 50
            // ms later.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtil.showView(downloadRl);
                    ViewUtil.hideView(detailBtn);
                    downloadBtn.requestFocus();
                }
            }, 50);
        } else if (TextUtil.isEquals(messageType, "4")) {
            // Type "4" reads appDownloadComb inside the posted runnable, so it must be non-null
            // for this type.
            ViewUtil.showView(this);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    //已经安装 显示 打开
                    if (appDownloadComb.appStatus == AppDownloadComb.AppStatus.installed
                            || appDownloadComb.appStatus == AppDownloadComb.AppStatus.update) {
                        ViewUtil.showView(detailBtn);
                        ViewUtil.hideView(downloadRl);
                        detailBtn.requestFocus();
                    } else {
                        //未安装显示 开始按钮
                        ViewUtil.hideView(detailBtn);
                        ViewUtil.showView(downloadRl);
                        downloadBtn.requestFocus();
                    }
                }
            }, 50);
        } else {
            // Any other type hides the whole panel.
            ViewUtil.hideView(this);
        }
    }

    public void setAppDownStatus(String messageType, AppDownloadComb appDownloadComb) {
        // Types outside "1", "7" and "4" leave the button unchanged.
        if (!(TextUtil.isEquals(messageType, "1")
                || TextUtil.isEquals(messageType, "7")
                || TextUtil.isEquals(messageType, "4"))) {
            return;
        }
        downloadBtn.setText(appDownloadComb.getAppStatusStr());
        int downloadProgress = appDownloadComb.getDownloadProgress();
        // Both 0 and 100 become progress 0, which the bar draws with its init colour background. A
        // value such as 45 becomes setProgress(45, 100), a 45% fill.
        if (downloadProgress == 0 || downloadProgress == 100) {
            downloadBtn.setProgress(0, 100);
        } else {
            downloadBtn.setProgress(downloadProgress, 100);
        }

        EmAppStatusType emAppStatusType = appDownloadComb.getEmAppStatusType();
        //下载完成
        if (emAppStatusType == EmAppStatusType.DOWNLOAD_COMPLETED
                //可运行 已安装
                || emAppStatusType == EmAppStatusType.INSTALLED_RUN
                //正在卸载 卸载中
                || emAppStatusType == EmAppStatusType.UNINSTALLING
                //等待安装
                || emAppStatusType == EmAppStatusType.INSTALL_WAITING
                //正在安装中
                || emAppStatusType == EmAppStatusType.INSTALLING) {
            downloadBtn.setProgress(100, 100);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a listener is set.
        if (listener == null) {
            return;
        }
        if (view == downloadBtn) {
            listener.onDownloadClick();
        } else if (view == detailBtn) {
            listener.onDetailClick();
        }
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // Focus changes on either button are passed to setButtonBackground with that button and
        // its new focus state.
        if (view == downloadBtn) {
            setButtonBackground(downloadBtn, focus);
        } else if (view == detailBtn) {
            setButtonBackground(detailBtn, focus);
        }
    }

    private void setButtonBackground(View view, boolean focus) {
    }

    public interface OnMessageDetailItemViewListener {

        void onDetailClick();

        void onDownloadClick();
    }

}
