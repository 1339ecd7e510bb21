/*
 * Checks that the draft fields of an image note survive a write and a read through ACache. A
 * product list and a tag group list are stored as fastjson strings, along with a topic entry and a
 * content entry. The content entry is then removed, and a second ACache.get handle reads
 * everything back. Robolectric supplies the application context.
 */
package com.dordatec.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dordatec.core.model.Product;
import com.dordatec.core.model.TagGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void draftOfImageNoteRoundTrips() {
        Context context = RuntimeEnvironment.getApplication();
        Product product = new Product();
        product.productId = 12L;
        product.colorNumber = "#999";
        List<Product> products = new ArrayList<>();
        products.add(product);
        TagGroup group = new TagGroup();
        group.percentX = 0.25f;
        List<TagGroup> groups = new ArrayList<>();
        groups.add(group);

        // 与 ReleaseImageNewsActivity.saveDrafts 存的一样
        ACache cache = ACache.get(context);
        cache.put("mProductList", JSON.toJSONString(products));
        cache.put("taggroup", JSON.toJSONString(groups));
        cache.put("topic", "夏日口红");
        cache.put("content", "好看的颜色");
        // Removed before reading so the last assertion can show that a removed key comes back as
        // null, not as its old text.
        cache.remove("content");

        // 与 ReleaseSelectorActivity.toImageRelease 读的一样
        ACache read = ACache.get(context);
        List<Product> readProducts = JSON.parseArray(read.getAsString("mProductList"), Product.class);
        assertEquals(Long.valueOf(12L), readProducts.get(0).productId);
        assertEquals("#999", readProducts.get(0).colorNumber);
        List<TagGroup> readGroups = JSON.parseArray(read.getAsString("taggroup"), TagGroup.class);
        // flag is never set on the written group, so this checks that its default value comes back
        // unchanged.
        assertEquals(group.flag, readGroups.get(0).flag);
        // A delta of 0 asks for the exact float. 0.25 is a power of two, so it has an exact binary
        // form and survives the JSON text unchanged.
        assertEquals(0.25f, readGroups.get(0).percentX, 0f);
        assertEquals("夏日口红", read.getAsString("topic"));
        assertNull(read.getAsString("content"));
    }
}
