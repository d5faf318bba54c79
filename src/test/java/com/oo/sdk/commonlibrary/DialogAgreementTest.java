/*
 * Exercises DialogAgreement.show on a bare activity. Tests press the dialog's buttons, found by
 * resource name, and check the dialog state, the stored choice and what a recording listener
 * hears. JUnit builds a new instance per test, so activity and heard start fresh each time.
 */
package com.oo.sdk.commonlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.oo.sdk.utils.IdentifierGetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogAgreementTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();
    private final DialogAgreement.AgreementListener listener = new DialogAgreement.AgreementListener() {
        @Override
        public void agree() {
            heard.add("agree");
        }

        @Override
        public void disagree() {
            heard.add("disagree");
        }
    };

    /**
     * Finds a dialog view from its id name, resolved against the activity's resources.
     */
    private View view(Dialog dialog, String name) {
        return dialog.findViewById(IdentifierGetter.getIDIdentifier(activity, name));
    }

    @Test
    public void agreeingIsStoredClosesTheDialogAndTheNextCallAgreesAtOnce() {
        DialogAgreement.show(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("《用户协议》", ((TextView) view(dialog, "tv_agreement_privacy2")).getText().toString());
        assertEquals("《隐私政策》", ((TextView) view(dialog, "tv_agreement_privacy4")).getText().toString());

        view(dialog, "btn_agree").performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("agree"), heard);
        // The choice is kept in the preferences file agreementResult, under the key of the same
        // name.
        assertTrue(activity.getSharedPreferences("agreementResult", Context.MODE_PRIVATE).getBoolean("agreementResult", false));

        // Once the player has agreed, show calls agree straight away and opens no new dialog, so
        // the latest dialog is still the first one.
        DialogAgreement.show(activity, listener);
        assertEquals(List.of("agree", "agree"), heard);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeingTellsTheListenerAndEndsTheProcess() {
        DialogAgreement.show(activity, listener);
        view(ShadowDialog.getLatestDialog(), "btn_disagree").performClick();
        assertEquals(List.of("disagree"), heard);
        // Disagreeing both tells the listener and kills the process, which ShadowProcess only
        // records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void noticeOnlyHasNoDisagreeAndAgreeingClosesIt() {
        // The one-argument show is the notice-only form: its disagree button is GONE and agree
        // just closes it.
        DialogAgreement.show(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, view(dialog, "btn_disagree").getVisibility());
        view(dialog, "btn_agree").performClick();
        assertFalse(dialog.isShowing());
    }
}
