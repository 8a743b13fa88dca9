/*
 * Maps EveryDayServiceInfoEntity to its table for greenDAO. createTable and dropTable manage the
 * schema, the two bindValues overloads write an entity into a statement, and the two readEntity
 * overloads rebuild one from a cursor row. The Properties index, the bind position minus one, and
 * the cursor offset all follow one order, with id first and date tenth. A column that is added or
 * moved must change all of them together. The key is the Long id, and after an insert the new row
 * id is copied back into the entity.
 */
package com.zallevan.meetinglib.db.dto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EVERY_DAY_SERVICE_INFO_ENTITY".
 */
public class EveryDayServiceInfoEntityDao extends AbstractDao<EveryDayServiceInfoEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "EVERY_DAY_SERVICE_INFO_ENTITY";

    /**
     * Properties of entity EveryDayServiceInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key stored in column _id; each ordinal is the
         * field's column position in cursors and statements.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Count = new Property(1, Long.class, "count", false, "COUNT");
        public final static Property SuccessCount = new Property(2, Long.class, "successCount", false, "SUCCESS_COUNT");
        public final static Property FailCount = new Property(3, Long.class, "failCount", false, "FAIL_COUNT");
        public final static Property SuccessRate = new Property(4, String.class, "successRate", false, "SUCCESS_RATE");
        public final static Property FailRate = new Property(5, String.class, "failRate", false, "FAIL_RATE");
        public final static Property MaxUseTime = new Property(6, Long.class, "maxUseTime", false, "MAX_USE_TIME");
        public final static Property MinUseTime = new Property(7, Long.class, "minUseTime", false, "MIN_USE_TIME");
        public final static Property AverageDuration = new Property(8, Long.class, "averageDuration", false, "AVERAGE_DURATION");
        public final static Property Date = new Property(9, String.class, "date", false, "DATE");
    }

    /**
     * Builds a DAO with no session, so it is not registered with any DaoSession.
     */
    public EveryDayServiceInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public EveryDayServiceInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, repeating the create is a no-op; with false it fails when the
        // table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An _id column declared INTEGER PRIMARY KEY is SQLite's rowid, so a row inserted without
        // an id gets the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"EVERY_DAY_SERVICE_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COUNT\" INTEGER," + // 1: count
                "\"SUCCESS_COUNT\" INTEGER," + // 2: successCount
                "\"FAIL_COUNT\" INTEGER," + // 3: failCount
                "\"SUCCESS_RATE\" TEXT," + // 4: successRate
                "\"FAIL_RATE\" TEXT," + // 5: failRate
                "\"MAX_USE_TIME\" INTEGER," + // 6: maxUseTime
                "\"MIN_USE_TIME\" INTEGER," + // 7: minUseTime
                "\"AVERAGE_DURATION\" INTEGER," + // 8: averageDuration
                "\"DATE\" TEXT);"); // 9: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVERY_DAY_SERVICE_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EveryDayServiceInfoEntity entity) {
        // Statements are reused, so old values are cleared first; a null field then stays unbound,
        // which SQLite treats as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound so that an insert lets SQLite pick the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long count = entity.getCount();
        if (count != null) {
            stmt.bindLong(2, count);
        }
        Long successCount = entity.getSuccessCount();
        if (successCount != null) {
            stmt.bindLong(3, successCount);
        }
        Long failCount = entity.getFailCount();
        if (failCount != null) {
            stmt.bindLong(4, failCount);
        }
        String successRate = entity.getSuccessRate();
        if (successRate != null) {
            // Bind positions start at 1, so position n holds column n minus 1; successRate at
            // position 5 is column 4, SUCCESS_RATE.
            stmt.bindString(5, successRate);
        }
        String failRate = entity.getFailRate();
        if (failRate != null) {
            stmt.bindString(6, failRate);
        }
        Long maxUseTime = entity.getMaxUseTime();
        if (maxUseTime != null) {
            stmt.bindLong(7, maxUseTime);
        }
        Long minUseTime = entity.getMinUseTime();
        if (minUseTime != null) {
            stmt.bindLong(8, minUseTime);
        }
        Long averageDuration = entity.getAverageDuration();
        if (averageDuration != null) {
            stmt.bindLong(9, averageDuration);
        }
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(10, date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EveryDayServiceInfoEntity entity) {
        // This overload mirrors the DatabaseStatement one for a raw SQLiteStatement; both must
        // bind the same positions.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long count = entity.getCount();
        if (count != null) {
            stmt.bindLong(2, count);
        }
        Long successCount = entity.getSuccessCount();
        if (successCount != null) {
            stmt.bindLong(3, successCount);
        }
        Long failCount = entity.getFailCount();
        if (failCount != null) {
            stmt.bindLong(4, failCount);
        }
        String successRate = entity.getSuccessRate();
        if (successRate != null) {
            stmt.bindString(5, successRate);
        }
        String failRate = entity.getFailRate();
        if (failRate != null) {
            stmt.bindString(6, failRate);
        }
        Long maxUseTime = entity.getMaxUseTime();
        if (maxUseTime != null) {
            stmt.bindLong(7, maxUseTime);
        }
        Long minUseTime = entity.getMinUseTime();
        if (minUseTime != null) {
            stmt.bindLong(8, minUseTime);
        }
        Long averageDuration = entity.getAverageDuration();
        if (averageDuration != null) {
            stmt.bindLong(9, averageDuration);
        }
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(10, date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EveryDayServiceInfoEntity readEntity(Cursor cursor, int offset) {
        // A NULL column becomes a null field. With offset 0, _id is read from column 0 and date
        // from column 9; with offset 3, they come from columns 3 and 12.
        return new EveryDayServiceInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    public void readEntity(Cursor cursor, EveryDayServiceInfoEntity entity, int offset) {
        // Overwrites every field of an existing entity in place, including setting fields to null
        // where the row has NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCount(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSuccessCount(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFailCount(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSuccessRate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFailRate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMaxUseTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setMinUseTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setAverageDuration(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(EveryDayServiceInfoEntity entity, long rowId) {
        // Copies the row id from the insert into the entity, so a later update or delete can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EveryDayServiceInfoEntity entity) {
        // Returns null for a null entity or for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EveryDayServiceInfoEntity entity) {
        // Unlike getKey, this reads from the entity directly, so the entity passed in must not be
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows from changed entities.
        return true;
    }
}
