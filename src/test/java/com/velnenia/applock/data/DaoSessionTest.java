/*
 * Checks three greenDAO session classes, each from its own package, against one in-memory SQLite
 * database. The tables are created first. Every session gets the same map of DaoConfig objects and
 * session-wide identity scope. An entity is stored through each DAO and must come back as the same
 * object, because the session keeps it. After each session is cleared, loading the id must read a
 * new object from its row.
 */
package com.velnenia.applock.data;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.velnenia.applock.data.UpdateVersionManagerDao.UpdateVersionManaferDao;
import com.velnenia.applock.data.WIFILockInfoDao.WIFILockInfoDao;
import com.velnenia.applock.data.WIFILockManagerDao.WIFILockManagerDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

	/**
	 * create(null) opens an in-memory database that is gone once closed.
	 */
	private final SQLiteDatabase db = SQLiteDatabase.create(null);

	// Stores the entity in the DAO's own table; the session hands back the same object.
	private long store(AbstractDao dao, Object entity, String table) {
		// insert returns the new row id used for every later load.
		long id = dao.insert(entity);
		// Every table starts empty, so one row shows this entity went into its own table only.
		assertEquals(1, DatabaseUtils.queryNumEntries(db, table));
		// The Session identity scope keeps the inserted object, so load returns that instance
		// without reading the row.
		assertSame(entity, dao.load(id));
		return id;
	}

	// After clear() the row is read afresh.
	private static void reload(AbstractDao dao, Object entity, long id) throws Exception {
		// With the identity scope cleared, load must build a new object from the row.
		Object again = dao.load(id);
		assertNotSame(entity, again);
		// getId is called by reflection because the entity types differ; it must equal the id
		// insert returned.
		assertEquals(id, again.getClass().getMethod("getId").invoke(again));
	}

	@Test
	public void sessionsStoreAndReloadTheirEntities() throws Exception {
		WIFILockInfoDao.createTable(db, false);
		WIFILockManagerDao.createTable(db, false);
		// Only this table is created with ifNotExists set to true.
		UpdateVersionManaferDao.createTable(db, true);
		// Each DAO class maps to a DaoConfig bound to the same database, and all three sessions
		// receive this one map.
		Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map = new HashMap<Class<? extends AbstractDao<?, ?>>, DaoConfig>();
		map.put(WIFILockInfoDao.class, new DaoConfig(db, WIFILockInfoDao.class));
		map.put(WIFILockManagerDao.class, new DaoConfig(db, WIFILockManagerDao.class));
		map.put(UpdateVersionManaferDao.class, new DaoConfig(db, UpdateVersionManaferDao.class));

		com.velnenia.applock.data.WIFILockInfoDao.DaoSession info =
				new com.velnenia.applock.data.WIFILockInfoDao.DaoSession(db, IdentityScopeType.Session, map);
		com.velnenia.applock.data.WIFILockManagerDao.DaoSession manager =
				new com.velnenia.applock.data.WIFILockManagerDao.DaoSession(db, IdentityScopeType.Session, map);
		com.velnenia.applock.data.UpdateVersionManagerDao.DaoSession update =
				new com.velnenia.applock.data.UpdateVersionManagerDao.DaoSession(db, IdentityScopeType.Session, map);

		WIFILockInfo a = new WIFILockInfo();
		long ida = store(info.getWIFILockInfoDao(), a, WIFILockInfoDao.TABLENAME);
		WIFILockManager b = new WIFILockManager();
		long idb = store(manager.getWIFILockManagerDao(), b, WIFILockManagerDao.TABLENAME);
		UpdateVersionManafer c = new UpdateVersionManafer();
		long idc = store(update.getUpdateVersionManaferDao(), c, UpdateVersionManaferDao.TABLENAME);

		// Each session's identity scope must be emptied before reload can expect new objects.
		info.clear();
		manager.clear();
		update.clear();
		reload(info.getWIFILockInfoDao(), a, ida);
		reload(manager.getWIFILockManagerDao(), b, idb);
		reload(update.getUpdateVersionManaferDao(), c, idc);
		// The database only exists in memory, so closing it discards the rows.
		db.close();
	}
}
