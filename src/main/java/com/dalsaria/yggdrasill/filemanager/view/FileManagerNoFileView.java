/*
 * An empty-state panel with an image and a tip text. It takes focus whenever it is made visible,
 * so it can catch the menu key and report it to a listener. setNoFileTip records that the tip was
 * set, and callers can check this through isHasSetData. The image is loaded with Glide from a
 * drawable id.
 */
package com.dalsaria.yggdrasill.filemanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.view.DBImageView;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.yggdrasill.filemanager.R;

public class FileManagerNoFileView extends DBRelativeLayout implements View.OnFocusChangeListener, View.OnKeyListener {

    private DBImageView noFileIv;
    private DBTextView noFileTv;
    private OnFileManagerNoFileViewListener listener;

    public FileManagerNoFileView(Context context) {
        super(context);
        initData();
    }

    public FileManagerNoFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public FileManagerNoFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        inflate(getContext(), R.layout.file_manager_no_file_view, this);
        noFileIv = (DBImageView) findViewById(R.id.file_manager_no_file_iv);
        noFileTv = (DBTextView) findViewById(R.id.file_manager_no_file_tv);
        setOnFocusChangeListener(this);
        setOnKeyListener(this);
    }

    public void setNoFileTip(String tip) {
        noFileTv.setText(tip);
        // The flag turns true on the first call and never resets.
        hasSetData = true;
    }

    private boolean hasSetData;

    public boolean isHasSetData() {
        return hasSetData;
    }

    public void setNoFileImageResource(int drawableId) {
        Glide.with(getContext()).load(drawableId).into(noFileIv);
    }

    /**
     * Becoming VISIBLE makes the panel focusable and requests focus, which the key listener needs
     * in order to receive keys. Any other visibility, INVISIBLE or GONE, only makes it
     * non-focusable.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            setFocusable(true);
            requestFocus();
        } else {
            setFocusable(false);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Only a menu key press (ACTION_DOWN) is consumed, and it is consumed even with no listener.
     * The matching ACTION_UP and all other keys return false, so they pass on to other handlers.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                if (listener != null) {
                    listener.onNoFileViewMenuClick();
                }
                return true;
            }
            return false;
        }
        return false;
    }

    public interface OnFileManagerNoFileViewListener {
        void onNoFileViewMenuClick();
    }

    public void setListener(OnFileManagerNoFileViewListener listener) {
        this.listener = listener;
    }
}
