/*
 * Logs in, opens the main screen's fifth tab and taps the QR button, expecting the tap to start
 * nothing. Two scan results are then handed to MainActivity.onActivityResult with request code
 * 410, and each must open the user page or the product page showing seeded text.
 */
package com.dordatec.androidproject.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.me.UserActivity;
import com.dordatec.androidproject.activity.product.LipstickDetailsActivity;
import com.dordatec.androidproject.testing.AppTestCase;

import org.junit.Test;

public class QrScanTest extends AppTestCase {

    /** The scanner stand-in returns no code; a user card or a product's code handed to MainActivity opens the user or the product. */
    @Test
    public void scanResultsOpenTheUserPageOrTheProduct() {
        loginAs(1001);
        MainActivity main = launch();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        settle();
        click(view(main, R.id.ib_qr_code));
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onActivityResult(410, Activity.RESULT_OK, new Intent().putExtra("result", "dordatec#1002"));
        UserActivity user = follow(main);
        assertTrue(texts(user).toString(), texts(user).contains("口红控"));

        // A string with no prefix, as opposed to the prefixed user result above; settle runs
        // before the started product page is followed.
        main.onActivityResult(410, Activity.RESULT_OK, new Intent().putExtra("result", "3348901250146"));
        settle();
        LipstickDetailsActivity product = follow(main);
        assertTrue(texts(product).toString(), texts(product).contains("【迪奥】烈艳蓝金"));
    }
}
