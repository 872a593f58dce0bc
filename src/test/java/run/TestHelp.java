/*
 * Helpers the tests share: letting time pass until a condition holds, remote keys into a window,
 * the stand-in server's request log, the text at a URL, the colour a picture shows (and a near match),
 * an installed app and the permissions the launcher asks for.
 */
package run;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class TestHelp {

    private TestHelp() {
    }

    /**
     * Lets time pass until the condition holds, at most the given number of steps: each runs the
     * main looper step ms on and gives the app's own threads pause ms. Says whether it holds
     * (the condition is asked once a step, so it may take what it finds).
     */
    public static boolean holds(Callable<Boolean> condition, int steps, long step, long pause) {
        try {
            boolean met = condition.call();
            for (int i = 0; i < steps && !met; i++) {
                ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
                Thread.sleep(pause);
                met = condition.call();
            }
            return met;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Fails unless the condition comes to hold within 100 steps of 100 ms (50 ms of real time each). */
    public static void waitFor(Callable<Boolean> condition) {
        assertTrue("condition not met in time", holds(condition, 100, 100, 50));
    }

    /**
     * A remote key, down and up, through the window holding the view, as on the device: the view
     * takes the focus (unless it is the window or holds it), the window input focus (a window
     * without it drops keys); then the main looper runs a second on.
     */
    public static void press(View view, int code) {
        View root = view.getRootView();
        if (view != root && !view.hasFocus()) {
            view.requestFocus();
        }
        if (!root.hasWindowFocus()) {
            ((ShadowViewRootImpl) Shadow.extract(root.getViewRootImpl())).callWindowFocusChanged(true);
        }
        root.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        root.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    public static void press(Activity activity, int code) {
        press(activity.getWindow().getDecorView(), code);
    }

    /** What the stand-in server was asked, "METHOD http://host/path?query" (it runs outside Robolectric). */
    @SuppressWarnings("unchecked")
    public static List<String> requests() throws Exception {
        return (List<String>) ClassLoader.getSystemClassLoader().loadClass("stubserver.StubServer")
                .getMethod("requests").invoke(null);
    }

    /** Index of the last request that holds the part, or -1. */
    public static int indexOf(List<?> requests, String part) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).toString().contains(part)) {
                return i;
            }
        }
        return -1;
    }

    /** The text at the URL, trimmed. */
    public static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next().trim();
        }
    }

    /** Whether the colours match within 8 a channel (a picture may be decoded as RGB 565, which rounds each a little). */
    public static boolean near(int colour, int expected) {
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((colour >> shift & 0xff) - (expected >> shift & 0xff)) > 8) {
                return false;
            }
        }
        return true;
    }

    /** The colour in the middle of what the view shows (0 when it shows nothing). */
    public static int centre(ImageView view) {
        if (view.getDrawable() == null) {
            return 0;
        }
        Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, 8, 8);
        view.getDrawable().draw(new Canvas(shot));
        return shot.getPixel(4, 4);
    }

    /** Installs an app with a launchable activity (PKG.MainActivity) under the label. */
    public static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Grants the storage and location permissions the launcher asks for at its start. */
    public static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
