/*
 * Creates a greenDAO session holding one DAO for UpdateVersionManafer rows: the constructor copies
 * the shared config, gives the copy its own identity scope, builds the DAO on it and registers it
 * for the entity, and the getter hands that DAO out.
 */
package com.velnenia.applock.data.UpdateVersionManagerDao;

import android.database.sqlite.SQLiteDatabase;

import com.velnenia.applock.data.UpdateVersionManafer;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of all DAOs. Holds DAO objects and STATIC entity-DAO mappings.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig updateVersionManaferDaoConfig;

    private final UpdateVersionManaferDao updateVersionManaferDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // A map lacking the UpdateVersionManaferDao key throws NullPointerException here; cloning
        // keeps the identity scope set on the next line private to this session.
        updateVersionManaferDaoConfig = daoConfigMap.get(UpdateVersionManaferDao.class).clone();
        updateVersionManaferDaoConfig.initIdentityScope(type);

        updateVersionManaferDao = new UpdateVersionManaferDao(updateVersionManaferDaoConfig, this);

        registerDao(UpdateVersionManafer.class, updateVersionManaferDao);
    }
    
    public void clear() {
        updateVersionManaferDaoConfig.getIdentityScope().clear();
    }

    public UpdateVersionManaferDao getUpdateVersionManaferDao() {
        return updateVersionManaferDao;
    }

}
