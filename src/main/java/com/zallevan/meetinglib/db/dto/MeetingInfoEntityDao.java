/*
 * Maps MeetingInfoEntity objects to rows of the SQLite table MEETING_INFO_ENTITY for greenDAO's
 * AbstractDao base class. createTable and dropTable manage the schema, and Properties gives each
 * field's column position and name for queries. bindValues writes an entity into an insert or
 * update statement. readKey and the two readEntity methods read rows back from a cursor. All of
 * them rely on one fixed column order from 0 to 26, with the _id key last. Adding, removing or
 * moving a column therefore means changing Properties, createTable, both bindValues and both
 * readEntity together. After an insert, the row id SQLite produced is copied back into the entity.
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
 * DAO for table "MEETING_INFO_ENTITY".
 */
public class MeetingInfoEntityDao extends AbstractDao<MeetingInfoEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "MEETING_INFO_ENTITY";

    /**
     * Properties of entity MeetingInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position in the row. readEntity adds it to
         * the cursor offset, and bindValues uses it plus one as the statement parameter index, so
         * meetingName at 0 binds to parameter 1.
         */
        public final static Property MeetingName = new Property(0, String.class, "meetingName", false, "MEETING_NAME");
        public final static Property StartTime = new Property(1, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(2, long.class, "endTime", false, "END_TIME");
        public final static Property HostName = new Property(3, String.class, "hostName", false, "HOST_NAME");
        public final static Property HostNameEn = new Property(4, String.class, "hostNameEn", false, "HOST_NAME_EN");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property MeetingId = new Property(6, int.class, "meetingId", false, "MEETING_ID");
        public final static Property RedLockStatus = new Property(7, int.class, "redLockStatus", false, "RED_LOCK_STATUS");
        public final static Property NeedHwCheck = new Property(8, int.class, "needHwCheck", false, "NEED_HW_CHECK");
        public final static Property CheckInStatus = new Property(9, int.class, "checkInStatus", false, "CHECK_IN_STATUS");
        public final static Property IsCurrent = new Property(10, boolean.class, "isCurrent", false, "IS_CURRENT");
        public final static Property WithinSignTime = new Property(11, boolean.class, "withinSignTime", false, "WITHIN_SIGN_TIME");
        public final static Property IsLongState = new Property(12, int.class, "isLongState", false, "IS_LONG_STATE");
        public final static Property IsSecretMeeting = new Property(13, int.class, "isSecretMeeting", false, "IS_SECRET_MEETING");
        public final static Property FeiShuRecurring = new Property(14, int.class, "feiShuRecurring", false, "FEI_SHU_RECURRING");
        public final static Property IsUserSignIn = new Property(15, int.class, "isUserSignIn", false, "IS_USER_SIGN_IN");
        public final static Property Type = new Property(16, int.class, "type", false, "TYPE");
        public final static Property ShowLockButton = new Property(17, boolean.class, "showLockButton", false, "SHOW_LOCK_BUTTON");
        public final static Property BookType = new Property(18, int.class, "bookType", false, "BOOK_TYPE");
        public final static Property HasZoom = new Property(19, int.class, "hasZoom", false, "HAS_ZOOM");
        public final static Property HasTencent = new Property(20, int.class, "hasTencent", false, "HAS_TENCENT");
        public final static Property HasTeams = new Property(21, int.class, "hasTeams", false, "HAS_TEAMS");
        public final static Property HasWechat = new Property(22, int.class, "hasWechat", false, "HAS_WECHAT");
        public final static Property HasFeiShu = new Property(23, int.class, "hasFeiShu", false, "HAS_FEI_SHU");
        public final static Property HasDingDing = new Property(24, int.class, "hasDingDing", false, "HAS_DING_DING");
        public final static Property Source = new Property(25, int.class, "source", false, "SOURCE");
        /**
         * Id is the only property flagged as primary key and maps to the "_id" column. Sitting at
         * position 26, it is read at offset + 26 and bound as parameter 27.
         */
        public final static Property Id = new Property(26, Long.class, "id", true, "_id");
    }


    public MeetingInfoEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to the base class along with the table configuration.
     */
    public MeetingInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns, while the String fields and the Long id allow
        // NULL; booleans are stored as INTEGER. In SQLite, "_id INTEGER PRIMARY KEY" aliases the
        // rowid, so inserting a row with no id bound makes SQLite assign one.
        db.execSQL("CREATE TABLE " + constraint + "\"MEETING_INFO_ENTITY\" (" +
                "\"MEETING_NAME\" TEXT," + // 0: meetingName
                "\"START_TIME\" INTEGER NOT NULL ," + // 1: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 2: endTime
                "\"HOST_NAME\" TEXT," + // 3: hostName
                "\"HOST_NAME_EN\" TEXT," + // 4: hostNameEn
                "\"STATUS\" INTEGER NOT NULL ," + // 5: status
                "\"MEETING_ID\" INTEGER NOT NULL ," + // 6: meetingId
                "\"RED_LOCK_STATUS\" INTEGER NOT NULL ," + // 7: redLockStatus
                "\"NEED_HW_CHECK\" INTEGER NOT NULL ," + // 8: needHwCheck
                "\"CHECK_IN_STATUS\" INTEGER NOT NULL ," + // 9: checkInStatus
                "\"IS_CURRENT\" INTEGER NOT NULL ," + // 10: isCurrent
                "\"WITHIN_SIGN_TIME\" INTEGER NOT NULL ," + // 11: withinSignTime
                "\"IS_LONG_STATE\" INTEGER NOT NULL ," + // 12: isLongState
                "\"IS_SECRET_MEETING\" INTEGER NOT NULL ," + // 13: isSecretMeeting
                "\"FEI_SHU_RECURRING\" INTEGER NOT NULL ," + // 14: feiShuRecurring
                "\"IS_USER_SIGN_IN\" INTEGER NOT NULL ," + // 15: isUserSignIn
                "\"TYPE\" INTEGER NOT NULL ," + // 16: type
                "\"SHOW_LOCK_BUTTON\" INTEGER NOT NULL ," + // 17: showLockButton
                "\"BOOK_TYPE\" INTEGER NOT NULL ," + // 18: bookType
                "\"HAS_ZOOM\" INTEGER NOT NULL ," + // 19: hasZoom
                "\"HAS_TENCENT\" INTEGER NOT NULL ," + // 20: hasTencent
                "\"HAS_TEAMS\" INTEGER NOT NULL ," + // 21: hasTeams
                "\"HAS_WECHAT\" INTEGER NOT NULL ," + // 22: hasWechat
                "\"HAS_FEI_SHU\" INTEGER NOT NULL ," + // 23: hasFeiShu
                "\"HAS_DING_DING\" INTEGER NOT NULL ," + // 24: hasDingDing
                "\"SOURCE\" INTEGER NOT NULL ," + // 25: source
                "\"_id\" INTEGER PRIMARY KEY );"); // 26: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEETING_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeetingInfoEntity entity) {
        // Clears parameters left over from a previous entity on a reused statement. Null strings
        // and a null id skip their bind call, so without this they would silently carry the last
        // entity's value instead of NULL.
        stmt.clearBindings();

        String meetingName = entity.getMeetingName();
        if (meetingName != null) {
            stmt.bindString(1, meetingName);
        }
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getEndTime());

        String hostName = entity.getHostName();
        if (hostName != null) {
            stmt.bindString(4, hostName);
        }

        String hostNameEn = entity.getHostNameEn();
        if (hostNameEn != null) {
            stmt.bindString(5, hostNameEn);
        }
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getMeetingId());
        stmt.bindLong(8, entity.getRedLockStatus());
        stmt.bindLong(9, entity.getNeedHwCheck());
        stmt.bindLong(10, entity.getCheckInStatus());
        // Booleans are written as 1 or 0. readEntity turns them back with getShort(...) != 0, so
        // any nonzero stored value reads as true.
        stmt.bindLong(11, entity.getIsCurrent() ? 1L : 0L);
        stmt.bindLong(12, entity.getWithinSignTime() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsLongState());
        stmt.bindLong(14, entity.getIsSecretMeeting());
        stmt.bindLong(15, entity.getFeiShuRecurring());
        stmt.bindLong(16, entity.getIsUserSignIn());
        stmt.bindLong(17, entity.getType());
        stmt.bindLong(18, entity.getShowLockButton() ? 1L : 0L);
        stmt.bindLong(19, entity.getBookType());
        stmt.bindLong(20, entity.getHasZoom());
        stmt.bindLong(21, entity.getHasTencent());
        stmt.bindLong(22, entity.getHasTeams());
        stmt.bindLong(23, entity.getHasWechat());
        stmt.bindLong(24, entity.getHasFeiShu());
        stmt.bindLong(25, entity.getHasDingDing());
        stmt.bindLong(26, entity.getSource());

        // When id is null, parameter 27 stays NULL after clearBindings, and SQLite generates the
        // key on insert; updateKeyAfterInsert then copies it into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(27, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MeetingInfoEntity entity) {
        // Same mapping as the DatabaseStatement overload, but for the platform SQLiteStatement.
        // Both overloads must bind the same values in the same order, or one path writes shifted
        // columns.
        stmt.clearBindings();

        String meetingName = entity.getMeetingName();
        if (meetingName != null) {
            stmt.bindString(1, meetingName);
        }
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getEndTime());

        String hostName = entity.getHostName();
        if (hostName != null) {
            stmt.bindString(4, hostName);
        }

        String hostNameEn = entity.getHostNameEn();
        if (hostNameEn != null) {
            stmt.bindString(5, hostNameEn);
        }
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getMeetingId());
        stmt.bindLong(8, entity.getRedLockStatus());
        stmt.bindLong(9, entity.getNeedHwCheck());
        stmt.bindLong(10, entity.getCheckInStatus());
        stmt.bindLong(11, entity.getIsCurrent() ? 1L : 0L);
        stmt.bindLong(12, entity.getWithinSignTime() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsLongState());
        stmt.bindLong(14, entity.getIsSecretMeeting());
        stmt.bindLong(15, entity.getFeiShuRecurring());
        stmt.bindLong(16, entity.getIsUserSignIn());
        stmt.bindLong(17, entity.getType());
        stmt.bindLong(18, entity.getShowLockButton() ? 1L : 0L);
        stmt.bindLong(19, entity.getBookType());
        stmt.bindLong(20, entity.getHasZoom());
        stmt.bindLong(21, entity.getHasTencent());
        stmt.bindLong(22, entity.getHasTeams());
        stmt.bindLong(23, entity.getHasWechat());
        stmt.bindLong(24, entity.getHasFeiShu());
        stmt.bindLong(25, entity.getHasDingDing());
        stmt.bindLong(26, entity.getSource());

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(27, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, which is nonzero when
        // they follow other columns in a combined result. With offset 0 the key is column 26; with
        // offset 27 it is column 53.
        return cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MeetingInfoEntity readEntity(Cursor cursor, int offset) {
        // Builds a new instance through the all-fields constructor in column order. Only the
        // nullable text columns and id are checked with isNull and turned into null. Primitive
        // columns are read directly, which is consistent with their NOT NULL declarations.
        MeetingInfoEntity entity = new MeetingInfoEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // meetingName
                cursor.getLong(offset + 1), // startTime
                cursor.getLong(offset + 2), // endTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hostName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hostNameEn
                cursor.getInt(offset + 5), // status
                cursor.getInt(offset + 6), // meetingId
                cursor.getInt(offset + 7), // redLockStatus
                cursor.getInt(offset + 8), // needHwCheck
                cursor.getInt(offset + 9), // checkInStatus
                cursor.getShort(offset + 10) != 0, // isCurrent
                cursor.getShort(offset + 11) != 0, // withinSignTime
                cursor.getInt(offset + 12), // isLongState
                cursor.getInt(offset + 13), // isSecretMeeting
                cursor.getInt(offset + 14), // feiShuRecurring
                cursor.getInt(offset + 15), // isUserSignIn
                cursor.getInt(offset + 16), // type
                cursor.getShort(offset + 17) != 0, // showLockButton
                cursor.getInt(offset + 18), // bookType
                cursor.getInt(offset + 19), // hasZoom
                cursor.getInt(offset + 20), // hasTencent
                cursor.getInt(offset + 21), // hasTeams
                cursor.getInt(offset + 22), // hasWechat
                cursor.getInt(offset + 23), // hasFeiShu
                cursor.getInt(offset + 24), // hasDingDing
                cursor.getInt(offset + 25), // source
                cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26) // id
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MeetingInfoEntity entity, int offset) {
        // Refills an existing instance in place, using the same column-to-field mapping as the
        // constructing overload. Both must change together.
        entity.setMeetingName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStartTime(cursor.getLong(offset + 1));
        entity.setEndTime(cursor.getLong(offset + 2));
        entity.setHostName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHostNameEn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setMeetingId(cursor.getInt(offset + 6));
        entity.setRedLockStatus(cursor.getInt(offset + 7));
        entity.setNeedHwCheck(cursor.getInt(offset + 8));
        entity.setCheckInStatus(cursor.getInt(offset + 9));
        entity.setIsCurrent(cursor.getShort(offset + 10) != 0);
        entity.setWithinSignTime(cursor.getShort(offset + 11) != 0);
        entity.setIsLongState(cursor.getInt(offset + 12));
        entity.setIsSecretMeeting(cursor.getInt(offset + 13));
        entity.setFeiShuRecurring(cursor.getInt(offset + 14));
        entity.setIsUserSignIn(cursor.getInt(offset + 15));
        entity.setType(cursor.getInt(offset + 16));
        entity.setShowLockButton(cursor.getShort(offset + 17) != 0);
        entity.setBookType(cursor.getInt(offset + 18));
        entity.setHasZoom(cursor.getInt(offset + 19));
        entity.setHasTencent(cursor.getInt(offset + 20));
        entity.setHasTeams(cursor.getInt(offset + 21));
        entity.setHasWechat(cursor.getInt(offset + 22));
        entity.setHasFeiShu(cursor.getInt(offset + 23));
        entity.setHasDingDing(cursor.getInt(offset + 24));
        entity.setSource(cursor.getInt(offset + 25));
        // A NULL _id leaves the entity keyless, which hasKey then reports as false.
        entity.setId(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(MeetingInfoEntity entity, long rowId) {
        // Writes the inserted row's id into the entity, so later updates and deletes by key target
        // that row. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(MeetingInfoEntity entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeetingInfoEntity entity) {
        // True only when the entity already holds an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this table may be updated, not only inserted and
        // deleted.
        return true;
    }

}
