/*
 * Drives the photo viewer under Robolectric against the test server from AppTestBase. The first
 * test reaches a courseware photo through the Class tab and a class detail; the second opens the
 * viewer directly with PictureUtils.showBigPhoto on two paths. Both tests tap the share button
 * (iv_right) and then read the chooser intent that the app started. sharedUri unwraps the
 * ACTION_SEND inside that chooser, and column queries the content provider for the name and size
 * that a receiving app would see. The list of started activities is cleared before each share, so
 * the next activity started can be taken as the chooser.
 */
package com.fenriria.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenriria.client.ui.activity.BigPhotoActivity;
import com.fenriria.client.ui.activity.ClassDetailActivity;
import com.fenriria.client.ui.fragment.ClassFragment;
import com.fenriria.client.utils.PictureUtils;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The big photo viewer. A courseware photo is opened from a class's detail (an online class: no
 * recorded video) and shared: it
 * is downloaded and handed to a share chooser as a content:// Uri of MyProvider.
 */
public class BigPhotoJobTest extends AppTestBase {

    /**
     * Byte count of the PNG that the server serves, read from the same classpath resource, so the
     * provider's SIZE column is compared with the real length and not with a fixed number.
     */
    private static final int PNG_SIZE = size("/stubserver/courseware.png");

    @Test
    public void coursewarePhotoIsDownloadedAndShared() {
        // With a stored student, startApp lands on the main screen, which the taps below depend
        // on.
        storeLoggedInStudent();
        Activity main = startApp();
        // layout_d switches to the Class tab, whose fragment classTab looks up by type.
        click(main.findViewById(R.id.layout_d));
        RecyclerView classes = classTab(main).findViewById(R.id.rv_list);
        click(rowWithText(classes, R.id.tv_title, "DSE 數學必修部分").findViewById(R.id.root));
        Activity detail = AppDriver.next();
        assertTrue(detail instanceof ClassDetailActivity);
        // The detail's second tab, which lists the courseware in rv_info.
        click(detail.findViewById(R.id.tv_tab_b));
        click(rowWithText(detail.findViewById(R.id.rv_info), R.id.tv_name, "函數圖像").findViewById(R.id.iv_down));
        Activity photo = AppDriver.next();
        assertTrue(photo instanceof BigPhotoActivity);
        // With a single photo the page index is hidden, but the share button stays visible.
        assertEquals(View.INVISIBLE, photo.findViewById(R.id.tv_index).getVisibility());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.iv_right).getVisibility());

        // Drops the activities started so far, so the first one started after the tap is the share
        // chooser.
        shadowOf(app).clearNextStartedActivities();
        click(photo.findViewById(R.id.iv_right));
        // The photo is downloaded in the background, so the test polls until the chooser is
        // started instead of asserting straight after the click.
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Uri shared = sharedUri(shadowOf(app).getNextStartedActivity());
        // The provider reports the server's file name and its full byte count, which shows the
        // whole file was saved before it was shared.
        assertEquals("courseware.png", column(shared, OpenableColumns.DISPLAY_NAME));
        assertEquals(String.valueOf(PNG_SIZE), column(shared, OpenableColumns.SIZE));
    }

    /**
     * No screen passes more than one photo, so the viewer is opened through the app's own
     * PictureUtils.showBigPhoto with two: a server photo that is missing and a local file.
     */
    @Test
    public void swipeChangesTheSharedPhotoAndAFailedDownloadIsReported() throws Exception {
        storeLoggedInStudent();
        Activity main = startApp();
        // The local file holds exactly three bytes, which the SIZE check at the end expects.
        File local = new File(app.getFilesDir(), "note.png");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(new byte[]{1, 2, 3});
        }
        PictureUtils.showBigPhoto(main, Arrays.asList(server.getBaseUrl() + "/files/missing.png", local.getPath()), 0, true);
        Activity photo = AppDriver.next();
        TextView index = photo.findViewById(R.id.tv_index);
        // The index reads position plus one over the list size: "1/2" for the first of two.
        assertEquals("1/2", index.getText().toString());
        shadowOf(app).clearNextStartedActivities();

        click(photo.findViewById(R.id.iv_right));
        // The failed download of the missing file ends in a toast, and no activity is started.
        AppDriver.waitFor(() -> "分享失敗".equals(latestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());

        ((ViewPager) photo.findViewById(R.id.vp)).setCurrentItem(1);
        AppDriver.settle();
        assertEquals("2/2", index.getText().toString());
        click(photo.findViewById(R.id.iv_right));
        // A local path needs no download, so the chooser is read here without waiting.
        Uri shared = sharedUri(shadowOf(app).getNextStartedActivity());
        assertEquals("note.png", column(shared, OpenableColumns.DISPLAY_NAME));
        assertEquals("3", column(shared, OpenableColumns.SIZE));
    }

    /** The Uri that a share chooser intent hands on, checked to be MyProvider's. */
    private static Uri sharedUri(Intent chooser) {
        // The app wraps its ACTION_SEND in a chooser: the send intent travels in EXTRA_INTENT, and
        // the file travels in that intent's EXTRA_STREAM.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority must be the provider's, or the query in column would not reach MyProvider.
        assertEquals("com.fenriria.client.fileprovider", uri.getAuthority());
        return uri;
    }

    /** What MyProvider tells a receiving app about the shared file. */
    private String column(Uri uri, String name) {
        // Only one column is requested, so its value sits at index 0 of the single row.
        try (Cursor cursor = app.getContentResolver().query(uri, new String[]{name}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(0);
        }
    }

    private static View classTab(Activity main) {
        // Fails the test when no ClassFragment is attached, for example if the tab tap had no
        // effect.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ClassFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Class tab");
    }

    /** The list row whose text view shows the text, scrolled into view. */
    private static View rowWithText(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView only binds rows near the viewport, so each position is scrolled to and
            // laid out before its view holder is read; an off-screen position would give a null
            // holder.
            list.scrollToPosition(i);
            AppDriver.settle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Turns any read failure into an unchecked exception, because this runs in a static field
     * initialiser, where checked exceptions cannot be thrown.
     */
    private static int size(String resource) {
        try (java.io.InputStream in = BigPhotoJobTest.class.getResourceAsStream(resource)) {
            return in.readAllBytes().length;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
