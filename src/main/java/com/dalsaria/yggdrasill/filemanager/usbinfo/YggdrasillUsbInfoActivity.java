/*
 * Shows one USB drive's name, file count, space used and free, and how many install packages,
 * videos, pictures and music files it holds, with entries that open the matching file lists.
 * onCreate looks up the cached UsbBean for the path passed in the intent, builds the views and
 * asks the presenter to scan the drive. onResume draws the cached bean, including the size texts
 * and progress bar. Each scan callback swaps in a new bean and redraws only the title and category
 * counts. The activity closes itself when that drive is reported removed.
 */
package com.dalsaria.yggdrasill.filemanager.usbinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import com.dalsaria.palaemon.view.DBImageView;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.yggdrasill.base.control.view.YggdrasillRoundRectProgressBar;
import com.dalsaria.yggdrasill.filemanager.util.FMBitmapUtils;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.YggdrasillFileManagerSettingsConfig;
import com.dalsaria.yggdrasill.filemanager.base.FileManagerBaseActivity;
import com.dalsaria.yggdrasill.filemanager.filelist.YggdrasillFileListActivity;
import com.dalsaria.yggdrasill.filemanager.helper.FileManagerFocusedBgHelper;
import com.dalsaria.yggdrasill.filemanager.singlefilelist.YggdrasillApkMusicListActivity;
import com.dalsaria.yggdrasill.filemanager.singlefilelist.YggdrasillVideoPictureListActivity;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.dalsaria.yggdrasill.filemanager.util.SdcardUtils;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerFocusedBgItem;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerTitleView;

import java.io.File;
import java.util.Locale;

/**
 * U盘信息
 */
public class YggdrasillUsbInfoActivity extends FileManagerBaseActivity implements View.OnClickListener, YggdrasillUsbInfoContract.IFileManagerViewer {

    /**
     * Puts the drive path under the "usb_bean_path" extra, the same key onCreate and onUsbRemoved
     * read back.
     */
    public static void startUsbInfoActivity(Context context, String usbPath) {
        Intent intent = new Intent(context, YggdrasillUsbInfoActivity.class);
        intent.putExtra("usb_bean_path", usbPath);
        context.startActivity(intent);
    }

    private FileManagerTitleView fileManagerTitleView;

    private FileManagerFocusedBgItem allFileRl;

    private FileManagerFocusedBgItem apkFileRl;

    private FileManagerFocusedBgItem videoFileRl;

    private FileManagerFocusedBgItem pictureFileRl;

    private FileManagerFocusedBgItem musicFileRl;

    private DBTextView sizeTotalTv;

    private DBTextView sizeUsedTv;

    private DBTextView allFileNumTv;

    private DBTextView apkNumTv;

    private DBTextView videoNumTv;

    private DBTextView pictureNumTv;

    private DBTextView musicNumTv;

    private YggdrasillRoundRectProgressBar sizeProgressRpb;

    /**
     * Starts as the cached bean from the settings config and is replaced by every presenter
     * callback; it may be null if the config holds no bean for the path, and resetData then draws
     * nothing.
     */
    private UsbBean usbBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPalaemonDisable(true);
        setContentView(R.layout.file_manager_activity_usb_info);

        // The presenter holds this activity as its viewer through a weak reference and is bound
        // before the scan starts, so scan callbacks can reach the activity.
        YggdrasillUsbInfoPresenter activityPresenter = new YggdrasillUsbInfoPresenter(this);
        activityPresenter.bind(this);

