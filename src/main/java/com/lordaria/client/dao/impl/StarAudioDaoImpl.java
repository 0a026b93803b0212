package com.lordaria.client.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordaria.client.dao.DBHelper;
import com.lordaria.client.domain.StarAudio;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the local StarAudio rows through DBHelper; closeDB when done.
 */
public class StarAudioDaoImpl {
	private DBHelper helper;
	private SQLiteDatabase db;

	public StarAudioDaoImpl(Context context) {
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
	}

	public long insert(StarAudio starAudio) {
		ContentValues values = new ContentValues();
		values.put(DBHelper.TABLE_STARAUDIO_VID, starAudio.getVid());
		values.put(DBHelper.TABLE_STARAUDIO_MCPATH, starAudio.getMcpath());
		values.put(DBHelper.TABLE_STARAUDIO_IMGPATH, starAudio.getImgpath());
		values.put(DBHelper.TABLE_STARAUDIO_IMGEXT, starAudio.getImgext());
		values.put(DBHelper.TABLE_STARAUDIO_IMGRATIO, starAudio.getImgratio());
		values.put(DBHelper.TABLE_STARAUDIO_CMNUMS, starAudio.getCmnums());
		values.put(DBHelper.TABLE_STARAUDIO_PLAYNUMS, starAudio.getPlaynums());
		values.put(DBHelper.TABLE_STARAUDIO_SHNUMS, starAudio.getShnums());
		values.put(DBHelper.TABLE_STARAUDIO_MCTIMES, starAudio.getMctimes());
		values.put(DBHelper.TABLE_STARAUDIO_CCTIMES, starAudio.getCctimes());
		values.put(DBHelper.TABLE_STARAUDIO_COMMTXT, starAudio.getCommtxt());
		values.put(DBHelper.TABLE_STARAUDIO_U_ID, starAudio.getU_id());
		values.put(DBHelper.TABLE_STARAUDIO_ASNAME, starAudio.getAsname());
		values.put(DBHelper.TABLE_STARAUDIO_UIMGEXT, starAudio.getUimgext());
		values.put(DBHelper.TABLE_STARAUDIO_UIMG, starAudio.getUimg());
		values.put(DBHelper.TABLE_MD, starAudio.getMd());
		values.put(DBHelper.TABLE_YUID, starAudio.getYuid());
		return db.insert(DBHelper.TABLE_STARAUDIO, null, values);
	}

	/**
	 * Deletes the row whose local _id is given.
	 */
	public int delete(String id) {
		return db.delete(DBHelper.TABLE_STARAUDIO, DBHelper.TABLE_ID + "=?", new String[] { id });
	}

	/**
	 * Rows whose column (a DBHelper column name) holds the value, oldest first.
	 */
	public List<StarAudio> findByCondition(String column, String value) {
		Cursor cursor = db.query(DBHelper.TABLE_STARAUDIO, null, column + "=?", new String[] { value }, null, null, DBHelper.TABLE_ID);
		return readAll(cursor);
	}

	private List<StarAudio> readAll(Cursor cursor) {
		List<StarAudio> list = new ArrayList<StarAudio>();
		while (cursor.moveToNext()) {
			list.add(read(cursor));
		}
		cursor.close();
		return list;
	}

	private StarAudio read(Cursor cursor) {
		StarAudio starAudio = new StarAudio();
		starAudio.setId(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_ID)));
		starAudio.setVid(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_STARAUDIO_VID)));
		starAudio.setMcpath(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_STARAUDIO_MCPATH)));
		starAudio.setImgpath(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_STARAUDIO_IMGPATH)));
		starAudio.setImgext(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_STARAUDIO_IMGEXT)));
		starAudio.setImgratio(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_STARAUDIO_IMGRATIO)));
		starAudio.setCmnums(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_STARAUDIO_CMNUMS)));
		starAudio.setPlaynums(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_STARAUDIO_PLAYNUMS)));
		starAudio.setShnums(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_STARAUDIO_SHNUMS)));
		starAudio.setMctimes(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_STARAUDIO_MCTIMES)));
		starAudio.setCctimes(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_STARAUDIO_CCTIMES)));
		starAudio.setCommtxt(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_STARAUDIO_COMMTXT)));
		starAudio.setU_id(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_STARAUDIO_U_ID)));
		starAudio.setAsname(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_STARAUDIO_ASNAME)));
		starAudio.setUimgext(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_STARAUDIO_UIMGEXT)));
		starAudio.setUimg(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_STARAUDIO_UIMG)));
		starAudio.setMd(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_MD)));
		starAudio.setYuid(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_YUID)));
		return starAudio;
	}

	public void closeDB() {
		db.close();
		helper.close();
	}
}
