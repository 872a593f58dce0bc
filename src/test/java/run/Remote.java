/*
 * The program's start on this machine: Robolectric plays the Android device. It boots the
 * Application named in the manifest, then the launcher's MainActivity, and reads remote-control
 * key names from standard input (dpad_up, dpad_down, dpad_left, dpad_right, dpad_center, back,
 * menu, home, 0-9). After each key it prints the activity on top, the focused view, any toast or
 * dialog, and the path of a PNG of the screen. The stand-in server (stubs/server) answers the
 * app's server calls through the JVM's HTTP proxy setting.
 */
package run;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class Remote {
    static final String APPLICATION = "com.dalsaria.ZMApplication";
    static final String MAIN = "com.dalsaria.launcher.ui.main.MainActivity";

    public static void main(String[] args) {
        for (String name : new String[] {APPLICATION, MAIN}) {
            try {
                Class.forName(name, false, Remote.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                System.err.println("Cannot start: " + name + " is not in the build yet (see README, 'Left out of the build').");
                System.exit(2);
            }
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(Integer.getInteger("stub.port", StubServer.DEFAULT_PORT)));
        try {
            StubServer.start();
        } catch (java.io.IOException e) {
            System.err.println("Cannot start the stand-in server: " + e);
            System.exit(2);
        }
        Result result = JUnitCore.runClasses(Remote.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final Deque<Activity> stack = new ArrayDeque<>();
    private int shot;

    @Test
    public void drive() throws Exception {
        System.out.println("application " + RuntimeEnvironment.getApplication().getClass().getName());
        // A TV has no touch screen: the window is out of touch mode, so D-pad focus works.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The person at the TV allows what the launcher asks for at its first start.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        stack.push(start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), MAIN)));
        report("start");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String key = line.trim();
            if (key.isEmpty()) {
                continue;
            }
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + key.toUpperCase());
            if (code == KeyEvent.KEYCODE_UNKNOWN) {
                System.out.println(key + ": unknown key name");
                continue;
            }
            // Keys enter through the window's ViewRootImpl, as on a device, so the platform's
            // D-pad focus search runs.
            Dialog dialog = ShadowDialog.getLatestDialog();
            View window = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : stack.peek().getWindow().getDecorView();
            if (!window.hasWindowFocus()) {
                // A shown dialog's window takes the focus, as the window manager would give it.
                window.getViewRootImpl().windowFocusChanged(true);
                ShadowLooper.idleMainLooper();
            }
            window.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            window.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            pass(1000);
            follow();
            report(key);
        }
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
        // Ten seconds pass, as a person waits for the screen: delayed set-up and the splash end.
        pass(10000);
        return activity;
    }

    /**
     * Lets time pass in small steps, the fake clock and the real one together: the fake clock also
     * runs the app's network timeouts, so one long jump would time out requests still in flight.
     */
    private static void pass(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Starts what the top activity asked for, and drops finished activities. */
    private void follow() throws Exception {
        Intent next = Shadows.shadowOf(stack.peek()).getNextStartedActivity();
        while (next != null) {
            ComponentName c = next.getComponent();
            if (c == null) {
                c = next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
            }
            if (c != null && c.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                stack.push(start(new Intent(next).setComponent(c)));
            } else {
                System.out.println("  started outside the app: " + next);
            }
            next = Shadows.shadowOf(stack.peek()).getNextStartedActivity();
        }
        while (stack.size() > 1 && stack.peek().isFinishing()) {
            stack.pop();
        }
    }

    private void report(String key) throws Exception {
        Activity top = stack.peek();
        View focus = top.getWindow().getDecorView().findFocus();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().findFocus() != null) {
            focus = dialog.getWindow().getDecorView().findFocus();
        }
        System.out.println(key + " -> " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
        System.out.println("  focus: " + describe(focus));
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + dialog.getClass().getName());
        }
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        System.out.println("  screen: " + draw(root));
    }

    private static String describe(View v) {
        if (v == null) {
            return "none";
        }
        String id = v.getId() == View.NO_ID ? "no-id" : v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return id + " (" + v.getClass().getSimpleName() + ")" + text;
    }

    private String draw(View v) throws Exception {
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return "(not laid out)";
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, String.format("%03d.png", shot++));
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f.getPath();
    }
}
