package com.lordaria.client.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordaria.client.dao.DBHelper;
import com.lordaria.client.domain.Sheng;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the local Sheng rows through DBHelper; closeDB when done.
 */
public class ShengDaoImpl {
	private DBHelper helper;
	private SQLiteDatabase db;

	public ShengDaoImpl(Context context) {
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
	}

	public long insert(Sheng sheng) {
		ContentValues values = new ContentValues();
		values.put(DBHelper.TABLE_CITYID, sheng.getCityid());
		values.put(DBHelper.TABLE_SHENG_NAME, sheng.getShengName());
		return db.insert(DBHelper.TABLE_SHENG, null, values);
	}

	public List<Sheng> findAll() {
		Cursor cursor = db.query(DBHelper.TABLE_SHENG, null, null, null, null, null, DBHelper.TABLE_ID);
		return readAll(cursor);
	}

	private List<Sheng> readAll(Cursor cursor) {
		List<Sheng> list = new ArrayList<Sheng>();
		while (cursor.moveToNext()) {
			list.add(read(cursor));
		}
		cursor.close();
		return list;
	}

	private Sheng read(Cursor cursor) {
		Sheng sheng = new Sheng();
		sheng.setId(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_ID)));
		sheng.setCityid(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_CITYID)));
		sheng.setShengName(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_SHENG_NAME)));
		return sheng;
	}

	public void closeDB() {
		db.close();
		helper.close();
	}
}
