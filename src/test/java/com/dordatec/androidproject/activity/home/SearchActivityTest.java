/*
 * Drives the two search flows end to end against the test server. The first test runs as user
 * 1001. It goes from the home search box through hot words to the notes, products and users tabs
 * of the results, follows a user, and then checks the history the search screen keeps and clears.
 * The second test makes no login call. It searches from the second tab, which lands on the product
 * grid, and then narrows the grid with a gloss filter. The private follow helper reads the
 * server's follows rows to confirm the follow reached the server.
 */
package com.dordatec.androidproject.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.testing.AppTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SearchActivityTest extends AppTestCase {

    /** Home search — hot words, notes/products/users found, following a user, the history kept and cleared. */
    @Test
    public void homeSearchFindsNotesProductsAndUsersAndKeepsTheHistory() {
        loginAs(1001);
        MainActivity main = launch();
        click(view(main, R.id.search));
        SearchActivity search = follow(main);
        assertTrue(texts(search).containsAll(Arrays.asList("迪奥999", "小金条", "豆沙色", "显白")));
        // A fresh login has no history yet, so the history block starts hidden.
        assertFalse(search.findViewById(R.id.history_parent).isShown());

        ((EditText) search.findViewById(R.id.search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入你的搜索内容...", ShadowToast.getTextOfLatestToast());

        click(withText(search, "豆沙色"));
        HomeSearchActivity results = follow(search);
        assertTrue(texts(results).toString(), texts(results).contains("新品唇釉到店"));
        TabLayout tabs = results.findViewById(R.id.tablayout);
        // Tab 1 holds products; settle() runs between switching tabs and reading texts so the
        // tab's request has finished.
        tabs.getTabAt(1).select();
        settle();
        assertTrue(texts(results).toString(), texts(results).containsAll(Arrays.asList("21 复古红棕", "V02 玫瑰豆沙")));

        tabs.getTabAt(2).select();
        settle();
        EditText box = results.findViewById(R.id.search);
        box.setText("口红控");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // This follow is made from the users tab of the results; the next lines check it both on
        // screen and in the server's follows rows.
        click(withText(results, "+关注"));
        assertTrue(texts(results).contains("已关注"));
        assertNotNull(follow(1001, 1002));

        // Opening search again must list both queries in the history, the typed "口红控" and the
        // tapped hot word "豆沙色".
        click(view(main, R.id.search));
        search = follow(main);
        assertTrue(texts(search).toString(), texts(search).containsAll(Arrays.asList("口红控", "豆沙色")));
        click(search.findViewById(R.id.clear));
        assertFalse(search.findViewById(R.id.history_parent).isShown());
        // Clearing must empty the server's history table as well as hide the block.
        assertTrue(server.rows("history").isEmpty());
    }

    /** The 彩妆 tab's search goes to the product search by keyword; a filter narrows what it finds. */
    @Test
    public void productSearchByKeywordNarrowsWithAFilter() {
        MainActivity main = launch();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        settle();
        click(view(main, R.id.search));
        SearchActivity search = follow(main);
        EditText box = search.findViewById(R.id.search);
        box.setText("迪奥");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ProductSearchActivity products = follow(search);
        GridView grid = products.findViewById(R.id.grid);
        // The keyword alone gives three products; choosing the "滋润" gloss option leaves one.
        assertEquals(3, grid.getAdapter().getCount());

        click(products.findViewById(R.id.gloss_parent));
        ListView options = products.findViewById(R.id.filter).findViewById(R.id.list);
        shadowOf(options).clickFirstItemContainingText("滋润");
        settle();
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(texts(products).containsAll(Arrays.asList("滋润", "888 火焰橘红")));
    }

    /**
     * Returns the first follows row linking userId to targetId, or null if none exists. This
     * static overload takes two ids, so calls with one activity still reach AppTestCase's follow.
     */
    private static JsonObject follow(long userId, long targetId) {
        for (JsonObject row : server.rows("follows")) {
            if (row.get("userId").getAsLong() == userId && row.get("targetId").getAsLong() == targetId) {
                return row;
            }
        }
        return null;
    }
}
