package com.lordaria.client.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordaria.client.dao.DBHelper;
import com.lordaria.client.domain.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the local Comment rows through DBHelper; closeDB when done.
 */
public class CommentDaoImpl {
	private DBHelper helper;
	private SQLiteDatabase db;

	public CommentDaoImpl(Context context) {
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
	}

	public long insert(Comment comment) {
		ContentValues values = new ContentValues();
		values.put(DBHelper.TABLE_COMMENT_PID, comment.getPid());
		values.put(DBHelper.TABLE_COMMENT_UID, comment.getUid());
		values.put(DBHelper.TABLE_COMMENT_TXT, comment.getTxt());
		values.put(DBHelper.TABLE_COMMENT_ISSUCCESS, comment.getIssuccess());
		values.put(DBHelper.TABLE_COMMENT_TIME, comment.getTime());
		return db.insert(DBHelper.TABLE_COMMENT, null, values);
	}

	/**
	 * Deletes the row whose local _id is given.
	 */
	public int delete(String id) {
		return db.delete(DBHelper.TABLE_COMMENT, DBHelper.TABLE_ID + "=?", new String[] { id });
	}

	/**
	 * Rows whose column (a DBHelper column name) holds the value, oldest first.
	 */
	public List<Comment> findByCondition(String column, String value) {
		Cursor cursor = db.query(DBHelper.TABLE_COMMENT, null, column + "=?", new String[] { value }, null, null, DBHelper.TABLE_ID);
		return readAll(cursor);
	}

	private List<Comment> readAll(Cursor cursor) {
		List<Comment> list = new ArrayList<Comment>();
		while (cursor.moveToNext()) {
			list.add(read(cursor));
		}
		cursor.close();
		return list;
	}

	private Comment read(Cursor cursor) {
		Comment comment = new Comment();
		comment.setId(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_ID)));
		comment.setPid(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_COMMENT_PID)));
		comment.setUid(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_COMMENT_UID)));
		comment.setTxt(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_COMMENT_TXT)));
		comment.setIssuccess(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_COMMENT_ISSUCCESS)));
		comment.setTime(cursor.getString(cursor.getColumnIndex(DBHelper.TABLE_COMMENT_TIME)));
		return comment;
	}

	public void closeDB() {
		db.close();
		helper.close();
	}
}
