package com.dalsaria.launcher.util.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static run.TestHelp.requests;
import static run.TestHelp.waitFor;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dalsaria.library.imageLoader.ImageLoader;
import com.dalsaria.library.imageLoader.glide.down.ProgressListener;
import com.dalsaria.library.imageLoader.glide.down.ProgressManager;
import com.dalsaria.library.imageLoader.glide.down.body.ProgressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;


@RunWith(RobolectricTestRunner.class)
public class GlideDrawableLoaderTest {

    private static final String URL = "http://img.example/icons/blue.png";

    @Test
    public void anImageFromTheServerReachesTheImageViewWithProgress() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        AtomicReference<ProgressInfo> last = progressOf(URL);
        ImageLoader.getInstance().load(ImageRequest.builder().url(URL).into(view).setSize(16, 16)
                .setSkipMemoryCache(true).build(activity));
        waitFor(() -> view.getDrawable() instanceof GlideBitmapDrawable && last.get() != null && last.get().isFinish());
        assertTrue(requests().contains("GET " + URL));
        assertNotNull(((GlideBitmapDrawable) view.getDrawable()).getBitmap());
        assertEquals(100, last.get().getPercent());
    }

    @Test
    public void aRowanUrlIsSentWithoutItsSuffixAndAMissingImageReachesTheErrorListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String rowan = URL + "?Rowan=tile7";
        AtomicReference<ProgressInfo> last = progressOf(rowan);
        ImageView view = new ImageView(activity);
        AtomicReference<Object> failed = new AtomicReference<>();
        ImageView missing = new ImageView(activity);
        ImageLoader.getInstance().load(ImageRequest.builder().url(rowan).into(view).setSize(16, 16).setSkipMemoryCache(true).build(activity));
        ImageLoader.getInstance().load(ImageRequest.builder().url("http://img.example/icons/none.png").into(missing).setSize(16, 16)
                .onError((e, model) -> { failed.set(model); return true; }).build(activity));
        waitFor(() -> failed.get() != null && last.get() != null && last.get().isFinish());
        assertEquals(100, last.get().getPercent());
        assertTrue(requests().contains("GET " + URL));
        assertTrue(!requests().contains("GET " + rowan));
        assertEquals("http://img.example/icons/none.png", failed.get());
        assertTrue(missing.getDrawable() == null);
    }

    /** The last progress the loader reports for the URL. */
    private static AtomicReference<ProgressInfo> progressOf(String url) {
        AtomicReference<ProgressInfo> last = new AtomicReference<>();
        ProgressManager.getInstance().addListener(url, new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                last.set(progressInfo);
            }

            @Override
            public void onProgressError(long id, Exception e) {
            }
        });
        return last;
    }
}
