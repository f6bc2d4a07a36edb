/*
 * Drives the leave screens end to end against the stub server. The tests cover applying with a
 * class, a type, a reason and photos; the refusals made without any request; and a leave record's
 * detail, with cancelling and adding doctor's notes. Photos enter through answered system intents:
 * addPhoto writes the bytes where the camera or album would put them, then delivers the activity
 * result. Uploads are checked by fetching each image path back from the server and comparing it
 * byte for byte with PNG. The app's toasts are dialogs, read and closed through the latest dialog,
 * and the server's "leaves" array is read directly.
 */
package com.fenriria.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenriria.client.ui.activity.AddPaperActivity;
import com.fenriria.client.ui.activity.LeaveApplyActivity;
import com.fenriria.client.ui.activity.LeaveDetailActivity;
import com.fenriria.client.ui.activity.LeaveRecordActivity;
import com.fenriria.client.ui.fragment.MeFragment;
import com.fenriria.client.ui.view.BigPhotoDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Jobs 15 and 16: a leave applied for with photos from the camera and the album, and a leave
 * record's detail (cancel, add doctor's notes).
 */
public class LeaveJobTest extends AppTestBase {

    /**
     * The image is loaded once from the test resources; resource turns any read failure, including
     * a missing file, into an IllegalStateException.
     */
    private static final byte[] PNG = resource("/stubserver/courseware.png");

    @Test
    public void leaveIsAppliedForWithPhotosAndListed() throws Exception {
        View me = openMeTab();
        click(me.findViewById(R.id.layout_apply));
        Activity apply = AppDriver.next();
        assertTrue(apply instanceof LeaveApplyActivity);

        click(apply.findViewById(R.id.tv_class));
        // chooseOption matches by prefix, so a row that only begins with this text is also picked.
        chooseOption("DSE 數學延伸部分 M2");
        click(apply.findViewById(R.id.tv_type));
        chooseOption("事假");
        ((EditText) apply.findViewById(R.id.et_content)).setText("家中有事");
        // One photo comes from the camera and one from the album, and each upload answers with a
        // success toast before the next begins.
        addPhoto(apply, true, PNG);
        assertEquals("上傳圖片成功", toastText());
        closeToast();
        addPhoto(apply, false, PNG);
        closeToast();
        // The count is two photos plus the add tile, which addPhoto always taps as the last item.
        assertEquals(3, ((RecyclerView) apply.findViewById(R.id.rv_photos)).getAdapter().getItemCount());

        click(apply.findViewById(R.id.tv_submit));
        // confirmPrompt only taps 確定; the submit request is answered only after the following
        // settle.
        confirmPrompt();
        AppDriver.settle();
        assertEquals("請假申請提交成功", toastText());
        closeToast();
        assertTrue(apply.isFinishing());

        // The new leave is the last one in the server's array, and its scheduling id 5005 is the
        // class chosen above.
        JsonObject leave = lastLeave();
        assertEquals("5005", leave.get("teacher_scheduling_id").getAsString());
        assertEquals("1", leave.get("type_id").getAsString());
        assertEquals("家中有事", leave.get("message").getAsString());
        JsonArray images = leave.getAsJsonArray("images");
        assertEquals(2, images.size());
        for (int i = 0; i < images.size(); i++) {
            // Each stored image path must serve exactly the PNG bytes that were uploaded.
            assertArrayEquals(PNG, fetch(images.get(i).getAsString()));
        }

        click(me.findViewById(R.id.layout_record));
        Activity record = AppDriver.next();
        assertTrue(record instanceof LeaveRecordActivity);
        // The row's texts are joined with "|" so the failure message shows the whole row.
        String firstRow = String.join("|", AppDriver.texts(rowOf(record.findViewById(R.id.rv_list), 0)));
        assertTrue(firstRow, firstRow.contains("待審核") && firstRow.contains("請假課程：DSE 數學延伸部分 M2")
                && firstRow.contains("請假類型：事假"));
    }

