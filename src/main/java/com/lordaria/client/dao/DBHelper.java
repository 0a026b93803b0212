/*
 * Creates and upgrades the SQLite file lordaria.db at schema version 2 and exposes table and
 * column names as constants for queries. SQLiteOpenHelper calls onCreate the first time a missing
 * database is opened, building seven tables in one pass. It calls onUpgrade when the stored
 * version is lower, and the only step there is 1 to 2, which adds the comment table. Every table
 * has an autoincrement _id, and every other column is varchar text.
 */
package com.lordaria.client.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordaria.client.util.Logger;

public class DBHelper extends SQLiteOpenHelper {
    private static String NAME = "lordaria.db";
    /**
     * These constants must match the column names in the CREATE statements below; for example,
     * TABLE_CITYID is the sheng_id column of sheng and TABLE_PID is the sheng_shi_id column of
     * shi.
     */
    public static final String TABLE_SHENG = "sheng";
    public static final String TABLE_SHI = "shi";
    public static final String TABLE_CITYID = "sheng_id";
    public static final String TABLE_PID = "sheng_shi_id";
    public static final String TABLE_SHIID = "shi_id";
    public static final String TABLE_SHENG_NAME = "shengname";
    public static final String TABLE_SHI_NAME = "shiname";

    // 消息表
    public static final String TABLE_SIXIN = "sixin";

    // 消息字段
    public static final String TABLE_YUID = "yuid";
    /**
     * The yuid and md columns exist in weibo and staraudio, while liaoba has yuid but no md.
     */
    public static final String TABLE_MD = "md";
    public static final String TABLE_COMMENT_TXT = "comment_txt";
    public static final String TABLE_COMMENT_PID = "comment_pid";
    public static final String TABLE_COMMENT_UID = "comment_uid";
    public static final String TABLE_COMMENT = "comment";
    public static final String TABLE_COMMENT_ISSUCCESS = "comment_issuccess";
    public static final String TABLE_COMMENT_TIME = "comment_time";

    /**
     * _id is the primary key in every table and is the column name Android cursor adapters expect.
     */
    public static final String TABLE_ID = "_id";
    public static final String TABLE_NAME = "name";
    public static final String TABLE_UID = "uid";
    public static final String TABLE_TIME = "time";
    public static final String TABLE_TYPE = "type";
    public static final String TABLE_ICON_URL = "icon";
    public static final String TABLE_TEXT = "text";
    public static final String TABLE_STATE = "state";

    // 微博表
    public static final String TABLE_WEIBO = "weibo";
    // 微博字段
    public static final String TABLE_WEIBO_TID = "weibo_tid";
    public static final String TABLE_WEIBO_COMMTXT = "weibo_commtxt";
    /**
     * Its value is weibo_imgradio, the exact spelling in the weibo CREATE statement, so queries
     * must use this constant rather than retype the name.
     */
    public static final String TABLE_WEIBO_IMGRATIO = "weibo_imgradio";
    public static final String TABLE_WEIBO_IMGPATH = "weibo_imgpath";
    public static final String TABLE_WEIBO_IMGEXT = "weibo_imgext";
    public static final String TABLE_WEIBO_CCTIMES = "weibo_cctimes";
    public static final String TABLE_WEIBO_CMNUMS = "weibo_cmnums";
    public static final String TABLE_WEIBO_SHNUMS = "weibo_shnums";
    public static final String TABLE_WEIBO_TXT = "weibo_txt";
    public static final String TABLE_WEIBO_U_ID = "weibo_u_id";
    public static final String TABLE_WEIBO_ASNAME = "weibo_asname";
    public static final String TABLE_WEIBO_UIMGEXT = "weibo_uimgext";
    public static final String TABLE_WEIBO_UIMG = "weibo_uimg";

