/*
 * Wraps the single WIFILockManagerDao in a greenDAO session: the constructor must find a config
 * for that DAO class in the map, clones it, attaches an identity scope of the given type and
 * registers the new DAO for WIFILockManager.
 */
package com.velnenia.applock.data.WIFILockManagerDao;

import android.database.sqlite.SQLiteDatabase;

import com.velnenia.applock.data.WIFILockManager;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of all DAOs. Holds DAO objects and STATIC entity-DAO mappings.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig wIFILockManagerDaoConfig;

    private final WIFILockManagerDao wIFILockManagerDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        wIFILockManagerDaoConfig = daoConfigMap.get(WIFILockManagerDao.class).clone();
        wIFILockManagerDaoConfig.initIdentityScope(type);

        wIFILockManagerDao = new WIFILockManagerDao(wIFILockManagerDaoConfig, this);

        registerDao(WIFILockManager.class, wIFILockManagerDao);
    }
    
    /**
     * Dropping the identity-scope cache means later queries build fresh entity objects instead of
     * returning cached ones; the database itself is unchanged.
     */
    public void clear() {
        wIFILockManagerDaoConfig.getIdentityScope().clear();
    }

    public WIFILockManagerDao getWIFILockManagerDao() {
        return wIFILockManagerDao;
    }

}
