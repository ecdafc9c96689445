/*
 * Opens each DialogUtil form on a live activity and checks its texts, title visibility, cancel
 * flags and which buttons close it. Every callback is logged in calls, so the list shows which
 * listener each click reached. ShadowDialog.getLatestDialog returns the newest dialog; dialogs
 * left open by earlier steps stay open.
 */
package com.talrarix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talrarix.dalian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Ordered log of callbacks. Assertions compare the whole list, so a click that reaches no
     * listener leaves it unchanged.
     */
    private final List<String> calls = new ArrayList<>();
    private final DialogUtil.DialogAlertInterface alert = () -> calls.add("confirm");
    private final DialogUtil.DialogChooseInterface choose = new DialogUtil.DialogChooseInterface() {
        @Override
        public void confirmListener() {
            calls.add("confirm");
        }

        @Override
        public void cancelListener() {
            calls.add("cancel");
        }
    };

    /**
     * Returns the newest dialog after checking that it is on screen.
     */
    private static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static TextView text(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /** Clicks the button and tells whether it closed the dialog. */
    private static boolean click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        return !dialog.isShowing();
    }

    @Test
    public void alertsShowTheirMessageReportConfirmAndKeepTheirCancelFlags() {
        DialogUtil.showConfirmDialog(activity, "Paid", alert);
        Dialog dialog = shown();
        assertEquals("Paid", text(dialog, R.id.tv_msginfo).getText().toString());
        // Without a title argument, the title view is hidden.
        assertEquals(View.GONE, text(dialog, R.id.tv_info_title).getVisibility());
        // With no cancelable argument, this form cannot be dismissed with back or by touching
        // outside.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertTrue(click(dialog, R.id.tv_confirm));
        assertEquals(List.of("confirm"), calls);

        DialogUtil.showConfirmDialog(activity, R.string.string_server_busy, alert);
        assertEquals(activity.getString(R.string.string_server_busy), text(shown(), R.id.tv_msginfo).getText().toString());

        // The boolean form takes no callback and sets back-cancelling from its argument; its
        // confirm still closes the dialog.
        DialogUtil.showConfirmDialog(activity, "No callback", true);
        assertTrue(shadowOf(shown()).isCancelable());
        assertTrue(click(shown(), R.id.tv_confirm));

        // This form can be cancelled with back but not by touching outside. It is left open, so
        // its callback never runs.
        DialogUtil.showConfirmToDoDialog(activity, "To do", alert);
        assertTrue(shadowOf(shown()).isCancelable());
        assertFalse(shadowOf(shown()).isCancelableOnTouchOutside());

        DialogUtil.showConfirmDialogTitle(activity, "Body", "Title", false, alert);
        dialog = shown();
        assertEquals(View.VISIBLE, text(dialog, R.id.tv_info_title).getVisibility());
        assertEquals("Title", text(dialog, R.id.tv_info_title).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(click(dialog, R.id.tv_confirm));
        // The dialog without a callback added nothing, so only the first confirm and this one are
        // logged.
        assertEquals(List.of("confirm", "confirm"), calls);
    }

    @Test
    public void choiceDialogsReportEachButtonAsCommented() {
        // In this form the title comes before the body, and the last two strings label the
        // buttons.
        DialogUtil.showConfirmChooseDialogTitle(activity, "Title", "Body", "Yes", "No", true, choose);
        Dialog dialog = shown();
        assertEquals("Title", text(dialog, R.id.tv_info_title).getText().toString());
        assertEquals("Yes", text(dialog, R.id.tv_dialog_confirm).getText().toString());
        assertEquals("No", text(dialog, R.id.tv_dialog_cancle).getText().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        assertTrue(click(dialog, R.id.tv_dialog_cancle));
        assertEquals(List.of("cancel"), calls);

        // the cancel button of this form only closes, under the layout's own label
        DialogUtil.showConfirmChooseDialog(activity, "Body", "Go", false, choose);
        dialog = shown();
        assertEquals(View.GONE, text(dialog, R.id.tv_info_title).getVisibility());
        assertEquals(activity.getString(R.string.string_cancel), text(dialog, R.id.tv_dialog_cancle).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(click(dialog, R.id.tv_dialog_cancle));
        assertEquals(List.of("cancel"), calls);

        // Unlike the form above, this one's cancel button reaches cancelListener, which adds the
        // second "cancel".
        DialogUtil.showConfirmChooseDenDialog(activity, "Body", "Go", false, choose);
        assertTrue(click(shown(), R.id.tv_dialog_cancle));
        // Takes the single-callback interface; its confirm button is tv_dialog_confirm rather than
        // tv_confirm.
        DialogUtil.showConfirmOrCancelDialog(activity, "Body", alert);
        assertFalse(shadowOf(shown()).isCancelable());
        assertTrue(click(shown(), R.id.tv_dialog_confirm));
        assertEquals(List.of("cancel", "cancel", "confirm"), calls);

        // This form is checked for gravity only and left open.
        DialogUtil.showConfirmDialogLeftTitle(activity, "Title", "Long body", "Yes", "No", false, choose);
        // The mask keeps only the horizontal part, so LEFT combined with a vertical gravity still
        // counts as left.
        assertEquals(Gravity.LEFT, text(shown(), R.id.tv_msginfo).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        DialogUtil.showConfirmChooseDialogLeft(activity, "Long body", alert);
        assertEquals(Gravity.LEFT, text(shown(), R.id.tv_msginfo).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // The alert callback of the left-aligned form adds the fourth entry.
        assertTrue(click(shown(), R.id.tv_dialog_confirm));
        assertEquals(List.of("cancel", "cancel", "confirm", "confirm"), calls);
    }
}
