/*
 * Starts the backend stand-in (StubServer) before the first test, so that the app's base URL
 * setting points at it when the app starts.
 */
package stub.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public final class StubServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        StubServer.start();
    }
}