        String usbBeanPath = getIntent().getStringExtra("usb_bean_path");
        // Read before initView so the cached data is in place when onResume first calls resetData.
        usbBean = YggdrasillFileManagerSettingsConfig.getInstance().getUsbBean(usbBeanPath);
        initView();
        // The views are built even when the path is missing, because finish() runs after
        // setContentView; only an existing path starts a scan.
        if (new File(usbBeanPath).exists()) {
            activityPresenter.requestScanUsbInfo(usbBeanPath);
        } else {
            Toast.makeText(this, "没有此U盘信息", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initView() {
        fileManagerTitleView = findViewById(R.id.file_manager_activity_usb_info_title_view);
        allFileRl = findViewById(R.id.file_manager_activity_usb_info_all_file_rl);
        apkFileRl = findViewById(R.id.file_manager_activity_usb_info_apk_file_rl);
        videoFileRl = findViewById(R.id.file_manager_activity_usb_info_video_file_rl);
        pictureFileRl = findViewById(R.id.file_manager_activity_usb_info_picture_file_rl);
        musicFileRl = findViewById(R.id.file_manager_activity_usb_info_music_file_rl);

        allFileRl.setOnClickListener(this);
        apkFileRl.setOnClickListener(this);
        videoFileRl.setOnClickListener(this);
        pictureFileRl.setOnClickListener(this);
        musicFileRl.setOnClickListener(this);

        allFileRl.setFocusedBgMargin(FileManagerFocusedBgHelper.FOCUSED_MARGIN_DEFAULT);
        apkFileRl.setFocusedBgMargin(FileManagerFocusedBgHelper.FOCUSED_MARGIN_DEFAULT);
        videoFileRl.setFocusedBgMargin(FileManagerFocusedBgHelper.FOCUSED_MARGIN_DEFAULT);
        pictureFileRl.setFocusedBgMargin(FileManagerFocusedBgHelper.FOCUSED_MARGIN_DEFAULT);
        musicFileRl.setFocusedBgMargin(FileManagerFocusedBgHelper.FOCUSED_MARGIN_DEFAULT);

        allFileRl.setBringToFrontWhenFocused(true);
        apkFileRl.setBringToFrontWhenFocused(true);
        videoFileRl.setBringToFrontWhenFocused(true);
        pictureFileRl.setBringToFrontWhenFocused(true);
        musicFileRl.setBringToFrontWhenFocused(true);

        // Pressing right on the all-files entry moves focus to the install-package entry.
        allFileRl.setFocusRightView(apkFileRl);

        DBImageView allFileIv = findViewById(R.id.file_manager_activity_usb_info_all_file_iv);
        DBImageView apkIv = findViewById(R.id.file_manager_activity_usb_info_apk_iv);
        DBImageView musicIv = findViewById(R.id.file_manager_activity_usb_info_music_iv);
        DBImageView videoIv = findViewById(R.id.file_manager_activity_usb_info_video_iv);
        DBImageView pictureIv = findViewById(R.id.file_manager_activity_usb_info_picture_iv);

        allFileIv.setImageBitmap(FMBitmapUtils.getLocalBitmap(this, R.drawable.file_manager_icon_disk_files));
        apkIv.setImageBitmap(FMBitmapUtils.getLocalBitmap(this, R.drawable.file_manager_icon_disk_apk));
        musicIv.setImageBitmap(FMBitmapUtils.getLocalBitmap(this, R.drawable.file_manager_icon_disk_music));
        videoIv.setImageBitmap(FMBitmapUtils.getLocalBitmap(this, R.drawable.file_manager_icon_disk_video));
        pictureIv.setImageBitmap(FMBitmapUtils.getLocalBitmap(this, R.drawable.file_manager_icon_disk_picture));

        sizeTotalTv = findViewById(R.id.file_manager_activity_usb_info_size_total_tv);
        sizeUsedTv = findViewById(R.id.file_manager_activity_usb_info_size_used_tv);

        allFileNumTv = findViewById(R.id.file_manager_activity_usb_info_all_file_num_tv);
        apkNumTv = findViewById(R.id.file_manager_activity_usb_info_apk_num_tv);
        videoNumTv = findViewById(R.id.file_manager_activity_usb_info_video_num_tv);
        pictureNumTv = findViewById(R.id.file_manager_activity_usb_info_picture_num_tv);
        musicNumTv = findViewById(R.id.file_manager_activity_usb_info_music_num_tv);
        sizeProgressRpb = findViewById(R.id.file_manager_activity_usb_info_size_progress_rpb);
    }

    /**
     * Fills the title and the four category counts from usbBean, and with true also the free/total
     * text, the used-space bar and the two coloured size labels. onResume passes true, while scan
     * callbacks pass false, so after a scan only the counts and title change and the size views
     * keep what onResume drew.
     */
    private void resetData(boolean isUsbScanning) {
        if (usbBean == null) {
            return;
        }

        fileManagerTitleView.setTitle(usbBean.name);
        // The title count comes from usbBean.fileCount, not from the sum of the four category
        // lists.
        fileManagerTitleView.setNum(String.format(Locale.CHINA, "共%d个文件", usbBean.fileCount));

        int apkNum = usbBean.apkFilesPath.size();
        int videoNum = usbBean.videoFilesPath.size();
        int pictureNum = usbBean.pictureFilesPath.size();
        int musicNum = usbBean.musicFilesPath.size();

        // A count of zero shows a "none" text instead of "0"; each count is the size of that
        // category's path list.
        apkNumTv.setText(apkNum <= 0 ? "无安装包" : String.format(Locale.CHINA, "%d个安装包", apkNum));
        videoNumTv.setText(videoNum <= 0 ? "无视频" : String.format(Locale.CHINA, "%d个视频", videoNum));
        pictureNumTv.setText(pictureNum <= 0 ? "无图片" : String.format(Locale.CHINA, "%d张图片", pictureNum));
        musicNumTv.setText(musicNum <= 0 ? "无音乐" : String.format(Locale.CHINA, "%d首音乐", musicNum));

        if (isUsbScanning) {
            allFileNumTv.setText(String.format(Locale.CHINA, "%s可用/共%s", SdcardUtils.formatFileSize(usbBean.sizeAvailable, false), SdcardUtils.formatFileSize(usbBean.sizeTotal, false)));

            // The guard skips the bar on a zero total, which would divide by zero; with 30 used of
            // 120 total the bar is set to 25 out of 100.
            if (usbBean.sizeTotal != 0) {
                sizeProgressRpb.setProgress(usbBean.sizeUsed * 100 / usbBean.sizeTotal, 100f);
            }

            // With true, formatFileSize gives a string that is split at "-" and rejoined without
            // the dash, so the code expects at least two parts.
            String sizeTotalString = SdcardUtils.formatFileSize(usbBean.sizeUsed, true);
            if (!TextUtils.isEmpty(sizeTotalString)) {
                String[] sizeTotalStringArray = sizeTotalString.split("-");
                String text = "已使用" + sizeTotalStringArray[0] + sizeTotalStringArray[1];
                SpannableString styledText = new SpannableString(text);
                // The colour span starts at 3, the length of the "已使用" prefix, and covers both
                // parts, so only the size is coloured; if the string were "1.5-GB", the text is
                // "已使用1.5GB" and the span runs from 3 to 8.
                styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.file_manager_usb_info_progress_front)), 3, 3 + sizeTotalStringArray[0].length() + sizeTotalStringArray[1].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                sizeUsedTv.setText(styledText);
            }

            String sizeStorageString = SdcardUtils.formatFileSize(usbBean.sizeTotal, true);
            if (!TextUtils.isEmpty(sizeStorageString)) {
                String[] sizeStorageStringArray = sizeStorageString.split("-");
                String text = "共" + sizeStorageStringArray[0] + sizeStorageStringArray[1];
                SpannableString styledText = new SpannableString(text);
                // Same layout as the used label, but the prefix "共" is one character, so the span
                // starts at 1.
                styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.file_manager_usb_info_progress_front)), 1, 1 + sizeStorageStringArray[0].length() + sizeStorageStringArray[1].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                sizeTotalTv.setText(styledText);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Draws the cached bean each time the screen returns, which is the only path that
        // refreshes the size views.
        resetData(true);
    }

