/*
 * Checks the colour table reached from the publish selector for user 1001. The test opens the
 * table and checks that its list holds the five colour entries in server order. Tapping one
 * colour's card must open a product search that holds only that colour's product.
 */
package com.dordatec.androidproject.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.activity.news.ReleaseSelectorActivity;
import com.dordatec.androidproject.testing.AppTestCase;
import com.dordatec.androidproject.util.SwitchUtils;

import org.junit.Test;

import java.util.Arrays;

public class ColorListActivityTest extends AppTestCase {

    /** 颜色表 from the publish selector shows the server's colour series; a colour opens its product search. */
    @Test
    public void colourTableShowsTheSeriesAndAColourOpensItsProducts() {
        loginAs(1001);
        MainActivity main = launch();
        // The selector is opened directly through SwitchUtils, and the cast to String picks which
        // overload is called when the second argument is null.
        SwitchUtils.toReleaseSelector(main, "", (String) null);
        ReleaseSelectorActivity selector = follow(main);
        click(selector.findViewById(R.id.ll_color_table));
        ColorListActivity table = follow(selector);

        assertEquals(5, ((ListView) table.findViewById(R.id.list)).getAdapter().getCount());
        // subList(1, 6) skips the first text on the screen, so only the five entries are compared,
        // in order.
        assertEquals(Arrays.asList("正红色", "正红", "樱桃红", "橘调", "火焰橘红"), texts(table).subList(1, 6));

        // The card sits beside the label, so the click goes to the label's parent and then finds
        // the card inside it.
        click(((View) withText(table, "樱桃红").getParent()).findViewById(R.id.card));
        ProductSearchActivity search = follow(table);
        assertEquals(1, ((GridView) search.findViewById(R.id.grid)).getAdapter().getCount());
        assertTrue(texts(search).contains("1 樱桃红"));
    }
}
