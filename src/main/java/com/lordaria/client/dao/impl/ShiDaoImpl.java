package com.lordaria.client.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordaria.client.dao.DBHelper;
import com.lordaria.client.domain.Shi;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the local Shi rows through DBHelper; closeDB when done.
 */
public class ShiDaoImpl {
	private DBHelper helper;
	private SQLiteDatabase db;

	public ShiDaoImpl(Context context) {
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
	}

	public long insert(Shi shi) {
		ContentValues values = new ContentValues();
		values.put(DBHelper.TABLE_SHIID, shi.getShiID());
		values.put(DBHelper.TABLE_SHI_NAME, shi.getShiName());
		values.put(DBHelper.TABLE_PID, shi.getPid());
		return db.insert(DBHelper.TABLE_SHI, null, values);
	}

	public List<Shi> findAll() {
		Cursor cursor = db.query(DBHelper.TABLE_SHI, null, null, null, null, null, DBHelper.TABLE_ID);
		return readAll(cursor);
	}

	private List<Shi> readAll(Cursor cursor) {
		List<Shi> list = new ArrayList<Shi>();
		while (cursor.moveToNext()) {
			list.add(read(cursor));
		}
		cursor.close();
		return list;
	}

	private Shi read(Cursor cursor) {
		Shi shi = new Shi();
		shi.setId(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_ID)));
		shi.setShiID(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_SHIID)));
		shi.setShiName(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_SHI_NAME)));
		shi.setPid(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_PID)));
		return shi;
	}

	public void closeDB() {
		db.close();
		helper.close();
	}
}
