package com.lordaria.client.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordaria.client.dao.DBHelper;
import com.lordaria.client.domain.Liaoba;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the local Liaoba rows through DBHelper; closeDB when done.
 */
public class LiaobaDaoImpl {
	private DBHelper helper;
	private SQLiteDatabase db;

	public LiaobaDaoImpl(Context context) {
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
	}

	public long insert(Liaoba liaoba) {
		ContentValues values = new ContentValues();
		values.put(DBHelper.TABLE_LIAOBA_BID, liaoba.getBid());
		values.put(DBHelper.TABLE_LIAOBA_U_ID, liaoba.getU_id());
		values.put(DBHelper.TABLE_LIAOBA_TXT, liaoba.getTxt());
		values.put(DBHelper.TABLE_LIAOBA_IMGPATH, liaoba.getImgpath());
		values.put(DBHelper.TABLE_LIAOBA_IMGEXT, liaoba.getImgext());
		values.put(DBHelper.TABLE_LIAOBA_IMGRATIO, liaoba.getImgratio());
		values.put(DBHelper.TABLE_LIAOBA_MCPATH, liaoba.getMcpath());
		values.put(DBHelper.TABLE_LIAOBA_MCTIMES, liaoba.getMctimes());
		values.put(DBHelper.TABLE_LIAOBA_CMNUMS, liaoba.getCmnums());
		values.put(DBHelper.TABLE_LIAOBA_PLAYNUMS, liaoba.getPlaynums());
		values.put(DBHelper.TABLE_LIAOBA_SHNUMS, liaoba.getShnums());
		values.put(DBHelper.TABLE_LIAOBA_CCTIMES, liaoba.getCctimes());
		values.put(DBHelper.TABLE_LIAOBA_ASNAME, liaoba.getAsname());
		values.put(DBHelper.TABLE_LIAOBA_UIMG, liaoba.getUimg());
		values.put(DBHelper.TABLE_LIAOBA_UIMGEXT, liaoba.getUimgext());
		values.put(DBHelper.TABLE_YUID, liaoba.getYuid());
		return db.insert(DBHelper.TABLE_LIAOBA, null, values);
	}

	/**
	 * Deletes the row whose local _id is given.
	 */
	public int delete(String id) {
		return db.delete(DBHelper.TABLE_LIAOBA, DBHelper.TABLE_ID + "=?", new String[] { id });
	}

	/**
	 * Rows whose column (a DBHelper column name) holds the value, oldest first.
	 */
	public List<Liaoba> findByCondition(String column, String value) {
		Cursor cursor = db.query(DBHelper.TABLE_LIAOBA, null, column + "=?", new String[] { value }, null, null, DBHelper.TABLE_ID);
		return readAll(cursor);
	}

	private List<Liaoba> readAll(Cursor cursor) {
		List<Liaoba> list = new ArrayList<Liaoba>();
		while (cursor.moveToNext()) {
			list.add(read(cursor));
		}
		cursor.close();
		return list;
	}

	private Liaoba read(Cursor cursor) {
		Liaoba liaoba = new Liaoba();
		liaoba.setId(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_ID)));
		liaoba.setBid(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_LIAOBA_BID)));
		liaoba.setU_id(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_LIAOBA_U_ID)));
		liaoba.setTxt(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_LIAOBA_TXT)));
		liaoba.setImgpath(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_LIAOBA_IMGPATH)));
		liaoba.setImgext(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_LIAOBA_IMGEXT)));
		liaoba.setImgratio(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_LIAOBA_IMGRATIO)));
		liaoba.setMcpath(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_LIAOBA_MCPATH)));
		liaoba.setMctimes(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_LIAOBA_MCTIMES)));
		liaoba.setCmnums(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_LIAOBA_CMNUMS)));
		liaoba.setPlaynums(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_LIAOBA_PLAYNUMS)));
		liaoba.setShnums(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_LIAOBA_SHNUMS)));
		liaoba.setCctimes(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_LIAOBA_CCTIMES)));
		liaoba.setAsname(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_LIAOBA_ASNAME)));
		liaoba.setUimg(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_LIAOBA_UIMG)));
		liaoba.setUimgext(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_LIAOBA_UIMGEXT)));
		liaoba.setYuid(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_YUID)));
		return liaoba;
	}

	public void closeDB() {
		db.close();
		helper.close();
	}
}