    @Override
    public void onUsbRemoved(@NonNull String usbPath) {
        // Compares with the path from the launching intent, so removing a different drive leaves
        // this screen open.
        if (usbPath != null && usbPath.equals(getIntent().getStringExtra("usb_bean_path"))) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Each entry opens its list for the drive root; the install-package and music entries
        // share one list activity and the video and picture entries another, each told apart by
        // the integer passed.
        if (usbBean == null) {
            return;
        }
        if (v == allFileRl) {
            YggdrasillFileListActivity.startFileListActivity(YggdrasillUsbInfoActivity.this, usbBean.path, usbBean.path, "文件夹");
        } else if (v == apkFileRl) {
            YggdrasillApkMusicListActivity.startApkMusicListActivity(YggdrasillUsbInfoActivity.this, usbBean.path, 6);
        } else if (v == musicFileRl) {
            YggdrasillApkMusicListActivity.startApkMusicListActivity(YggdrasillUsbInfoActivity.this, usbBean.path, 3);
        } else if (v == videoFileRl) {
            YggdrasillVideoPictureListActivity.startVideoPictureListActivity(YggdrasillUsbInfoActivity.this, usbBean.path, 1);
        } else if (v == pictureFileRl) {
            YggdrasillVideoPictureListActivity.startVideoPictureListActivity(YggdrasillUsbInfoActivity.this, usbBean.path, 4);
        }
    }

    @Override
    public void onRequestScanUsbInfo(@NonNull UsbBean usbBean) {
        // Hides the loading dialog, then redraws the counts for the new bean without touching the
        // size views.
        cancelLoadingDialog();
        this.usbBean = usbBean;
        resetData(false);
    }

    @Override
    public void onRequestUserInfo(UsbBean usbBean) {
        // Only stores the merged bean; nothing is redrawn until the next onRequestScanUsbInfo or
        // onResume.
        this.usbBean = usbBean;
    }
}