    @Test
    public void leaveApplyRefusesIncompleteFormsAndFailedUploads() throws Exception {
        View me = openMeTab();
        click(me.findViewById(R.id.layout_apply));
        Activity apply = AppDriver.next();
        // The leave count is taken before the refusals, and compared at the end to prove no leave
        // was created.
        int leaves = server.state().getAsJsonArray("leaves").size();

        // Each toast is read before the looper runs: the screen refused without asking the server.
        click(apply.findViewById(R.id.tv_submit));
        // The checks run in a fixed order: class, then type, then reason, and each refusal names
        // the first missing field.
        confirmPrompt();
        assertEquals("請選擇請假課程", toastText());
        closeToast();
        click(apply.findViewById(R.id.tv_class));
        chooseOption("DSE 數學延伸部分 M2");
        click(apply.findViewById(R.id.tv_submit));
        confirmPrompt();
        assertEquals("請選擇請假類型", toastText());
        closeToast();
        click(apply.findViewById(R.id.tv_type));
        chooseOption("病假");
        click(apply.findViewById(R.id.tv_submit));
        confirmPrompt();
        assertEquals("請填寫請假原因", toastText());
        closeToast();
        // All three refusals left the server's leaves unchanged.
        assertEquals(leaves, server.state().getAsJsonArray("leaves").size());

        // The camera saved nothing: the server refuses the empty upload and no photo is added.
        addPhoto(apply, true, new byte[0]);
        // An empty camera file fails to upload, and the count of 1 is the add tile alone.
        assertEquals("上傳圖片失败", toastText());
        closeToast();
        assertEquals(1, ((RecyclerView) apply.findViewById(R.id.rv_photos)).getAdapter().getItemCount());

        // At most three photos.
        for (int i = 0; i < 3; i++) {
            // Three album photos fill the list; the add tile then sits at position 3.
            addPhoto(apply, false, PNG);
            closeToast();
        }
        // Tapping the add tile with three photos already in place is refused with the limit toast
        // instead of opening the picker.
        click(rowOf(apply.findViewById(R.id.rv_photos), 3).findViewById(R.id.iv_photo));
        assertEquals("最多上傳3張醫生紙", toastText());
    }

