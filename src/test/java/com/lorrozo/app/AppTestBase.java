/*
 * Fixture shared by the app tests. Before each test the base address is set to a fresh ApiServer's
 * port, so the app's next getClient call rebuilds against it, and after each test the server is
 * stopped. Tests seed a session with loginAs and drive the app, then poll with waitFor. They check
 * what the server stored through call, which goes around the app.
 */
package com.lorrozo.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrozo.app.helper.AppPreference;
import com.lorrozo.app.retrofit.RetrofitClient;
import com.lorrozo.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in API server with its seed on a free port for each test and points the app
 * at it; the app's answers arrive on the main looper, which the tests idle until they hold.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start(0);
        // The trailing slash is needed by Retrofit's base URL check.
        RetrofitClient.BASE_URL = "http://localhost:" + server.getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls the condition until it holds and fails after ten seconds. Each pass runs whatever the
     * main looper has queued, such as Retrofit callbacks, then sleeps 10 ms so network threads can
     * move on.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores a session as the login screen does. */
    protected static void loginAs(String userId, int type, String routeId) {
        // commit writes synchronously, so the session is in place before the activity under test
        // reads it; school id and first name are the same in every test.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppPreference.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(AppPreference.IS_LOGIN, true)
                .putString(AppPreference.USER_ID, userId)
                .putInt(AppPreference.TYPE, type)
                .putString(AppPreference.ROUTE_ID, routeId)
                .putString(AppPreference.SCHOOL_ID, "LZ1001")
                .putString(AppPreference.FIRST_NAME, "Test")
                .commit();
    }

    /** Calls the server as another device would; a null body makes a GET. */
    protected JsonObject call(String path, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/" + path).openConnection();
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getInputStream throws on an error status, and the catch turns that into a failed
            // assertion; the reply must be a JSON object.
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
