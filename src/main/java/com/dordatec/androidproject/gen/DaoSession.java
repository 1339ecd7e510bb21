/*
 * Gives greenDAO access to its one entity type, HistorySearchKeyVo. The constructor copies that
 * DAO's config from the map it is given and gives the copy an identity scope of the requested
 * type. It then builds the DAO on that config and registers it under the entity class. clear()
 * empties the identity scope, and getHistorySearchKeyVoDao() returns the DAO.
 */
package com.dordatec.androidproject.gen;

import com.dordatec.androidproject.bean.newbean.HistorySearchKeyVo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historySearchKeyVoDaoConfig;

    private final HistorySearchKeyVoDao historySearchKeyVoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        historySearchKeyVoDaoConfig = daoConfigMap.get(HistorySearchKeyVoDao.class).clone();
        historySearchKeyVoDaoConfig.initIdentityScope(type);

        historySearchKeyVoDao =
                new HistorySearchKeyVoDao(historySearchKeyVoDaoConfig, this);

        // Registering under the entity class lets the session's generic insert, load and delete
        // calls find this DAO.
        registerDao(HistorySearchKeyVo.class, historySearchKeyVoDao);
    }

    public void clear() {
        historySearchKeyVoDaoConfig.clearIdentityScope();
    }

    public HistorySearchKeyVoDao getHistorySearchKeyVoDao() {
        return historySearchKeyVoDao;
    }

}
