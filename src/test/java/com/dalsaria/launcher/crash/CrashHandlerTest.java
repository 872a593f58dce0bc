package com.dalsaria.launcher.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static run.TestHelp.waitFor;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    private static File crashDir() {
        return new File(Environment.getExternalStorageDirectory(), "dalsaria/launcher/crash");
    }

    /** Lets a thread die of an uncaught exception, as the app's code would. */
    private static void crashAThread(String message) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message, new ArithmeticException("the cause"));
        });
        thread.start();
        thread.join();
    }

    @Test
    public void anUncaughtExceptionLeavesACrashLog() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        crashAThread("job-test crash");

        waitFor(() -> crashDir().isDirectory() && crashDir().listFiles().length > 0);
        File[] logs = crashDir().listFiles();
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().endsWith(".log"));
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("IllegalStateException: job-test crash"));
        assertTrue(log, log.contains("ArithmeticException: the cause"));
    }

    @Test
    public void withoutMountedStorageNoLogIsWritten() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        crashAThread("job-test no storage");

        Thread.sleep(1000);
        assertFalse(crashDir().exists() && crashDir().listFiles().length > 0);
    }
}
