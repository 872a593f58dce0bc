/*
 * Shows one picture full screen. It builds a black RelativeLayout with a single match-parent
 * ImageView in code, then reads the launching Intent's data URI. Only file-scheme URIs that point
 * at an existing file are displayed. A missing URI closes the activity silently, while a non-file
 * scheme, a null path or a missing file shows a short toast before closing. Each failure returns
 * right after finish() so the later steps never run.
 */
package com.dalsaria.yggdrasill.filemanager.preview;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalsaria.yggdrasill.filemanager.base.FileManagerBaseActivity;

import java.io.File;

/**
 * Package : com.dalsaria.yggdrasill.filemanager.preview
 * Description : 预览图片的Activity
 */

public class FileManagerPreviewPictureActivity extends FileManagerBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        RelativeLayout parent = new RelativeLayout(this);
        setContentView(parent);
        parent.setBackgroundColor(Color.BLACK);

        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        parent.addView(imageView,params);


        Uri uri = getIntent().getData();

        if (uri == null) {
            finish();
            return;
        }

        String scheme = uri.getScheme();

        // The null check comes first so equals is never called on null; any scheme other than
        // file, such as content, ends here.
        if (scheme == null || !scheme.equals("file")) {
            Toast.makeText(this, "暂不支持的文件路径", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        String path = uri.getPath();

        if (path == null) {
            Toast.makeText(this, "文件路径为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        File file = new File(path);

        if (!file.exists()) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Reached only when every check above has passed, so the file is known to exist at this
        // point.
        Glide.with(this).load(file).crossFade().fitCenter().into(imageView);

        Log.d("FileManagerPreviewPictu", "path:" + uri.getPath());
    }

}
