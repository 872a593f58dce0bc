/*
 * Starts the stand-in server (StubServer) before the tests run; surefire loads it as a listener.
 */
package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StubServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StubServer.start();
    }
}
