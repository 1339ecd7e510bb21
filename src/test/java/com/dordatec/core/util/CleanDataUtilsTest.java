/*
 * Checks cache size reporting and cache clearing. It stores a draft value in ACache and reads the
 * size string. It then writes one file in the internal cache and one in the external cache, and
 * expects the size to grow to a fixed value. Clearing must leave both cache folders empty and
 * report 0KB, while the ACache value written first can still be read.
 */
package com.dordatec.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CleanDataUtilsTest {

    /**
     * Makes the missing subfolders first, then fills the file with size zero bytes, so its length
     * is exactly size.
     */
    private static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }

    @Test
    public void cacheSizeGrowsAndClearEmptiesCacheButKeepsDraft() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted so that the external cache folder used below is
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ACache.get(context).put("videoTime", "15");
        String before = CleanDataUtils.getTotalCacheSize(context);

        write(new File(context.getCacheDir(), "image_manager_disk_cache/a.0"), 300 * 1024);
        write(new File(context.getExternalCacheDir(), "video/b.mp4"), 2 * 1024 * 1024);
        String grown = CleanDataUtils.getTotalCacheSize(context);
        assertNotEquals(before, grown);
        // 300 KB plus 2 MB is 307200 + 2097152 = 2404352 bytes, and 2404352 / 1048576 ≈ 2.293,
        // which is expected as 2.29MB.
        assertEquals("2.29MB", grown);

        CleanDataUtils.clearAllCache(context);
        // list() must give no entries, so clearing has to remove the subfolders that write created
        // as well as the files.
        assertEquals(0, context.getCacheDir().list().length);
        assertEquals(0, context.getExternalCacheDir().list().length);
        assertEquals("0KB", CleanDataUtils.getTotalCacheSize(context));
        // The draft stored before clearing can still be read, so clearing the caches must not wipe
        // this ACache entry.
        assertEquals("15", ACache.get(context).getAsString("videoTime"));
    }
}
