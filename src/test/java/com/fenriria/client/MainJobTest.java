/*
 * Starts the app with a stored student against the test server and checks what the main screen
 * does on launch and afterwards. The server's version record is raised and the push tags and alias
 * are cleared before launch, so the update dialog and the tag and alias values seen afterwards can
 * only come from this start. Each bottom-bar tap is then checked against the class of the single
 * fragment left visible. Back must be pressed twice before the screen finishes.
 */
package com.fenriria.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenriria.client.ui.activity.MainActivity;
import com.fenriria.client.ui.fragment.BookingFragment;
import com.fenriria.client.ui.fragment.ClassFragment;
import com.fenriria.client.ui.fragment.HomeFragment;
import com.fenriria.client.ui.fragment.MeFragment;
import com.fenriria.client.ui.fragment.ServiceFragment;
import com.fenriria.client.ui.view.UpdateDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Main's five tabs, version check, permissions, push tags/alias and back twice to exit. */
public class MainJobTest extends AppTestBase {

    @Test
    public void mainScreen() {
        // The server state is shared with the server's own thread, so edits hold its lock; raising
        // the version here makes the startup check find a newer build and name 1.1.0 in its
        // dialog.
        synchronized (server) {
            server.state().getAsJsonObject("version").addProperty("version_code", "2");
            server.state().getAsJsonObject("version").addProperty("version_no", "1.1.0");
        }
        // Clearing tags and alias first means the phone number asserted below was set by this
        // launch, not left over from an earlier test.
        JPushInterface.setTags(app, 0, Collections.emptySet());
        JPushInterface.setAlias(app, 0, null);
        storeLoggedInStudent();
        Activity main = startApp();
        assertTrue(main instanceof MainActivity);

        // The update dialog is picked out by type because other dialogs can be shown too; get()
        // fails the test if none was shown.
        Dialog update = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof UpdateDialog).findFirst().get();
        assertTrue(AppDriver.texts(update.getWindow().getDecorView()).contains("發現新版本 1.1.0"));
        // containsAll lets the last permission request carry more than these three permissions.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        assertEquals(Collections.singleton(PHONE), JPushInterface.getTags());
        assertEquals(PHONE, JPushInterface.getAlias());

        // tabs and shown are parallel: a tap on tabs[i] must leave a fragment of shown.get(i)
        // visible; layout_a comes last, so the home tab is reached by a tap after the others
        // rather than left over from startup.
        int[] tabs = {R.id.layout_b, R.id.layout_c, R.id.layout_d, R.id.layout_e, R.id.layout_a};
        List<Class<?>> shown = Arrays.asList(ServiceFragment.class, BookingFragment.class, ClassFragment.class,
                MeFragment.class, HomeFragment.class);
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            assertEquals(shown.get(i), visibleFragment(main).getClass());
        }

        // The first back press only shows the warning toast and keeps the screen; the second, sent
        // straight after, finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程式", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * reduce only calls its lambda when a second added, unhidden fragment exists, so two visible
     * tabs throw; get() fails when none is visible.
     */
    private static Fragment visibleFragment(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isAdded() && !f.isHidden()).reduce((a, b) -> {
                    throw new AssertionError("two tabs shown");
                }).get();
    }
}
