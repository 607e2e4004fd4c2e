package consumer.app.com.interlude;

import android.Manifest;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import com.google.gson.JsonObject;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.rest.RetrofitClient;
import stubserver.Store;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stub server in this JVM and points the app's RetrofitClient at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        RetrofitClient.setBaseUrl("http://localhost:" + server.port() + "/");
        // the user answers the phone-state request with "allow"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.userID = -1;
        Settings.account = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs the stored user in as LoginActivity does with user/login's answer. */
    protected void logIn(String username) {
        JsonObject u = server.store.find("users", "username", username);
        Settings.createSession(RuntimeEnvironment.getApplication(), Store.s(u, "userID"), Store.s(u, "empID"), Store.s(u, "username"),
                Store.s(u, "nama"), Store.s(u, "photo"), Store.s(u, "email"), "", "", "");
        Settings.account = Settings.getSession(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the main looper until the condition holds and every request the app has sent is answered:
     * the answers come in on OkHttp's threads, each in its own time.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, 30000);
    }

    protected static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        Dispatcher requests = ((OkHttpClient) RetrofitClient.getClient().callFactory()).dispatcher();
        while (!condition.call() || requests.runningCallsCount() + requests.queuedCallsCount() > 0
                || !shadowOf(Looper.getMainLooper()).isIdle()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
