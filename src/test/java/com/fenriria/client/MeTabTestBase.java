package com.fenriria.client;

import static com.fenriria.client.UiSteps.topDialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.fenriria.client.ui.activity.MainActivity;
import com.fenriria.client.ui.fragment.MeFragment;
import com.fenriria.client.ui.view.LoadingDialog;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the Me tab tests (jobs 18-22): the logged-in app on its Me tab, and its dialogs. */
public abstract class MeTabTestBase extends AppTestBase {

    protected MainActivity main;
    protected View me;

    /** Starts the app with the seeded student logged in and opens the Me tab. */
    protected void openMeTab() {
        storeLoggedInStudent();
        main = (MainActivity) startApp();
        click(main.findViewById(R.id.layout_e));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                me = f.getView();
            }
        }
    }

    /** Taps a row of the Me tab and returns the screen it opens. */
    protected Activity openFromMe(int rowId) {
        click(me.findViewById(rowId));
        return AppDriver.next();
    }

    /** Logs out from the Me tab (prompt confirmed); returns the screen that follows. */
    protected Activity logout() {
        click(me.findViewById(R.id.layout_logout));
        click(((MaterialDialog) topDialog()).getActionButton(DialogAction.POSITIVE));
        return AppDriver.next();
    }

    /** The seeded student as the server holds it. */
    protected JsonObject student() {
        return server.state().getAsJsonArray("students").get(0).getAsJsonObject();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** How often a LoadingDialog was shown so far: once for each request a screen sends. */
    protected static long loadingDialogsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoadingDialog).count();
    }

    /** Taps the view of the dialog shown last. */
    protected static void clickInDialog(int id) {
        click(topDialog().findViewById(id));
    }
}
