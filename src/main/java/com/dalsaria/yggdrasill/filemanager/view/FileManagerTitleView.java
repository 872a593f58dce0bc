/*
 * A header with a title and a count. Each constructor inflates its layout and keeps both text
 * views, and the setters write straight into them. setNum takes a ready-made string, so the caller
 * decides how the count is formatted.
 */
package com.dalsaria.yggdrasill.filemanager.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.yggdrasill.filemanager.R;

public class FileManagerTitleView extends DBRelativeLayout {


    private DBTextView titleTv;
    private DBTextView numTv;

    public FileManagerTitleView(Context context) {
        super(context);
        initData();
    }

    public FileManagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public FileManagerTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * Every constructor calls this, so the setters always find their views. The lookups must
     * follow inflate.
     */
    private void initData() {
        inflate(getContext(), R.layout.file_manager_layout_file_manager_title, this);
        titleTv = (DBTextView) findViewById(R.id.layout_file_manager_title_tv);
        numTv = (DBTextView) findViewById(R.id.layout_file_manager_title_num_tv);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setNum(String num) {
        numTv.setText(num);
    }
}
