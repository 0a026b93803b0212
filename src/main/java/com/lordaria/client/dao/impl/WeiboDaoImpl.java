package com.lordaria.client.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordaria.client.dao.DBHelper;
import com.lordaria.client.domain.Weibo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the local Weibo rows through DBHelper; closeDB when done.
 */
public class WeiboDaoImpl {
	private DBHelper helper;
	private SQLiteDatabase db;

	public WeiboDaoImpl(Context context) {
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
	}

	public long insert(Weibo weibo) {
		ContentValues values = new ContentValues();
		values.put(DBHelper.TABLE_WEIBO_TID, weibo.getTid());
		values.put(DBHelper.TABLE_WEIBO_COMMTXT, weibo.getCommtxt());
		values.put(DBHelper.TABLE_WEIBO_IMGRATIO, weibo.getImgratio());
		values.put(DBHelper.TABLE_WEIBO_IMGPATH, weibo.getImgpath());
		values.put(DBHelper.TABLE_WEIBO_IMGEXT, weibo.getImgext());
		values.put(DBHelper.TABLE_WEIBO_CCTIMES, weibo.getCctimes());
		values.put(DBHelper.TABLE_WEIBO_CMNUMS, weibo.getCmnums());
		values.put(DBHelper.TABLE_WEIBO_SHNUMS, weibo.getShnums());
		values.put(DBHelper.TABLE_WEIBO_TXT, weibo.getTxt());
		values.put(DBHelper.TABLE_WEIBO_U_ID, weibo.getU_id());
		values.put(DBHelper.TABLE_WEIBO_ASNAME, weibo.getAsname());
		values.put(DBHelper.TABLE_WEIBO_UIMGEXT, weibo.getUimgext());
		values.put(DBHelper.TABLE_WEIBO_UIMG, weibo.getUimg());
		values.put(DBHelper.TABLE_YUID, weibo.getYuid());
		values.put(DBHelper.TABLE_MD, weibo.getMd());
		return db.insert(DBHelper.TABLE_WEIBO, null, values);
	}

	/**
	 * Deletes the row whose local _id is given.
	 */
	public int delete(String id) {
		return db.delete(DBHelper.TABLE_WEIBO, DBHelper.TABLE_ID + "=?", new String[] { id });
	}

	/**
	 * Rows whose column (a DBHelper column name) holds the value, oldest first.
	 */
	public List<Weibo> findByCondition(String column, String value) {
		Cursor cursor = db.query(DBHelper.TABLE_WEIBO, null, column + "=?", new String[] { value }, null, null, DBHelper.TABLE_ID);
		return readAll(cursor);
	}

	private List<Weibo> readAll(Cursor cursor) {
		List<Weibo> list = new ArrayList<Weibo>();
		while (cursor.moveToNext()) {
			list.add(read(cursor));
		}
		cursor.close();
		return list;
	}

	private Weibo read(Cursor cursor) {
		Weibo weibo = new Weibo();
		weibo.setId(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_ID)));
		weibo.setTid(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_WEIBO_TID)));
		weibo.setCommtxt(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_WEIBO_COMMTXT)));
		weibo.setImgratio(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_WEIBO_IMGRATIO)));
		weibo.setImgpath(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_WEIBO_IMGPATH)));
		weibo.setImgext(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_WEIBO_IMGEXT)));
		weibo.setCctimes(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_WEIBO_CCTIMES)));
		weibo.setCmnums(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_WEIBO_CMNUMS)));
		weibo.setShnums(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_WEIBO_SHNUMS)));
		weibo.setTxt(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_WEIBO_TXT)));
		weibo.setU_id(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_WEIBO_U_ID)));
		weibo.setAsname(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_WEIBO_ASNAME)));
		weibo.setUimgext(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_WEIBO_UIMGEXT)));
		weibo.setUimg(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_WEIBO_UIMG)));
		weibo.setYuid(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_YUID)));
		weibo.setMd(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_MD)));
		return weibo;
	}

	public void closeDB() {
		db.close();
		helper.close();
	}
}
