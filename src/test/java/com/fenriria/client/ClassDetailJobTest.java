/*
 * Opens class details from the Class tab through openDetail and checks what each kind of class
 * shows. A recorded class has its texts, syllabus, autoplaying video and courseware list; a live
 * class has a link and a placeholder picture that both start a browser intent. Courseware rows
 * route by file: the PNG opens BigPhotoActivity with its URL, and the PDF is downloaded to a local
 * path and shown page by page in CommonPDFActivity. A file the server lacks ends in the
 * share-failure toast. The extra courseware entry is added to the server's course JSON, under the
 * server's lock, before the detail is opened, so the first load already lists it.
 */
package com.fenriria.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenriria.client.ui.activity.BigPhotoActivity;
import com.fenriria.client.ui.activity.ClassDetailActivity;
import com.fenriria.client.ui.activity.CommonPDFActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import xyz.doikki.videoplayer.player.VideoView;

/** A class's detail — texts, syllabus/courseware tabs, video, live link, PNG and PDF courseware. */
public class ClassDetailJobTest extends ClassTestBase {

    @Test
    public void recordedClassWithSyllabusAndCourseware() throws Exception {
        // An entry naming a file the server does not have; it is appended to course 11's
        // courseware so it is listed last.
        JsonObject missing = new JsonObject();   // a courseware file the server no longer has
        missing.addProperty("name", "舊講義");
        missing.addProperty("size", "0.01");
        missing.addProperty("file", "missing.pdf");
        missing.addProperty("type", "2");
        synchronized (server) {
            held("courses", "course_id", "11").getAsJsonArray("course_ware").add(missing);
        }
        Activity detail = openDetail("IELTS 口語");
        // The detail is keyed by the schedule id 5001, passed in the key_id extra.
        assertEquals("5001", detail.getIntent().getStringExtra("key_id"));
        View screen = detail.getWindow().getDecorView();
        assertTrue(AppDriver.texts(screen).containsAll(Arrays.asList("固定課程", "IELTS 口語", "李老師", "日常話題與描述經驗",
                "錄播連接：", "錄播描述：", "課堂錄影，可隨時重温", "第一週：自我介紹\n第二週：描述地方\n第三週：討論題練習")));
        VideoView player = detail.findViewById(R.id.player);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player's private mUrl field is read to check the exact file that the app asked it to
        // play.
        assertEquals(server.getBaseUrl() + "/files/lesson-5001.mp4", ReflectionHelpers.getField(player, "mUrl"));
        // Playback starts by itself once the detail loads.
        assertTrue(player.isPlaying());

        UiSteps.tap(screen, "課件");
        // The courseware tab hides the syllabus text.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_syllabus).getVisibility());
        RecyclerView wares = detail.findViewById(R.id.rv_info);
        // Each entry shows its name and its size field with an MB suffix, in the server's order.
        assertEquals(Arrays.asList("口語講義", "0.01MB", "口語筆記", "0.01MB", "舊講義", "0.01MB"), AppDriver.texts(wares));

        click(row(wares, "口語筆記").findViewById(R.id.iv_down));
        Activity photo = AppDriver.next();
        assertTrue(photo instanceof BigPhotoActivity);
        // The viewer receives the full server URL in a one-element array.
        assertArrayEquals(new String[]{server.getBaseUrl() + "/files/courseware.png"},
                (String[]) photo.getIntent().getSerializableExtra("key_bean"));

        // Cleared so the null check below sees only what the missing file's tap might start.
        shadowOf(app).clearNextStartedActivities();
        click(row(wares, "舊講義").findViewById(R.id.iv_down));
        // Waits for any toast, since the download runs in the background.
        AppDriver.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("分享失敗", latestToast());
        assertNull(shadowOf(app).peekNextStartedActivity());

        click(row(wares, "口語講義").findViewById(R.id.iv_down));
        // The PDF viewer is started only after the download, so key_path already names the saved
        // file, whose bytes must equal the served resource.
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent shown = shadowOf(app).peekNextStartedActivity();
        try (InputStream served = getClass().getResourceAsStream("/stubserver/courseware.pdf")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(Paths.get(shown.getStringExtra("key_path"))));
        }
        Activity pdf = AppDriver.next();
        assertTrue(pdf instanceof CommonPDFActivity);
        assertEquals("courseware.pdf", text(pdf, R.id.tv_title));
        RecyclerView pages = pdf.findViewById(R.id.rv_list);   // the file's two pages, each a bitmap
        // The two-page PDF gives exactly two rendered rows.
        assertEquals(2, pages.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertTrue(((ImageView) pages.getChildAt(i)).getDrawable() instanceof BitmapDrawable);
        }
        // No shown dialog may contain the open-failure text, so opening the file reported no
        // failure.
        assertTrue(ShadowDialog.getShownDialogs().stream()   // the app's toasts are ToastDialogs
                .noneMatch(d -> AppDriver.texts(d.getWindow().getDecorView()).contains("文件打開失敗")));
    }

    @Test
    public void liveClassLinkOpensTheBrowser() {
        Activity detail = openDetail("DSE 數學必修部分");
        // A live class labels its line as a live link and hides the video player.
        assertEquals("直播連接：", text(detail, R.id.tv_tab_line));
        assertEquals(View.GONE, detail.findViewById(R.id.player).getVisibility());
        click(detail.findViewById(R.id.tv_line));
        assertBrowserOpened("https://meet.school-app.example/room/21");
        click(detail.findViewById(R.id.iv_temp));   // the placeholder picture leads to the same link
        assertBrowserOpened("https://meet.school-app.example/room/21");
    }

    /**
     * Opens the Class tab, taps the row with that title, and checks that the started screen is the
     * class detail.
     */
    private Activity openDetail(String title) {
        click(row(list(openClassTab()), title));
        Activity detail = AppDriver.next();
        assertTrue(detail instanceof ClassDetailActivity);
        return detail;
    }

    private void assertBrowserOpened(String url) {
        // Takes the next started activity off the queue, so the second check sees the intent from
        // the second tap.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
