/*
 * Sets up a greenDAO session for WIFILockInfo entities, owning a single WIFILockInfoDao built from
 * a per-session copy of the config found in the passed map.
 */
package com.velnenia.applock.data.WIFILockInfoDao;

import android.database.sqlite.SQLiteDatabase;

import com.velnenia.applock.data.WIFILockInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of all DAOs. Holds DAO objects and STATIC entity-DAO mappings.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig wIFILockInfoDaoConfig;

    private final WIFILockInfoDao wIFILockInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        wIFILockInfoDaoConfig = daoConfigMap.get(WIFILockInfoDao.class).clone();
        // The identity scope is created on the clone, so sessions built from the same map do not
        // share cached entities.
        wIFILockInfoDaoConfig.initIdentityScope(type);

        wIFILockInfoDao = new WIFILockInfoDao(wIFILockInfoDaoConfig, this);

        registerDao(WIFILockInfo.class, wIFILockInfoDao);
    }
    
    /**
     * Only the in-memory entity cache is emptied; stored rows stay.
     */
    public void clear() {
        wIFILockInfoDaoConfig.getIdentityScope().clear();
    }

    public WIFILockInfoDao getWIFILockInfoDao() {
        return wIFILockInfoDao;
    }

}
