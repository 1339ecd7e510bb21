/*
 * Opens PrivacyDialogView over a plain Activity, clicks its agree view and checks two things: the
 * callbacks recorded agree once and never disagree, and the dialog has closed.
 */
package com.dordatec.androidproject.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dordatec.androidproject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogViewTest {

    @Test
    public void agreeIsReportedAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback appends its own name, so one string comparison covers the count and the
        // kind: a single agree call gives [agree], and an extra call or a disagree call gives
        // something else.
        final List<String> answers = new ArrayList<>();
        PrivacyDialogView dialog = new PrivacyDialogView(activity, new PrivacyDialogView.OnItemClickListener() {
            @Override
            public void agree() {
                answers.add("agree");
            }

            @Override
            public void disagree() {
                answers.add("disagree");
            }
        });
        dialog.show();
        // Runs the main looper so that the dialog's show has taken effect before isShowing is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[agree]", answers.toString());
        assertFalse(dialog.isShowing());
    }
}
