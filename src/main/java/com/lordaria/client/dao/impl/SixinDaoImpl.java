package com.lordaria.client.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordaria.client.dao.DBHelper;
import com.lordaria.client.domain.Sixin;

import java.util.LinkedList;
import java.util.List;

/**
 * Reads and writes the local Sixin rows through DBHelper; closeDB when done.
 */
public class SixinDaoImpl {
	private DBHelper helper;
	private SQLiteDatabase db;

	public SixinDaoImpl(Context context) {
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
	}

	public long insert(Sixin sixin) {
		ContentValues values = new ContentValues();
		values.put(DBHelper.TABLE_UID, sixin.getUid());
		values.put(DBHelper.TABLE_NAME, sixin.getName());
		values.put(DBHelper.TABLE_TIME, sixin.getTime());
		values.put(DBHelper.TABLE_TYPE, sixin.getType());
		values.put(DBHelper.TABLE_ICON_URL, sixin.getIconUrl());
		values.put(DBHelper.TABLE_TEXT, sixin.getText());
		values.put(DBHelper.TABLE_STATE, sixin.getState());
		return db.insert(DBHelper.TABLE_SIXIN, null, values);
	}

	/**
	 * Deletes the row whose local _id is given.
	 */
	public int delete(String id) {
		return db.delete(DBHelper.TABLE_SIXIN, DBHelper.TABLE_ID + "=?", new String[] { id });
	}

	public List<Sixin> findAll() {
		Cursor cursor = db.query(DBHelper.TABLE_SIXIN, null, null, null, null, null, DBHelper.TABLE_ID);
		return readAll(cursor);
	}

	public int findAllCount(String uid) {
		Cursor cursor = db.query(DBHelper.TABLE_SIXIN, null, DBHelper.TABLE_UID + "=?", new String[] { uid }, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * count rows of the sender, oldest first, skipping the first offset rows.
	 */
	public List<Sixin> findByCondition(String uid, int offset, int count) {
		Cursor cursor = db.query(DBHelper.TABLE_SIXIN, null, DBHelper.TABLE_UID + "=?", new String[] { uid }, null, null,
				DBHelper.TABLE_ID, offset + "," + count);
		return readAll(cursor);
	}

	/**
	 * The oldest count rows of the table.
	 */
	public List<Sixin> findSubData(int count) {
		Cursor cursor = db.query(DBHelper.TABLE_SIXIN, null, null, null, null, null, DBHelper.TABLE_ID, String.valueOf(count));
		return readAll(cursor);
	}

	private List<Sixin> readAll(Cursor cursor) {
		List<Sixin> list = new LinkedList<Sixin>();
		while (cursor.moveToNext()) {
			list.add(read(cursor));
		}
		cursor.close();
		return list;
	}

	private Sixin read(Cursor cursor) {
		Sixin sixin = new Sixin();
		sixin.setId(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_ID)));
		sixin.setUid(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_UID)));
		sixin.setName(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_NAME)));
		sixin.setTime(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_TIME)));
		sixin.setType(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_TYPE)));
		sixin.setIconUrl(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_ICON_URL)));
		sixin.setText(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_TEXT)));
		sixin.setState(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_STATE)));
		return sixin;
	}

	public void closeDB() {
		db.close();
		helper.close();
	}
}
