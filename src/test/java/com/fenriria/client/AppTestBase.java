package com.fenriria.client;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.core.content.FileProvider;

import com.fenriria.client.app.MyApplication;
import com.fenriria.client.app.UserManager;
import com.fenriria.client.constant.Key;
import com.fenriria.client.entity.UserInfo;
import com.fenriria.client.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;

import stubserver.SchoolServer;

/**
 * Base of the job tests: each test gets its own server stand-in on a free port, the app pointed at
 * it, and the manifest's content providers, as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The seeded student (stubs/server/resources/stubserver/seed.json). */
    protected static final String PHONE = "91234567";
    protected static final String PASSWORD = "123456";

    protected SchoolServer server;
    protected Application app;
    private HttpServer failingServer;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Process-wide state of the app starts empty, as in a new process.
        MyApplication.mUserInfo = null;
        MyApplication.mCookie = null;
        // FileProvider keeps its parsed roots in a static cache; each test has new storage dirs.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        server = AppDriver.startServer(0);
        AppDriver.installProviders();
        AppDriver.installMediaDecoder();
        AppDriver.installKeyStore();
    }

    @After
    public void stopServer() {
        server.stop();
        if (failingServer != null) {
            failingServer.stop(0);
        }
    }

    /** Stores the seeded student as LoginActivity does after a login with the seeded session. */
    protected void storeLoggedInStudent() {
        UserInfo user = new UserInfo();
        user.setAccount(PHONE);
        user.setPassword(PASSWORD);
        user.setStudentId("1001");
        user.setName("陳大文");
        user.setPhone(PHONE);
        user.setToken("seed-token-1001");
        UserManager.saveUser(app, user);
        PreferencesUtils.putString(app, Key.PREF_USER_NAME, PHONE);
        PreferencesUtils.putSecretString(app, Key.PREF_PASSWORD, PASSWORD);
    }

    /** Starts the app from its launcher, waits out the splash and returns the screen it opens. */
    protected Activity startApp() {
        AppDriver.launch();
        AppDriver.advance(Duration.ofSeconds(3));
        return AppDriver.next();
    }

    /** Taps the view and lets the app handle what follows. */
    protected static void click(View view) {
        view.performClick();
        AppDriver.settle();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** From now on the app's requests reach a server that answers each with HTTP 500 and no body. */
    protected void serverAnswersWithError() throws IOException {
        failingServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failingServer.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failingServer.start();
        System.setProperty("school.server", "http://127.0.0.1:" + failingServer.getAddress().getPort());
    }
}
