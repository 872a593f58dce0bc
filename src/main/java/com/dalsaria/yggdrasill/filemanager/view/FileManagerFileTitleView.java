/*
 * A two-line title block: each constructor inflates one layout into this view and keeps its two
 * text views. Callers then set their text through setTitle and setSubTitle.
 */
package com.dalsaria.yggdrasill.filemanager.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.yggdrasill.filemanager.R;

public class FileManagerFileTitleView extends DBRelativeLayout {

    private DBTextView titleTv;
    private DBTextView subTitle;

    public FileManagerFileTitleView(Context context) {
        super(context);
        initData();
    }

    public FileManagerFileTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public FileManagerFileTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * Every constructor calls this, so both text views are found before any setter can run. The
     * lookups have to come after inflate, because the ids exist only once the layout has been
     * added as children of this view.
     */
    private void initData() {
        inflate(getContext(), R.layout.file_manager_layout_file_title, this);
        titleTv = (DBTextView) findViewById(R.id.layout_file_title_title_tv);
        subTitle = (DBTextView) findViewById(R.id.layout_file_title_sub_title_tv);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * The parameter has the same name as the field, so the field is reached through this.subTitle.
     */
    public void setSubTitle(String subTitle) {
        this.subTitle.setText(subTitle);
    }
}
