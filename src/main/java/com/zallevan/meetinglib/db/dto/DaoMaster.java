/*
 * Ties the three entity DAOs to one Database at schema version 10 and hands out sessions built
 * from their configs. OpenHelper creates all three tables on a new database. Sessions from
 * newSession share the database, but each one gets its own identity scope.
 */
package com.zallevan.meetinglib.db.dto;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 10): knows all DAOs of the database.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 10;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE fails if its table already exists.
        MeetingInfoEntityDao.createTable(db, ifNotExists);
        ServiceInfoEntityDao.createTable(db, ifNotExists);
        EveryDayServiceInfoEntityDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which every session clones from; a DAO not registered
        // here has no config in any session.
        registerDaoClass(MeetingInfoEntityDao.class);
        registerDaoClass(ServiceInfoEntityDao.class);
        registerDaoClass(EveryDayServiceInfoEntityDao.class);
    }

    public DaoSession newSession() {
        // The default Session scope caches loaded entities per session, so the same row yields the
        // same object within one session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables on a new database; upgrades are left to subclasses.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