    // 小视频表
    public static final String TABLE_STARAUDIO = "staraudio";
    // 小视频字段
    public static final String TABLE_STARAUDIO_VID = "staraudio_vid";
    public static final String TABLE_STARAUDIO_MCPATH = "staraudio_mcpath";
    public static final String TABLE_STARAUDIO_IMGPATH = "staraudio_imgpath";
    public static final String TABLE_STARAUDIO_IMGEXT = "staraudio_imgext";
    public static final String TABLE_STARAUDIO_IMGRATIO = "staraudio_imgratio";
    public static final String TABLE_STARAUDIO_CMNUMS = "staraudio_cmnums";
    public static final String TABLE_STARAUDIO_PLAYNUMS = "staraudio_playnums";
    public static final String TABLE_STARAUDIO_SHNUMS = "staraudio_shnums";
    public static final String TABLE_STARAUDIO_MCTIMES = "staraudio_mctimes";
    public static final String TABLE_STARAUDIO_CCTIMES = "staraudio_cctimes";
    public static final String TABLE_STARAUDIO_COMMTXT = "staraudio_commtxt";
    public static final String TABLE_STARAUDIO_U_ID = "staraudio_u_id";
    public static final String TABLE_STARAUDIO_ASNAME = "staraudio_asname";
    public static final String TABLE_STARAUDIO_UIMGEXT = "staraudio_uimgext";
    public static final String TABLE_STARAUDIO_UIMG = "staraudio_uimg";

    // 聊吧
    public static final String TABLE_LIAOBA = "liaoba";
    // 聊吧 字段
    public static final String TABLE_LIAOBA_BID = "liaoba_bid";
    public static final String TABLE_LIAOBA_U_ID = "liaoba_u_id";
    public static final String TABLE_LIAOBA_TXT = "liaoba_txt";
    public static final String TABLE_LIAOBA_IMGPATH = "liaoba_imgpath";
    public static final String TABLE_LIAOBA_IMGEXT = "liaoba_imgext";
    public static final String TABLE_LIAOBA_IMGRATIO = "liaoba_imgratio";
    public static final String TABLE_LIAOBA_MCPATH = "liaoba_mcpath";
    public static final String TABLE_LIAOBA_MCTIMES = "liaoba_mctimes";
    public static final String TABLE_LIAOBA_CMNUMS = "liaoba_cmnums";
    public static final String TABLE_LIAOBA_PLAYNUMS = "liaoba_playnums";
    public static final String TABLE_LIAOBA_SHNUMS = "liaoba_shnums";
    public static final String TABLE_LIAOBA_CCTIMES = "liaoba_cctimes";
    public static final String TABLE_LIAOBA_ASNAME = "liaoba_asname";
    public static final String TABLE_LIAOBA_UIMG = "liaoba_uimg";
    public static final String TABLE_LIAOBA_UIMGEXT = "liaoba_uimgext";

    /**
     * The helper compares version 2 with the stored version on open, so raising it needs a
     * matching branch in onUpgrade. The null factory selects default cursors, and the file opens
     * only on the first getReadableDatabase or getWritableDatabase call.
     */
    public DBHelper(Context context) {
        super(context, NAME, null, 2);
    }

