package com.fenriria.client;

import android.app.Activity;
import android.app.Application;
import android.app.QueuedWork;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenriria.client.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import stubserver.SchoolServer;

/**
 * The start command (see README): starts the server stand-in, then the app from its launcher under
 * Robolectric, and prints the screen it reaches. The app's stored data is kept in target/app-data
 * between runs, as a phone keeps it, with the server's state; -Dlogin=phone:password logs in when the Login screen shows.
 * Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        SchoolServer server = AppDriver.startServer(Integer.getInteger("server.port", 0));
        // The server's state (accounts, sessions, bookings...) is kept beside the app's, as a real
        // server keeps it between two starts of the app.
        File serverState = new File("target/app-data/server-state.json");
        if (serverState.exists()) {
            JsonObject saved = new Gson().fromJson(new String(Files.readAllBytes(serverState.toPath()), StandardCharsets.UTF_8), JsonObject.class);
            for (String key : saved.keySet()) {
                server.state().add(key, saved.get(key));
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        File saved = new File("target/app-data/shared_prefs");
        File prefs = new File(app.getDataDir(), "shared_prefs");
        copy(saved, prefs);
        AppDriver.installProviders();
        AppDriver.installMediaDecoder();
        AppDriver.installKeyStore();

        Activity screen = AppDriver.launch();
        AppDriver.advance(Duration.ofSeconds(3));
        screen = follow(screen);
        String login = System.getProperty("login");
        if (login != null && screen instanceof LoginActivity) {
            String[] account = login.split(":", 2);
            ((EditText) screen.findViewById(R.id.et_user)).setText(account[0]);
            ((EditText) screen.findViewById(R.id.et_password)).setText(account[1]);
            ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
            screen.findViewById(R.id.tv_login).performClick();
            AppDriver.settle();
            screen = follow(screen);
        }
        System.out.println("Screen reached: " + AppDriver.describe(screen));

        QueuedWork.waitToFinish();
        copy(prefs, saved);
        Files.write(serverState.toPath(), server.state().toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
    }

    private static Activity follow(Activity screen) {
        Activity next;
        while ((next = AppDriver.next()) != null) {
            screen = next;
        }
        return screen;
    }

    private static void copy(File from, File to) throws Exception {
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File file : files) {
            Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
