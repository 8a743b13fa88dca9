/*
 * Maps ServiceInfoEntity objects to rows of the SQLite table SERVICE_INFO_ENTITY and back, for use
 * by the greenDAO AbstractDao base class. The Properties ordinals, the column order in
 * createTable, the 1-based bind indexes and the 0-based cursor offsets all follow the same
 * eight-column order, so changing one of them means changing all of them. On write, nullable
 * wrapper fields are left unbound and become SQL NULL; the primitive CallMethod is bound on every
 * call. On read, each NULL column turns back into a Java null. After an insert, the row id SQLite
 * returns is copied into the entity as its key.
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
 * DAO for table "SERVICE_INFO_ENTITY".
*/
public class ServiceInfoEntityDao extends AbstractDao<ServiceInfoEntity, Long> {

    public static final String TABLENAME = "SERVICE_INFO_ENTITY";

    /**
     * Properties of entity ServiceInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. The
         * ordinal is the offset readEntity adds to its cursor start, and ordinal + 1 is the bind
         * index. Id is the only key and maps to column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreateTime = new Property(1, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property StartTime = new Property(2, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(3, Long.class, "endTime", false, "END_TIME");
        public final static Property UseTime = new Property(4, Long.class, "useTime", false, "USE_TIME");
        public final static Property IsSuccess = new Property(5, Boolean.class, "isSuccess", false, "IS_SUCCESS");
        public final static Property FailureReason = new Property(6, String.class, "failureReason", false, "FAILURE_REASON");
        /**
         * Primitive int, so it can never be null; this matches the NOT NULL column, the
         * unconditional bind and the plain getInt read.
         */
        public final static Property CallMethod = new Property(7, int.class, "CallMethod", false, "CALL_METHOD");
    }


    public ServiceInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ServiceInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, SQLite skips creating a table that already exists instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the column an alias of SQLite's rowid, so an insert that
        // leaves id unbound gets a generated value.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVICE_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATE_TIME\" INTEGER," + // 1: createTime
                "\"START_TIME\" INTEGER," + // 2: startTime
                "\"END_TIME\" INTEGER," + // 3: endTime
                "\"USE_TIME\" INTEGER," + // 4: useTime
                "\"IS_SUCCESS\" INTEGER," + // 5: isSuccess
                "\"FAILURE_REASON\" TEXT," + // 6: failureReason
                "\"CALL_METHOD\" INTEGER NOT NULL );"); // 7: CallMethod
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a missing table is a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVICE_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServiceInfoEntity entity) {
        // Resets every parameter to NULL, so a statement reused for another entity never carries
        // over a value for a field that is null on this one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind index = Property ordinal + 1; id goes to parameter 1.
            stmt.bindLong(1, id);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(3, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(4, endTime);
        }
 
        Long useTime = entity.getUseTime();
        if (useTime != null) {
            stmt.bindLong(5, useTime);
        }
 
        Boolean isSuccess = entity.getIsSuccess();
        if (isSuccess != null) {
            // Booleans are stored as integers: true becomes 1 and false becomes 0.
            stmt.bindLong(6, isSuccess ? 1L: 0L);
        }
 
        String failureReason = entity.getFailureReason();
        if (failureReason != null) {
            stmt.bindString(7, failureReason);
        }
        // Bound without a null check because getCallMethod yields a primitive int.
        stmt.bindLong(8, entity.getCallMethod());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServiceInfoEntity entity) {
        // Same binding for a raw Android SQLiteStatement; keep it in step with the
        // DatabaseStatement version above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(3, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(4, endTime);
        }
 
        Long useTime = entity.getUseTime();
        if (useTime != null) {
            stmt.bindLong(5, useTime);
        }
 
        Boolean isSuccess = entity.getIsSuccess();
        if (isSuccess != null) {
            stmt.bindLong(6, isSuccess ? 1L: 0L);
        }
 
        String failureReason = entity.getFailureReason();
        if (failureReason != null) {
            stmt.bindString(7, failureReason);
        }
        stmt.bindLong(8, entity.getCallMethod());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the cursor; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ServiceInfoEntity readEntity(Cursor cursor, int offset) {
        // offset is the column where this entity starts. With offset 3, id is read from column 3
        // and CallMethod from column 10.
        ServiceInfoEntity entity = new ServiceInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // startTime
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // endTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // useTime
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isSuccess
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // failureReason
            cursor.getInt(offset + 7) // CallMethod
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ServiceInfoEntity entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStartTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEndTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUseTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        // Any nonzero stored value reads back as true, so a stored 1 gives true and 0 gives false.
        entity.setIsSuccess(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setFailureReason(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCallMethod(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ServiceInfoEntity entity, long rowId) {
        // rowId is the value SQLite assigned. If an entity is inserted with a null id and gets row
        // 5, its id becomes 5 and 5 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ServiceInfoEntity entity) {
        // A null entity yields a null key rather than a dereference.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ServiceInfoEntity entity) {
        // The key counts as present only when id is non-null; entity itself is dereferenced, so it
        // must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class's update operations act on this entity type.
        return true;
    }
    
}
