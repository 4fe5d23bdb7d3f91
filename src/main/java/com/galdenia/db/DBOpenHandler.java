/*
 * SQLiteOpenHelper for the local address store; onCreate builds the table t_adds once, when the
 * database file is first created.
 */
package com.galdenia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 地址数据库
 */
public class DBOpenHandler extends SQLiteOpenHelper {

	public DBOpenHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id autoincrements, so every insert gets a new key without the caller supplying one; the
		// address text goes in the column named adds.
		db.execSQL("create table t_adds (id integer primary key autoincrement, adds varchar(100), detail varchar(100), phone varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
