/*
 * Drives the shared screen behaviour through ContraTerresActivity, running three checks in order
 * on one activity. A media-download broadcast opens a completion dialog that its action button
 * closes. A survey request for ids 0 and 1 shows the linked-survey-missing message. Back presses
 * first unwind attached fragments and only then finish the activity.
 */
package co.altaria.education.ui.base;

import static co.altaria.education.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import co.altaria.education.R;
import co.altaria.education.ui.contraterres.ContraTerresActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void mediaDialogSurveyErrorAndBackStack() {
        ContraTerresActivity activity = Robolectric.buildActivity(ContraTerresActivity.class).setup().get();

        activity.sendBroadcast(new Intent("Media download"));
        // Robolectric queues the broadcast on the main looper, so the looper is idled before the
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.ag_media_download_is_complete), message(dialog));
        dialog.findViewById(R.id.btn_action).performClick();
        assertFalse(dialog.isShowing());

        activity.startSurveyForResult(0, 1);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(activity.getString(R.string.mde_linked_survey_not_exist), message(error));

        View holder = activity.findViewById(android.R.id.content);
        for (int i = 0; i < 2; i++) {
            activity.attachFragment(holder, new Fragment());
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        // After two attachments, a single back press is expected to leave no back stack entries
        // while the activity stays open.
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
