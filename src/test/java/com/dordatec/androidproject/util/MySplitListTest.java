/*
 * Checks how MySplitList turns products into comma-joined ids: getCheckList takes every product,
 * getSaveCheckList only those with selected set, and an empty list gives an empty string.
 */
package com.dordatec.androidproject.util;

import static org.junit.Assert.assertEquals;

import com.dordatec.core.model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MySplitListTest {

    /**
     * Builds a bare Product that holds only the two fields MySplitList reads in these checks.
     */
    private static Product product(long id, boolean selected) {
        Product p = new Product();
        p.productId = id;
        p.selected = selected;
        return p;
    }

    @Test
    public void joinsAllIdsOrOnlyTheSelectedOnes() {
        List<Product> list = new ArrayList<>();
        list.add(product(3, true));
        list.add(product(5, false));
        list.add(product(8, true));
        assertEquals("3,5,8", MySplitList.getCheckList(list));
        // Products 3 and 8 are selected and 5 is not, so 5 drops out and the rest keep list order.
        assertEquals("3,8", MySplitList.getSaveCheckList(list));
        assertEquals("", MySplitList.getSaveCheckList(new ArrayList<Product>()));
    }
}
