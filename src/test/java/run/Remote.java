/*
 * The program's start on this machine: Robolectric plays the Android TV. It boots the Application
 * named in the manifest, then the launcher's MainActivity, on a 1920x1080 px screen, and reads
 * lines from standard input: remote-control key names (dpad_up, dpad_down, dpad_left, dpad_right,
 * dpad_center, back, menu, home, 0-9) and the commands of the TV's system (mount, unmount, wait,
 * push, text; see README). After each it reports the activity on top, the focused view, the
 * activities started and finished, toasts, dialogs, services, outside intents (the TV's app that
 * takes one comes to the front until BACK or HOME), web pages and the stand-in server's requests,
 * and writes a PNG of the screen. It plays the device's part as Android would:
 * started services run, storage has free space, the apps of the settings file are installed, the
 * package installer installs and uninstalls, folders are USB disks, Wi-Fi sees the named networks.
 * The stand-in server (stubs/server) answers the app's server calls through the JVM's HTTP proxy.
 */
package run;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi", shadows = {Remote.UsbVolumes.class, Remote.HomeChooser.class, Remote.TvMemory.class},
        instrumentedPackages = "com.dalsaria") // the app's own System.currentTimeMillis/nanoTime read the TV's clock
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
public class Remote {
    static final String APPLICATION = "com.dalsaria.ZMApplication";
    static final String MAIN = "com.dalsaria.launcher.ui.main.MainActivity";
    static final String APK = "application/vnd.android.package-archive";
    static final ComponentName INSTALLER = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");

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
            // The stand-in server runs outside the sandbox's class loader: its log is handed in.
            System.getProperties().put("remote.requests", (java.util.function.Supplier<List<?>>) StubServer::requests);
        } catch (java.io.IOException e) {
            System.err.println("Cannot start the stand-in server: " + e);
            System.exit(2);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!done) {
                System.out.println("the program ended itself (System.exit)");
                System.out.flush();
            }
        }));
        Result result = JUnitCore.runClasses(Remote.class);
        done = true;
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static volatile boolean done;
    private final io.reactivex.schedulers.TestScheduler clock = new io.reactivex.schedulers.TestScheduler();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<ComponentName, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private final List<String> events = new ArrayList<>();
    /** The installer's screens in front of the app, the newest last: each waits for OK (install) or BACK. */
    private final List<Intent> installing = new ArrayList<>();
    private final Properties tv = new Properties();
    private Application app;
    private int shot, toasts, requests, startId;
    private Pair<Integer, Boolean> lastEnabled;
    private boolean wifiOn = true;
    private int joined = -1;
    private File mountTable;
    private String outside; // the other app in front, if one is
    private final Map<View, String> pages = new java.util.WeakHashMap<>();

    @Test
    public void drive() throws Exception {
        // The TV's clock starts at the machine's date and time before the app starts; `wait` moves it.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The stand-in server's time (time.php) is this clock too, as a real server's time moves with the TV's.
        System.getProperties().put("remote.clock", (java.util.function.LongSupplier) org.robolectric.shadows.ShadowSystem::currentTimeMillis);
        app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName());
        // A TV has no touch screen: the window is out of touch mode, so D-pad focus works.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The person at the TV allows what the launcher asks for at its first start.
        Shadows.shadowOf(app).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Drawing over other apps (an app-op: Settings.canDrawOverlays) is allowed when the manifest asks for SYSTEM_ALERT_WINDOW.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(Arrays.asList(app.getPackageManager().getPackageInfo(
                app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains(android.Manifest.permission.SYSTEM_ALERT_WINDOW));
        // RxJava's timers (delayed and periodic computation work) keep the device's clock, as on a TV;
        // the rest runs at once on the computation threads.
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(threads -> new io.reactivex.Scheduler() {
            @Override
            public Worker createWorker() {
                Worker now = threads.createWorker(), later = clock.createWorker();
                return new Worker() {
                    @Override
                    public io.reactivex.disposables.Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                        return delay <= 0 ? now.schedule(run) : later.schedule(run, delay, unit);
                    }

                    @Override
                    public io.reactivex.disposables.Disposable schedulePeriodically(Runnable run, long delay, long period, TimeUnit unit) {
                        return later.schedulePeriodically(run, delay, period, unit);
                    }

                    @Override
                    public void dispose() {
                        now.dispose();
                        later.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return later.isDisposed();
                    }
                };
            }
        });
        setUpDevice();
        // A frame comes every 16 ms of the clock, so an endless animation does not run the clock on by itself.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, MAIN));
        pass(10000);
        report("start");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !stack.isEmpty(); ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] words = line.split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            int before = stack.size() + installing.size();
            switch (words[0]) {
                case "mount":
                    mount(new File(rest), true);
                    break;
                case "unmount":
                    mount(new File(rest), false);
                    break;
                case "wait":
                    pass(Long.parseLong(rest) * 1000);
                    break;
                case "push":
                    push(rest);
                    break;
                case "text":
                    type(rest);
                    break;
                case "home":
                    home();
                    break;
                default:
                    int code = KeyEvent.keyCodeFromString("KEYCODE_" + line.toUpperCase());
                    if (code == KeyEvent.KEYCODE_UNKNOWN) {
                        System.out.println(line + ": unknown key name or command");
                    } else if (outside == null || !installing.isEmpty()) { // the installer's screen is in front of all
                        press(code);
                    } else if (code == KeyEvent.KEYCODE_BACK) { // the other app closes; the launcher comes back
                        back();
                    } // other keys go to the other app
            }
            pass(1000);
            if (stack.size() + installing.size() > before) {
                pass(10000); // a new screen: a person waits for it, delayed set-up and splashes end
            }
            report(words[0]);
        }
    }

    // ---- the device: settings file, storage, apps, Wi-Fi, USB ----

    private void setUpDevice() throws Exception {
        String file = System.getProperty("remote.tv");
        try (Reader r = file != null ? new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)
                : new InputStreamReader(Remote.class.getResourceAsStream("tv.properties"), StandardCharsets.UTF_8)) {
            tv.load(r);
        }
        ShadowStatFs.registerStats("/", 1 << 22, 1 << 21, 1 << 21); // 16 GB, half of it free
        Shadows.shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        PackageManager pm = app.getPackageManager();
        for (String[] a : list("apps")) {
            install(a[0], a.length > 1 ? a[1] : a[0], 1, "1.0", a.length > 2 && a[2].equals("system"));
            TvMemory.background.put(3000 + TvMemory.background.size(), a[0]);
            if (Arrays.asList(a).contains("home")) { // another home app
                IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.addCategory(Intent.CATEGORY_DEFAULT);
                Shadows.shadowOf(pm).addIntentFilterForActivity(new ComponentName(a[0], a[0] + ".MainActivity"), home);
            }
            IntentFilter actions = new IntentFilter(); // the actions its manifest declares, taken by its main activity
            Arrays.stream(a).skip(2).filter(w -> w.contains(".")).forEach(actions::addAction);
            if (actions.countActions() > 0) {
                actions.addCategory(Intent.CATEGORY_DEFAULT);
                Shadows.shadowOf(pm).addIntentFilterForActivity(new ComponentName(a[0], a[0] + ".MainActivity"), actions);
            }
        }
        // The system's package installer takes package archives.
        Shadows.shadowOf(pm).addActivityIfNotPresent(INSTALLER);
        for (String action : new String[] {Intent.ACTION_VIEW, Intent.ACTION_INSTALL_PACKAGE}) {
            for (String scheme : new String[] {"file", "content"}) {
                IntentFilter filter = new IntentFilter(action);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                filter.addDataScheme(scheme);
                filter.addDataType(APK);
                Shadows.shadowOf(pm).addIntentFilterForActivity(INSTALLER, filter);
            }
        }
        // Wi-Fi is on and sees the named networks; the TV is not joined to any yet.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        List<ScanResult> results = new ArrayList<>();
        int n = 0;
        for (String[] w : list("wifi")) {
            ScanResult r = new ScanResult();
            r.SSID = w[0];
            r.BSSID = String.format("02:00:00:00:00:%02x", ++n);
            r.capabilities = w[1].equalsIgnoreCase("open") ? "[ESS]" : "[" + w[1].toUpperCase() + "-PSK-CCMP][ESS]";
            r.level = Integer.parseInt(w[2]);
            r.frequency = 2437;
            results.add(r);
        }
        Shadows.shadowOf(wifi).setScanResults(results);
        for (String[] w : list("wifi")) {
            if (w.length > 4 && w[4].equals("joined")) { // the TV is on this network already
                WifiConfiguration config = new WifiConfiguration();
                config.SSID = "\"" + w[0] + "\"";
                config.preSharedKey = "\"" + w[3] + "\"";
                joined = wifi.addNetwork(config);
                join(wifi, w, NetworkInfo.DetailedState.CONNECTED);
            }
        }
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        manifestReceivers();
        // USB disks: the mount table that the file manager reads, and the storage volumes.
        mountTable = File.createTempFile("mounts", ".txt");
        mountTable.deleteOnExit();
        System.setProperty("yggdrasill.mount.table", mountTable.getPath());
        for (String[] u : list("usb")) {
            mount(new File(u[0]), true);
        }
    }

    /**
     * Receivers of the manifest whose filters take data (package:, file:) get those broadcasts, as
     * Android delivers them; Robolectric's reading of the manifest drops the filters' data schemes.
     */
    private void manifestReceivers() throws Exception {
        Properties config = new Properties();
        try (InputStream in = Remote.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        org.w3c.dom.NodeList receivers = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(config.getProperty("android_merged_manifest"))).getElementsByTagName("receiver");
        for (int i = 0; i < receivers.getLength(); i++) {
            org.w3c.dom.Element receiver = (org.w3c.dom.Element) receivers.item(i);
            org.w3c.dom.NodeList filters = receiver.getElementsByTagName("intent-filter");
            for (int j = 0; j < filters.getLength(); j++) {
                IntentFilter filter = filter(filters.item(j));
                if (filter.countDataSchemes() > 0) {
                    Class<? extends BroadcastReceiver> cls = Class.forName(receiver.getAttribute("android:name")).asSubclass(BroadcastReceiver.class);
                    app.registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            try {
                                cls.getDeclaredConstructor().newInstance().onReceive(context, intent);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    }, filter);
                }
            }
        }
    }

    private List<String[]> list(String key) {
        List<String[]> out = new ArrayList<>();
        for (String item : tv.getProperty(key, "").split(",")) {
            if (!item.trim().isEmpty()) {
                out.add(item.trim().split("\\|", -1));
            }
        }
        return out;
    }

    /** Installs a package with a launchable activity, as the system's package manager holds one. */
    private void install(String pkg, String label, int versionCode, String versionName, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_INSTALLED : ApplicationInfo.FLAG_INSTALLED;
        info.firstInstallTime = info.lastUpdateTime = System.currentTimeMillis();
        Shadows.shadowOf(app.getPackageManager()).getDeletedPackages().remove(pkg); // installed again after an uninstall
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        android.graphics.drawable.GradientDrawable icon = new android.graphics.drawable.GradientDrawable();
        icon.setColor(android.graphics.Color.HSVToColor(new float[] {Math.floorMod(pkg.hashCode(), 360), 0.6f, 0.8f}));
        icon.setSize(96, 96); // the app's icon: a square in a colour of its own
        Shadows.shadowOf(app.getPackageManager()).setApplicationIcon(pkg, icon);
        ComponentName c = new ComponentName(pkg, pkg + ".MainActivity");
        ActivityInfo main = Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        main.nonLocalizedLabel = label;
        main.exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    /** The system's package installer: installs the archive an intent hands it, or removes a package. */
    private void installer(Intent intent) throws Exception {
        PackageManager pm = app.getPackageManager();
        if (Intent.ACTION_DELETE.equals(intent.getAction()) || Intent.ACTION_UNINSTALL_PACKAGE.equals(intent.getAction())) {
            String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            if (pkg == null || !isInstalled(pkg)) {
                events.add("installer: no such app " + pkg);
                return;
            }
            Shadows.shadowOf(pm).deletePackage(pkg);
            Shadows.shadowOf(pm).doPendingUninstallCallbacks();
            events.add("installer: uninstalled " + pkg);
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", pkg, null)));
            return;
        }
        String manifest = null;
        try (InputStream in = "file".equals(intent.getData().getScheme())
                ? new FileInputStream(intent.getData().getPath()) : app.getContentResolver().openInputStream(intent.getData());
             ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.getName().equals("AndroidManifest.xml")) {
                    manifest = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        } catch (java.io.IOException e) {
            events.add("installer: " + e); // an archive it can't open: reported as one it can't read
        }
        String pkg = manifest == null ? null : attribute(manifest, "package");
        if (pkg == null) {
            events.add("installer: " + intent.getData() + " is not a package it can read (解析包时出现问题)");
            return;
        }
        String label = attribute(manifest, "android:label");
        String code = attribute(manifest, "android:versionCode");
        String name = attribute(manifest, "android:versionName");
        boolean replacing = isInstalled(pkg);
        if (pkg.equals(app.getPackageName())) {
            PackageInfo own = Shadows.shadowOf(pm).getInternalMutablePackageInfo(pkg);
            own.versionCode = code == null ? own.versionCode : Integer.parseInt(code);
            own.versionName = name;
        } else {
            install(pkg, label == null ? pkg : label, code == null ? 1 : Integer.parseInt(code), name, false);
            activities(pkg, manifest);
        }
        events.add("installer: installed " + pkg + " " + name + " from " + intent.getData());
        Uri data = Uri.fromParts("package", pkg, null);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, data).putExtra(Intent.EXTRA_REPLACING, replacing));
        if (replacing) {
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, data).putExtra(Intent.EXTRA_REPLACING, true));
        }
    }

    /** The activities an installed archive's manifest names, each taking the intents of its filters. */
    private void activities(String pkg, String manifest) throws Exception {
        org.w3c.dom.NodeList activities = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new org.xml.sax.InputSource(new java.io.StringReader(manifest))).getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            org.w3c.dom.Element activity = (org.w3c.dom.Element) activities.item(i);
            String name = activity.getAttribute("android:name");
            ComponentName c = new ComponentName(pkg, name.startsWith(".") ? pkg + name : name);
            Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(c).exported = true;
            org.w3c.dom.NodeList filters = activity.getElementsByTagName("intent-filter");
            for (int j = 0; j < filters.getLength(); j++) {
                Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter(filters.item(j)));
            }
        }
    }

    /** A manifest's intent-filter element: its actions, categories and data schemes. */
    private static IntentFilter filter(org.w3c.dom.Node element) {
        IntentFilter filter = new IntentFilter();
        for (org.w3c.dom.Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            String value = n instanceof org.w3c.dom.Element ? ((org.w3c.dom.Element) n).getAttribute("android:name") : "";
            if (n.getNodeName().equals("action")) {
                filter.addAction(value);
            } else if (n.getNodeName().equals("category")) {
                filter.addCategory(value);
            } else if (n.getNodeName().equals("data")) {
                filter.addDataScheme(((org.w3c.dom.Element) n).getAttribute("android:scheme"));
            }
        }
        return filter;
    }

    private boolean isInstalled(String pkg) {
        try {
            app.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String attribute(String xml, String name) {
        Matcher m = Pattern.compile("\\s" + Pattern.quote(name) + "\\s*=\\s*\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    /** A folder becomes (or stops being) a mounted USB disk, with the broadcasts the device sends. */
    private void mount(File dir, boolean mounted) throws Exception {
        String path = dir.getAbsolutePath();
        if (mounted && !dir.isDirectory()) {
            System.out.println("mount: " + path + " is no folder");
            return;
        }
        if (mounted == UsbVolumes.disks.contains(path)) {
            System.out.println((mounted ? "mount: " : "unmount: ") + path + (mounted ? " is mounted already" : " is not mounted"));
            return;
        }
        Uri data = Uri.fromFile(new File(path));
        if (!mounted) {
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, data));
            UsbVolumes.disks.remove(path);
        } else {
            UsbVolumes.disks.add(path);
        }
        StringBuilder table = new StringBuilder();
        for (String disk : UsbVolumes.disks) {
            table.append("/dev/block/vold/public:8,1 ").append(disk).append(" vfat rw,relatime 0 0\n");
        }
        Files.write(mountTable.toPath(), table.toString().getBytes(StandardCharsets.UTF_8));
        app.sendBroadcast(new Intent(mounted ? Intent.ACTION_MEDIA_MOUNTED : Intent.ACTION_MEDIA_UNMOUNTED, data));
        events.add("usb: " + (mounted ? "mounted " : "unmounted ") + path);
    }

    /** The storage volumes the hidden StorageManager API reports: the folders mounted as USB disks. */
    @Implements(StorageManager.class)
    public static class UsbVolumes extends ShadowStorageManager {
        static final Set<String> disks = new LinkedHashSet<>();

        @Implementation
        protected List<VolumeInfo> getVolumes() {
            List<VolumeInfo> volumes = new ArrayList<>();
            int n = 0;
            for (String disk : disks) {
                VolumeInfo v = new VolumeInfo("public:8," + (++n), VolumeInfo.TYPE_PUBLIC, null, null);
                v.path = disk;
                v.fsLabel = new File(disk).getName();
                v.state = VolumeInfo.STATE_MOUNTED;
                volumes.add(v);
            }
            return volumes;
        }

        @Implementation
        protected String getBestVolumeDescription(VolumeInfo volume) {
            return volume == null ? null : volume.fsLabel;
        }

        @Implementation
        protected String[] getVolumePaths() {
            List<String> paths = new ArrayList<>();
            paths.add(android.os.Environment.getExternalStorageDirectory().getPath());
            paths.addAll(disks);
            return paths.toArray(new String[0]);
        }
    }

    /** With two home apps and none chosen for good, HOME resolves to the system's chooser, as on a device. */
    @Implements(value = android.app.ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class HomeChooser extends org.robolectric.shadows.ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected android.content.pm.ResolveInfo resolveActivity(Intent intent, int flags) {
            if (intent.hasCategory(Intent.CATEGORY_HOME) && queryIntentActivities(intent, flags).size() > 1) {
                android.content.pm.ResolveInfo chooser = new android.content.pm.ResolveInfo();
                chooser.activityInfo = new ActivityInfo();
                chooser.activityInfo.packageName = "android";
                chooser.activityInfo.name = "com.android.internal.app.ResolverActivity";
                return chooser;
            }
            return super.resolveActivity(intent, flags);
        }
    }

    /** The TV's memory: the settings file's apps run in the background, 20 MB each, until killed. */
    @Implements(android.app.ActivityManager.class)
    public static class TvMemory extends org.robolectric.shadows.ShadowActivityManager {
        static final Map<Integer, String> background = new LinkedHashMap<>();

        @Implementation
        @Override
        protected List<android.app.ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
            List<android.app.ActivityManager.RunningAppProcessInfo> list = new ArrayList<>(super.getRunningAppProcesses());
            for (Map.Entry<Integer, String> p : background.entrySet()) {
                android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo(p.getValue(), p.getKey(), new String[] {p.getValue()});
                info.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
                list.add(info);
            }
            return list;
        }

        @Implementation
        protected android.os.Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            android.os.Debug.MemoryInfo[] infos = new android.os.Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new android.os.Debug.MemoryInfo();
                infos[i].dalvikPrivateDirty = background.containsKey(pids[i]) ? 20 * 1024 : 0;
            }
            return infos;
        }

        @Implementation
        @Override
        protected void killBackgroundProcesses(String pkg) {
            background.values().remove(pkg);
        }

        @Implementation
        @Override
        protected void getMemoryInfo(android.app.ActivityManager.MemoryInfo info) {
            info.totalMem = 2L << 30;
            info.availMem = info.totalMem - (400L << 20) - background.size() * (20L << 20);
            info.threshold = 128L << 20;
        }
    }

    /**
     * Wi-Fi: a network the app enables is joined when its password is right (a wrong one leaves the TV on the
     * network it was on), and left when it is forgotten.
     */
    private void wifi() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        Pair<Integer, Boolean> enabled = Shadows.shadowOf(wifi).getLastEnabledNetwork();
        if (wifi.isWifiEnabled() != wifiOn) { // the radio follows the switch and says so
            wifiOn = wifi.isWifiEnabled();
            events.add("wifi: " + (wifiOn ? "on" : "off"));
            app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
                    wifiOn ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED));
            if (!wifiOn && joined != -1) {
                join(wifi, null, NetworkInfo.DetailedState.DISCONNECTED);
            } else if (wifiOn && joined != -1) { // back on the network it was joined to
                wifi.enableNetwork(joined, true);
                enabled = Shadows.shadowOf(wifi).getLastEnabledNetwork();
            }
        }
        if (joined != -1 && Shadows.shadowOf(wifi).getWifiConfiguration(joined) == null) {
            events.add("wifi: forgot the joined network");
            join(wifi, null, NetworkInfo.DetailedState.DISCONNECTED);
            joined = -1;
        }
        if (enabled == null || enabled == lastEnabled) {
            return;
        }
        lastEnabled = enabled;
        WifiConfiguration config = Shadows.shadowOf(wifi).getWifiConfiguration(enabled.first);
        if (config == null) {
            return;
        }
        for (String[] w : list("wifi")) {
            if (!config.SSID.equals("\"" + w[0] + "\"")) {
                continue;
            }
            boolean open = w[1].equalsIgnoreCase("open");
            String key = open ? null : config.preSharedKey != null ? config.preSharedKey : config.wepKeys[0];
            if (open || ("\"" + w[3] + "\"").equals(key)) {
                events.add("wifi: joined " + w[0]);
                joined = enabled.first;
                join(wifi, w, NetworkInfo.DetailedState.CONNECTED);
            } else {
                app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                        .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.DISCONNECTED)
                        .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
                // The TV goes back on the network it was on, and its connection info says so (Robolectric's
                // reconnect had put the tried network there).
                WifiConfiguration was = joined == -1 ? null : Shadows.shadowOf(wifi).getWifiConfiguration(joined);
                String[] back = null;
                for (String[] v : list("wifi")) {
                    back = was != null && was.SSID.equals("\"" + v[0] + "\"") ? v : back;
                }
                events.add("wifi: wrong password for " + w[0] + (back == null ? "" : ", back on " + back[0]));
                join(wifi, back, back == null ? NetworkInfo.DetailedState.DISCONNECTED : NetworkInfo.DetailedState.CONNECTED);
            }
            return;
        }
    }

    private void join(WifiManager wifi, String[] network, NetworkInfo.DetailedState state) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (network != null) {
            Shadows.shadowOf(info).setSSID(network[0]);
            Shadows.shadowOf(info).setRssi(Integer.parseInt(network[2]));
            Shadows.shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.20"));
            for (ScanResult r : wifi.getScanResults()) {
                if (r.SSID.equals(network[0])) {
                    Shadows.shadowOf(info).setBSSID(r.BSSID);
                }
            }
        }
        Shadows.shadowOf(wifi).setConnectionInfo(info);
        boolean connected = state == NetworkInfo.DetailedState.CONNECTED;
        NetworkInfo ni = ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected ? ni : null);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, ni));
    }

    /** Pushes a message through a push SDK stand-in, as that push service would: "push jpush|mipush|baidu TEXT". */
    private void push(String rest) {
        String[] words = rest.split("\\s+", 2);
        String text = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "jpush":
                cn.jpush.android.api.StandInPush.sendCustomMessage(app, text);
                break;
            case "mipush":
                com.xiaomi.mipush.sdk.StandInPush.sendPassThroughMessage(app, text);
                break;
            case "baidu":
                com.baidu.android.pushservice.StandInPush.sendMessage(app, text, null);
                break;
            default:
                System.out.println("push: jpush, mipush or baidu, then the message");
                return;
        }
        events.add("push: " + words[0] + " sent " + text);
    }

    /** The on-screen keyboard: commits text into the focused field. */
    private void type(String text) {
        View focus = window().findFocus();
        if (!(focus instanceof TextView) || !((TextView) focus).onCheckIsTextEditor()) {
            System.out.println("text: no text field has the focus");
            return;
        }
        InputConnection ic = focus.onCreateInputConnection(new EditorInfo());
        ic.commitText(text, 1);
    }

    /** HOME: the system closes its dialogs with reason "homekey" and brings the default home app up. */
    private void home() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        if (!installing.isEmpty()) {
            events.add("installer: its screen goes to the background");
            installing.clear();
            if (outside == null) {
                stack.peek().resume();
            }
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        android.content.pm.ResolveInfo ri = app.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        if (ri == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
            events.add("home app in front: " + (ri == null ? "none" : ri.activityInfo.packageName));
            return;
        }
        if (outside != null) {
            back();
        }
        while (stack.size() > 1) {
            finish(stack.peek().get());
            drop();
        }
        stack.peek().newIntent(home.setClassName(app, MAIN));
    }

    // ---- keys, activities, services and time ----

    /** The window that takes keys: a shown dialog of the top activity (or of no activity), else the top activity. */
    private View window() {
        Activity top = stack.peek().get();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Activity owner = owner(d.getContext());
            if (d.isShowing() && (owner == null || owner == top)) {
                return d.getWindow().getDecorView();
            }
        }
        return top.getWindow().getDecorView();
    }

    private static Activity owner(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private void press(int code) throws Exception {
        if (!installing.isEmpty()) { // the installer's screen has the keys: OK installs, BACK cancels
            Intent shown = installing.get(installing.size() - 1);
            if (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) {
                installing.remove(shown);
                installer(shown);
            } else if (code == KeyEvent.KEYCODE_BACK) {
                installing.remove(shown);
                events.add("installer: cancelled " + shown.getDataString());
            }
            if (installing.isEmpty() && !stack.isEmpty() && outside == null) {
                stack.peek().resume().windowFocusChanged(true);
            }
            return;
        }
        // Keys enter through the window's ViewRootImpl, as on a device, so the platform's D-pad
        // focus search runs.
        View window = window();
        if (!window.hasWindowFocus()) {
            // The window on top takes the focus, as the window manager would give it.
            window.getViewRootImpl().windowFocusChanged(true);
            ShadowLooper.idleMainLooper();
        }
        window.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        window.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private void start(Intent intent) throws Exception {
        Class<?> target = Class.forName(intent.getComponent().getClassName());
        if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get().getClass() == target) { // singleTask: the one there comes to the front with the intent
                    while (stack.peek() != c) {
                        finish(stack.peek().get());
                        drop();
                    }
                    c.newIntent(intent);
                    return;
                }
            }
        }
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        stack.push(c);
        events.add("started " + cls.getName());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // its first frame lays the window out
        if (!c.get().isFinishing()) { // one that finishes in onCreate never shows its window
            c.windowFocusChanged(true);
        }
    }

    private void finish(Activity a) {
        if (!a.isFinishing()) {
            a.finish();
        }
    }

    /** The finished top activity goes; the one below comes back to the front. */
    private void drop() {
        ActivityController<? extends Activity> gone = stack.pop();
        events.add("finished " + gone.get().getClass().getName());
        gone.pause().stop().destroy();
        if (!stack.isEmpty()) {
            stack.peek().restart().resume().windowFocusChanged(true);
        }
    }

    /** The other app in front closes (BACK) or goes behind (HOME): the launcher's activity comes back. */
    private void back() {
        events.add("other app left: " + outside);
        outside = null;
        stack.peek().restart().resume().windowFocusChanged(true);
    }

    /**
     * Lets time pass in small steps, the fake clock and the real one together: the fake clock also
     * runs the app's network timeouts, so one long jump would time out requests still in flight.
     * Long waits (no key for minutes) take one-second steps. Each step the device does its part.
     */
    private void pass(long millis) throws Exception {
        long step = millis > 60000 ? 1000 : 100;
        for (long t = 0; t < millis && !stack.isEmpty(); t += step) {
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
            clock.advanceTimeBy(step, TimeUnit.MILLISECONDS);
            Thread.sleep(step > 100 ? 20 : 60); // a person's real time between keys: the app's threads (network, files) work meanwhile
            follow();
            services();
            wifi();
        }
    }

    /** Starts what the app asked for (its own activities, or the installer), and drops finished activities. */
    private void follow() throws Exception {
        for (Intent next; (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            ComponentName c = next.getComponent();
            if (c == null) {
                c = next.resolveActivity(app.getPackageManager());
            }
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // The person at the TV allows what the app asks for; the answer goes to the asking window.
                String[] asked = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                Shadows.shadowOf(app).grantPermissions(asked);
                Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]);
                Shadows.shadowOf(stack.peek().get()).receiveResult(next, Activity.RESULT_OK, answer);
                events.add("permissions granted: " + String.join(", ", asked));
            } else if (c != null && c.getPackageName().equals(app.getPackageName())) {
                if (outside != null) {
                    back();
                }
                start(new Intent(next).setComponent(c));
            } else if (INSTALLER.equals(c) && installing.stream().anyMatch(next::filterEquals)) {
                // The same archive again: its screen, in front already, stays the one (a new task is not made).
                events.add("installer: the screen for " + next.getDataString() + " is in front already");
            } else if (INSTALLER.equals(c)) {
                // The installer shows a screen over the app: the person confirms with OK, or BACK cancels.
                events.add("installer started: " + next + " " + next.getDataString() + " (OK installs, BACK cancels)");
                if (installing.isEmpty() && !stack.isEmpty() && outside == null) {
                    stack.peek().pause();
                }
                installing.add(next);
            } else if (Intent.ACTION_DELETE.equals(next.getAction()) || Intent.ACTION_UNINSTALL_PACKAGE.equals(next.getAction())) {
                events.add("installer started: " + next + " " + next.getDataString());
                installer(next);
            } else {
                events.add("started outside the app: " + next + (next.getData() == null ? "" : " " + next.getDataString()));
                android.content.pm.ResolveInfo ri = app.getPackageManager().resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY);
                if (ri != null && outside == null) { // an app of the TV takes it and comes to the front
                    stack.peek().pause().stop();
                    outside = ri.activityInfo.packageName;
                    events.add("other app in front: " + outside);
                }
            }
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            drop();
            if (stack.isEmpty()) {
                System.out.println("the program ended itself (its last activity finished)");
            }
        }
    }

    /** Services of the app's own package run: created once, a command for each start, destroyed on stop. */
    private void services() throws Exception {
        for (Intent i; (i = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            ComponentName c = i.getComponent();
            if (c == null || !c.getPackageName().equals(app.getPackageName())) {
                events.add("service started outside the app: " + i);
                continue;
            }
            ServiceController<? extends Service> s = services.get(c);
            if (s == null) {
                s = Robolectric.buildService(Class.forName(c.getClassName()).asSubclass(Service.class), i).create();
                services.put(c, s);
                events.add("service started " + c.getClassName());
            }
            s.withIntent(i).startCommand(0, ++startId);
        }
        for (Intent i; (i = Shadows.shadowOf(app).getNextStoppedService()) != null; ) {
            stopService(i.getComponent());
        }
        for (ComponentName c : new ArrayList<>(services.keySet())) {
            if (Shadows.shadowOf(services.get(c).get()).isStoppedBySelf()) {
                stopService(c);
            }
        }
    }

    private void stopService(ComponentName c) {
        ServiceController<? extends Service> s = c == null ? null : services.remove(c);
        if (s != null) {
            s.destroy();
            events.add("service stopped " + c.getClassName());
        }
    }

    // ---- the report ----

    private void report(String line) throws Exception {
        if (stack.isEmpty()) {
            System.out.println(line + " -> (no activity)");
            return;
        }
        Activity top = stack.peek().get();
        View window = window();
        System.out.println(line + " -> " + (!installing.isEmpty() ? "package installer: install " + installing.get(installing.size() - 1).getDataString() + "?"
                : outside != null ? outside + " (other app; the launcher is behind it)" : top.getClass().getName() + (top.isFinishing() ? " (finishing)" : "")));
        System.out.println("  focus: " + (outside != null ? "in " + outside : describe(window.findFocus())));
        for (String e : events) {
            System.out.println("  " + e);
        }
        events.clear();
        List<Toast> shown = Shadows.shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            Toast t = shown.get(toasts);
            String text = ReflectionHelpers.getField(Shadow.extract(t), "text");
            System.out.println("  toast: " + (text != null ? text : texts(t.getView())));
        }
        if (outside == null && window != top.getWindow().getDecorView()) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getWindow().getDecorView() == window) {
                    System.out.println("  dialog: " + d.getClass().getName());
                }
            }
        }
        List<?> log = ((java.util.function.Supplier<List<?>>) System.getProperties().get("remote.requests")).get();
        for (; requests < log.size(); requests++) {
            System.out.println("  server: " + log.get(requests));
        }
        pages(window);
        System.out.println("  screen: " + (outside != null ? "(the other app's, not drawn)" : draw(window)));
    }

    /** A web view shows nothing here (Robolectric has no web engine): the report names the page it loads. */
    private void pages(View v) {
        if (v instanceof android.webkit.WebView) {
            String url = Shadows.shadowOf((android.webkit.WebView) v).getLastLoadedUrl();
            if (url != null && !url.equals(pages.put(v, url))) {
                System.out.println("  web page: " + url);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pages(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = texts(((ViewGroup) v).getChildAt(i));
                b.append(b.length() > 0 && !s.isEmpty() ? " " : "").append(s);
            }
        }
        return b.toString();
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