    @Test
    public void leaveRecordIsCancelledAndGetsDoctorsNotes() throws Exception {
        View me = openMeTab();
        click(me.findViewById(R.id.layout_record));
        Activity record = AppDriver.next();
        // Row 0 is the seed's leave 7001, which is approved and has no images, hence "醫生紙：N/A".
        click(rowOf(record.findViewById(R.id.rv_list), 0).findViewById(R.id.root));
        Activity detail = AppDriver.next();
        assertTrue(detail instanceof LeaveDetailActivity);
        assertEquals("已通過", text(detail, R.id.tv_status));
        assertEquals("醫生紙：N/A", text(detail, R.id.tv_photo));

        click(detail.findViewById(R.id.tv_cancel));
        confirmPrompt();
        AppDriver.settle();
        assertEquals("撤銷請假申請成功", toastText());
        closeToast();
        assertTrue(detail.isFinishing());
        // Cancelling changes leave 7001's status on the server to 已撤銷.
        assertEquals("已撤銷", leave7001().get("status").getAsString());

        // Reopening from the same record screen shows the new status, and the cancel button is
        // disabled for a cancelled leave.
        click(rowOf(record.findViewById(R.id.rv_list), 0).findViewById(R.id.root));
        detail = AppDriver.next();
        assertEquals("已撤銷", text(detail, R.id.tv_status));
        assertFalse(detail.findViewById(R.id.tv_cancel).isEnabled());

        click(detail.findViewById(R.id.tv_add));
        Activity paper = AppDriver.next();
        assertTrue(paper instanceof AddPaperActivity);
        // No notes yet: refused on the spot, before the looper runs (nothing sent).
        paper.findViewById(R.id.tv_submit).performClick();
        assertEquals("請上傳最少一張醫生紙", toastText());
        closeToast();
        addPhoto(paper, true, PNG);
        closeToast();
        click(paper.findViewById(R.id.tv_submit));
        assertEquals("補充醫生紙成功", toastText());
        closeToast();
        assertTrue(paper.isFinishing());
        // The doctor's note is added to leave 7001's images, which now hold exactly one path.
        JsonArray images = leave7001().getAsJsonArray("images");
        assertEquals(1, images.size());
        assertArrayEquals(PNG, fetch(images.get(0).getAsString()));

        click(rowOf(record.findViewById(R.id.rv_list), 0).findViewById(R.id.root));
        detail = AppDriver.next();
        // Once a note exists, the label changes from "醫生紙：N/A" to "醫生紙" and the photo list gets
        // one item.
        assertEquals("醫生紙", text(detail, R.id.tv_photo));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_photos)).getAdapter().getItemCount());
        // The new image opens full size.
        click(rowOf(detail.findViewById(R.id.rv_photos), 0).findViewById(R.id.root));
        // The full-size view is a BigPhotoDialog, and a tap on its root dismisses it.
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big instanceof BigPhotoDialog && big.isShowing());
        click(big.findViewById(R.id.root));
        assertFalse(big.isShowing());
    }

    // ---------------------------------------------------------------- steps

    /** Logs in, opens the Me tab and returns its view (Home has its own layout_apply). */
    private View openMeTab() {
        storeLoggedInStudent();
        Activity main = startApp();
        click(main.findViewById(R.id.layout_e));
        // The fragments are searched for the MeFragment, because a findViewById on the activity
        // could return Home's layout_apply. The test fails if no Me fragment is attached.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /**
     * Taps the add tile, picks camera or album, and answers the system intent with the given bytes
     * (the camera writes them to EXTRA_OUTPUT, the album hands back a file:// Uri).
     */
    private void addPhoto(Activity activity, boolean camera, byte[] photo) throws Exception {
        RecyclerView photos = activity.findViewById(R.id.rv_photos);
        // The last adapter item is the add tile, whatever the number of photos.
        click(rowOf(photos, photos.getAdapter().getItemCount() - 1).findViewById(R.id.iv_photo));
        chooseOption(camera ? "拍照" : "相冊");
        // This reads the intent the screen started for a result after the camera or album option
        // was picked.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent answer = null;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
            // The output path must begin with "/external_files/", and the rest is a path under
            // getExternalFilesDir(null). For example, a path of "/external_files/a.jpg" loses its
            // first 16 characters and maps to externalFilesDir/a.jpg.
            Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The camera saves to the file behind the Uri: MyProvider's external_files root
            // (xml/file_paths) is the app's external files dir.
            String root = "/external_files/";
            assertTrue(output.toString(), output.getPath().startsWith(root));
            File file = new File(app.getExternalFilesDir(null), output.getPath().substring(root.length()));
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(photo);
            }
        } else {
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
            File picked = File.createTempFile("picked", ".png", app.getCacheDir());
            try (OutputStream out = new FileOutputStream(picked)) {
                out.write(photo);
            }
            answer = new Intent().setData(Uri.fromFile(picked));
        }
        // The result is delivered as RESULT_OK for the same intent, then settled so that the
        // upload and its toast are done when the method returns.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
        AppDriver.settle();
    }

    /** Taps the option that starts with the text in the CommonOptionDialog on screen. */
    private static void chooseOption(String text) {
        // The options are the rows of the latest dialog's R.id.ll. A row without tv_content is
        // skipped, and the first row whose text starts with the given text is tapped.
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.ll);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView option = rows.getChildAt(i).findViewById(R.id.tv_content);
            if (option != null && option.getText().toString().startsWith(text)) {
                click(rows.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    /**
     * Taps 確定 on the prompt on screen; the caller settles. A toast seen before settling was made
     * on the spot: no request was sent (a server's answer only arrives through the main looper).
     */
    private static void confirmPrompt() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The text of the ToastDialog on screen (the app's toasts are dialogs). */
    private static String toastText() {
        // The toast dialog's message is its tv_title.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString();
    }

    private static void closeToast() {
        // The toast's single button is its tv_cancel view.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
    }

    /** The row at the position, scrolled into view as the user would. */
    private static View rowOf(RecyclerView list, int position) {
        // The scroll and settle let the holder be laid out; if the position were never bound,
        // findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        AppDriver.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject lastLeave() {
        JsonArray leaves = server.state().getAsJsonArray("leaves");
        // New leaves are appended, so the last element is the most recent one.
        return leaves.get(leaves.size() - 1).getAsJsonObject();
    }

    private JsonObject leave7001() {
        // This relies on leave 7001 being first in the seeded leaves array.
        return server.state().getAsJsonArray("leaves").get(0).getAsJsonObject();
    }

    /** The bytes the server serves under a path it handed out. */
    private byte[] fetch(String path) throws Exception {
        // Image paths are relative to the server's base URL, and the whole response body is read.
        try (InputStream in = new URL(server.getBaseUrl() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    private static byte[] resource(String name) {
        // The name is resolved against the classpath root because it starts with "/".
        try (InputStream in = LeaveJobTest.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
