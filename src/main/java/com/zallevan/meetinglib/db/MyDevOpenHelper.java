/*
 * Moves the local database schema forward when the stored version is older than the current one.
 * onUpgrade runs each version step whose range lies between the old and new version, oldest first,
 * then hands over to the parent's onUpgrade. Each step logs itself, drops the meeting table and
 * recreates it. Some steps also create the service tables. Stored meeting rows do not survive any
 * step.
 */
package com.zallevan.meetinglib.db;

import android.content.Context;

import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.meetinglib.db.dto.DaoMaster;
import com.zallevan.meetinglib.db.dto.EveryDayServiceInfoEntityDao;
import com.zallevan.meetinglib.db.dto.MeetingInfoEntityDao;
import com.zallevan.meetinglib.db.dto.ServiceInfoEntityDao;

import org.greenrobot.greendao.database.Database;

/**
 * 升级数据库
 */
public class MyDevOpenHelper extends DaoMaster.OpenHelper {

    public MyDevOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Each test runs the step when oldVersion is at or below the step's starting version and
        // newVersion reaches its target. For example, going from 4 to 10 skips upgradeTo2 through
        // upgradeTo4, then runs upgradeTo5, upgradeTo6, upgradeTo9 and upgradeTo10 in that order.
        if (oldVersion <= 1 && newVersion >= 2) {
            upgradeTo2(db);
        }
        if (oldVersion <= 2 && newVersion >= 3) {
            upgradeTo3(db);
        }
        if (oldVersion <= 3 && newVersion >= 4) {
            upgradeTo4(db);
        }
        if (oldVersion <= 4 && newVersion >= 5) {
            upgradeTo5(db);
        }
        if (oldVersion <= 5 && newVersion >= 6) {
            upgradeTo6(db);
        }
        // With old versions 6, 7 and 8, none of the earlier tests match, so upgradeTo9 is the
        // first step to run.
        if (oldVersion <= 8 && newVersion >= 9) {
            upgradeTo9(db);
        }
        if (oldVersion <= 9 && newVersion >= 10) {
            upgradeTo10(db);
        }
        // The parent's onUpgrade is called after all version steps, with the original version
        // numbers.
        super.onUpgrade(db, oldVersion, newVersion);
    }

    private void upgradeTo2(Database db) {
        LogUtil.print("升级数据库到版本2");
        // Dropping and recreating the table, rather than altering it, discards every stored
        // meeting row.
        db.execSQL("drop table " + "MEETING_INFO_ENTITY");

        // 添加新表，需要把所有的entity类创建表的代码写在下面，会把表创建出来
        MeetingInfoEntityDao.createTable(db, true);
    }

    private void upgradeTo3(Database db) {
        LogUtil.print("升级数据库到版本3");
        db.execSQL("drop table " + "MEETING_INFO_ENTITY");

        // 添加新表，需要把所有的entity类创建表的代码写在下面，会把表创建出来
        MeetingInfoEntityDao.createTable(db, true);
    }

    private void upgradeTo4(Database db) {
        LogUtil.print("升级数据库到版本4");
        db.execSQL("drop table " + "MEETING_INFO_ENTITY");

        // 添加新表，需要把所有的entity类创建表的代码写在下面，会把表创建出来
        MeetingInfoEntityDao.createTable(db, true);
    }

    private void upgradeTo5(Database db) {
        LogUtil.print("升级数据库到版本5");
        db.execSQL("drop table " + "MEETING_INFO_ENTITY");

        // 添加新表，需要把所有的entity类创建表的代码写在下面，会把表创建出来
        MeetingInfoEntityDao.createTable(db, true);
    }

    private void upgradeTo6(Database db) {
        LogUtil.print("升级数据库到版本6");
        db.execSQL("drop table " + "MEETING_INFO_ENTITY");

        // 添加新表，需要把所有的entity类创建表的代码写在下面，会把表创建出来
        MeetingInfoEntityDao.createTable(db, true);
        // With the second argument true, greenDAO creates these tables only if they are missing,
        // so existing service data is kept.
        ServiceInfoEntityDao.createTable(db, true);
        EveryDayServiceInfoEntityDao.createTable(db, true);
    }

    private void upgradeTo9(Database db) {
        LogUtil.print("升级数据库到版本9");
        db.execSQL("drop table " + "MEETING_INFO_ENTITY");

        // 添加新表，需要把所有的entity类创建表的代码写在下面，会把表创建出来
        MeetingInfoEntityDao.createTable(db, true);
        // Because creation is skipped when a table already exists, repeating this after upgradeTo6
        // leaves the service tables unchanged.
        ServiceInfoEntityDao.createTable(db, true);
        EveryDayServiceInfoEntityDao.createTable(db, true);
    }

    private void upgradeTo10(Database db) {
        LogUtil.print("升级数据库到版本10");
        // Unlike upgradeTo6 and upgradeTo9, this step touches only the meeting table.
        db.execSQL("drop table " + "MEETING_INFO_ENTITY");

        // 添加新表，需要把所有的entity类创建表的代码写在下面，会把表创建出来
        MeetingInfoEntityDao.createTable(db, true);
    }

}
