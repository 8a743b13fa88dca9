/*
 * Keeps one process-wide handle on the local greenDAO database, along with the master and session
 * built on it. init opens the database through MyDevOpenHelper, which runs the version upgrades,
 * and derives the master and session from it. The two getters call init lazily when their field is
 * still null. clearData empties every table known to the session.
 */
package com.zallevan.meetinglib.db;

import com.zallevan.meetinglib.base.BaseApplication;
import com.zallevan.meetinglib.db.dto.DaoMaster;
import com.zallevan.meetinglib.db.dto.DaoSession;

import java.util.Collection;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class DaoManager {
    private static final String DATABASE_NAME = "smart_box_db";

    /**
     * These three public static fields are shared by all callers and are set together by init.
     */
    public static Database database;

    public static DaoSession daoSession;

    public static DaoMaster daoMaster;

    /**
     * Each call opens a new helper and replaces all three fields, so sessions obtained earlier
     * keep the old database.
     */
    public static void init() {
        QueryBuilder.LOG_SQL = false;
        MyDevOpenHelper devOpenHelper = new MyDevOpenHelper(BaseApplication.getContext(), buildDbName());
        database = devOpenHelper.getWritableDb();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    /**
     * Uses daoSession directly, so init or getDaoSession must have run first. Every DAO's table is
     * emptied, but the tables themselves stay in place.
     */
    public static void clearData() {
        Collection<AbstractDao<?, ?>> allDaos = daoSession.getAllDaos();
        if (null != allDaos) {
            for (AbstractDao<?, ?> dao : allDaos) {
                dao.deleteAll();
            }
        }
    }

    /**
     * A null session triggers a full init, which also sets database and daoMaster.
     */
    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            init();
        }
        return daoSession;
    }

    public static Database getDatabase() {
        if (database == null) {
            init();
        }
        return database;
    }

    private static String buildDbName() {
        return DATABASE_NAME;
    }
}
