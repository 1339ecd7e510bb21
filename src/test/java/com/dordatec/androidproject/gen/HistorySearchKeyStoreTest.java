package com.dordatec.androidproject.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dordatec.androidproject.bean.newbean.HistorySearchKeyVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The search-history store, opened as HistoryKeyGreenDaoManager opens it. */
@RunWith(RobolectricTestRunner.class)
public class HistorySearchKeyStoreTest {

    private static HistorySearchKeyVoDao open() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "searchKey.db");
        return new DaoMaster(helper.getWritableDatabase()).newSession().getHistorySearchKeyVoDao();
    }

    @Test
    public void savedKeysComeBackAndClearEmptiesTheStore() {
        HistorySearchKeyVoDao dao = open();
        dao.insert(new HistorySearchKeyVo("口红"));
        HistorySearchKeyVo second = new HistorySearchKeyVo();
        second.key = "唇釉";
        dao.insert(second);

        List<HistorySearchKeyVo> keys = open().loadAll();
        assertEquals(2, keys.size());
        assertEquals("口红", keys.get(0).key);
        assertEquals("唇釉", keys.get(1).getKey());

        dao.deleteAll();
        assertTrue(open().loadAll().isEmpty());
    }
}
