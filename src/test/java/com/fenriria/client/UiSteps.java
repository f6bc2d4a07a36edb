package com.fenriria.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenriria.client.ui.view.ToastDialog;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Steps of the home, service and booking job tests: finds what the user sees by its text, taps it,
 * and reads the dialog on top (the app's "toasts" are ToastDialogs).
 */
final class UiSteps {

    private UiSteps() {
    }

    /** The visible text view that shows exactly this text, or null. */
    static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text (or the row that holds it) as a finger would, and lets the app answer. */
    static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull("'" + text + "' not shown in " + AppDriver.texts(root), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.settle();
    }

    static Dialog topDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static View dialogView() {
        return topDialog().getWindow().getDecorView();
    }

    static List<String> dialogTexts() {
        return AppDriver.texts(dialogView());
    }

    /** Checks the message of the ToastDialog on top and closes it with its button. */
    static void assertToast(String message) {
        Dialog dialog = topDialog();
        assertTrue("no message dialog on top", dialog instanceof ToastDialog && dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        tap(dialog.getWindow().getDecorView(), "確定");
    }

    /** The view of the main screen's tab fragment of this type. */
    static View fragmentView(Activity main, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
