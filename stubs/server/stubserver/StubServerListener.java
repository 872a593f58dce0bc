/*
 * Starts the stand-in server (StubServer) before the tests run; surefire loads it as a listener.
 * Before each test, the JVM's default uncaught-exception handler is reset: every test starts the
 * Application anew in this one JVM, and its CrashHandler (a singleton that outlives the test) would
 * otherwise take itself as the handler to pass crashes on to, and recurse.
 */
package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StubServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StubServer.start();
    }

    @Override
    public void testStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