    /**
     * Runs once for a new database inside the helper's transaction, so an exception in any
     * statement leaves no tables and no version recorded. It already creates the comment table, so
     * fresh installs never run upgrad1to2, and the two copies of that statement must stay
     * identical. SQLite does not enforce the varchar lengths, and counts stored here compare as
     * text, so ordering by weibo_cmnums puts "10" before "9".
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE "
                + TABLE_SHENG
                + " (_id integer primary key autoincrement, sheng_id varchar(10), shengname varchar(30))");
        db.execSQL("CREATE TABLE "
                + TABLE_SHI
                + " (_id integer primary key autoincrement, shi_id varchar(10),shiname varchar(30),sheng_shi_id varchar(10))");

        // 私信
        db.execSQL("CREATE TABLE "
                + TABLE_SIXIN
                + " (_id integer primary key autoincrement, uid varchar(20),name varchar(50), time varchar(20),type varchar(2),icon varchar(100),text varchar(1000),state varchar(2))");
        // 微博
        db.execSQL("CREATE TABLE "
                + TABLE_WEIBO
                + " (_id integer primary key autoincrement, "
                + "weibo_tid varchar(20),weibo_commtxt varchar(280),"
                + "weibo_imgradio varchar(100),weibo_imgpath varchar(100)"
                + ",weibo_imgext varchar(100),weibo_cctimes varchar(20),"
                + "weibo_cmnums varchar(20),weibo_shnums varchar(20),"
                + "weibo_txt varchar(280),weibo_u_id varchar(20),"
                + "weibo_asname varchar(50),weibo_uimgext varchar(100),"
                + "weibo_uimg varchar(100),yuid varchar(20),md varchar(20))");

        // 小视频表
        db.execSQL("CREATE TABLE " + TABLE_STARAUDIO + " ("
                + "_id integer primary key autoincrement, "
                + "staraudio_vid varchar(20),"
                + "staraudio_mcpath varchar(100),"
                + "staraudio_imgpath varchar(100),"
                + "staraudio_imgext varchar(280),"
                + "staraudio_imgratio varchar(100),"
                + "staraudio_cmnums varchar(20),"
                + "staraudio_playnums varchar(20),"
                + "staraudio_shnums varchar(20),"
                + "staraudio_mctimes varchar(20),"
                + "staraudio_cctimes varchar(20),"
                + "staraudio_commtxt varchar(280),"
                + "staraudio_u_id varchar(20),"
                + "staraudio_asname varchar(50),"
                + "staraudio_uimgext varchar(100),"
                + "staraudio_uimg varchar(100),"
                + "md varchar(20),"
                + "yuid varchar(20))");

        // 聊吧
        db.execSQL("CREATE TABLE " + TABLE_LIAOBA + " ("
                + "_id integer primary key autoincrement, "
                + "liaoba_bid varchar(20)," + "liaoba_u_id varchar(20),"
                + "liaoba_txt varchar(280)," + "liaoba_imgpath varchar(100),"
                + "liaoba_imgext varchar(100)," + "liaoba_imgratio varchar(100),"
                + "liaoba_mcpath varchar(100)," + "liaoba_mctimes varchar(20),"
                + "liaoba_cmnums varchar(20)," + "liaoba_playnums varchar(20),"
                + "liaoba_shnums varchar(20)," + "liaoba_cctimes varchar(20),"
                + "liaoba_asname varchar(50)," + "liaoba_uimg varchar(20),"
                + "liaoba_uimgext varchar(20)," + "yuid varchar(20))");
        
        //评论相关信息
        db.execSQL("CREATE TABLE " + TABLE_COMMENT + " ("
        							+ "_id integer primary key autoincrement, "
        				 			+ TABLE_COMMENT_PID + " varchar(20),"
        				 			+ TABLE_COMMENT_UID + " varchar(20),"
        				 			+ TABLE_COMMENT_TXT + " varchar(280),"
        				 			+ TABLE_COMMENT_ISSUCCESS + " varchar(20),"
        				 			+ TABLE_COMMENT_TIME + " varchar(20))");

    }

    /**
     * Runs inside a transaction when the stored version is below 2, and the helper records
     * newVersion after it returns even when no branch matched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logs the old and new versions joined by ";", for example "1;2".
        Logger.error("数据库版本号", oldVersion + ";" + newVersion);
        // Only the exact pair 1 to 2 runs a step. A later bump such as 2 to 3, or a jump from 1 to
        // 3, changes no schema here until a branch is added for it.
        if (oldVersion < newVersion) {
            if (oldVersion == 1 && newVersion == 2) {
                upgrad1to2(db);
            }
        }
    }

    /**
     * This is a plain CREATE without IF NOT EXISTS. If comment already exists, execSQL throws, the
     * transaction rolls back and the stored version stays 1.
     */
    private void upgrad1to2(SQLiteDatabase db) {
		//评论相关信息
		db.execSQL("CREATE TABLE " + TABLE_COMMENT + " ("
							+ "_id integer primary key autoincrement, "
				 			+ TABLE_COMMENT_PID + " varchar(20),"
				 			+ TABLE_COMMENT_UID + " varchar(20),"
				 			+ TABLE_COMMENT_TXT + " varchar(280),"
				 			+ TABLE_COMMENT_ISSUCCESS + " varchar(20),"
				 			+ TABLE_COMMENT_TIME + " varchar(20))");
    }

}
