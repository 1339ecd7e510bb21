/*
 * Shows DeleteNewsDialog in a bare support FragmentActivity, clicks its confirm view and checks
 * three things: the registered listener heard exactly one choice, that choice was true, and the
 * dialog is no longer added to the fragment manager.
 */
package com.dordatec.androidproject.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.dordatec.androidproject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeleteNewsDialogTest {

    @Test
    public void confirmReportsDeleteAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The list records every callback in order, so both a missing call and a repeated call
        // fail the size check.
        final List<Boolean> choices = new ArrayList<>();
        DeleteNewsDialog dialog = new DeleteNewsDialog();
        dialog.setDeleteNewsDialogOnClickListener(new DeleteNewsDialog.DeleteNewsDialogOnClickListener() {
            @Override
            public void onItemSelect(boolean isDelete) {
                choices.add(isDelete);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "DeleteNewsDialog");
        // show() commits a fragment transaction that runs on the main looper, so the dialog's view
        // exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.tv_sure).performClick();
        // Idles again so that anything the click posted to the main looper has run before the
        // callbacks and isAdded are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, choices.size());
        assertEquals(true, choices.get(0));
        assertFalse(dialog.isAdded());
    }
}
