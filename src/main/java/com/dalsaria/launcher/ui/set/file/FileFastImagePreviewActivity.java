/*
 * Full-screen preview of the received pictures: one page per path (PreviewPagerAdapter), opened
 * at the picture the user chose; DPAD left/right turns the pages.
 */
package com.dalsaria.launcher.ui.set.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.ui.set.file.adapter.PreviewPagerAdapter;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.tvlauncher.R;

import java.util.ArrayList;

public class FileFastImagePreviewActivity extends BaseActivity2 {

    public static void start(Context context, ArrayList<String> imagePaths, int index) {
        Intent intent = new Intent(context, FileFastImagePreviewActivity.class);
        intent.putStringArrayListExtra("paths", imagePaths);
        intent.putExtra("index", index);
        context.startActivity(intent);
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            AnimImpl.prepareActivity(activity);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_fast_image_preview);
        ArrayList<String> imagePaths = getIntent().getStringArrayListExtra("paths");
        ViewPager viewPager = findViewById(R.id.file_fast_image_preview_vp);
        viewPager.setAdapter(new PreviewPagerAdapter(imagePaths));
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0), false);
        viewPager.requestFocus();
    }

    @Override
    public void finish() {
        super.finish();
        AnimImpl.releaseActivity(this);
    }
}
