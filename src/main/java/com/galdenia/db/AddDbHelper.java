/*
 * Stores saved addresses (address, detail, phone) in the local SQLite table t_adds and reads them
 * back as AddDao objects. Each method opens a database from the shared open handler, runs one
 * statement, and closes the database before it returns, so no connection stays open between calls.
 * Rows map to AddDao by column name: id, adds, detail and phone.
 */
package com.galdenia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdenia.beans.AddDao;

import java.util.ArrayList;
import java.util.List;

public class AddDbHelper {
	
	private DBOpenHandler dbOpenHandler;
	
	public AddDbHelper(Context context) {
		// Database file "dbadd.db" at schema version 1; the null factory means default cursors are
		// used.
		dbOpenHandler = new DBOpenHandler(context, "dbadd.db", null, 1);
	}
	
	/**
	 * 地址信息保存
	 * @param adds
	 */
	public void save(AddDao adds){
		SQLiteDatabase database = dbOpenHandler.getWritableDatabase();
		// The AddDao id is not used here; only the three text columns are written.
		database.execSQL("insert into t_adds (adds,detail,phone) values(?,?,?)", new Object[]{adds.getAdd(),adds.getDetail(),adds.getPhone()});
		database.close();
	}
	
	/**
	 * 根据id删除地址信息
	 * @param id
	 */
	public void delete(Integer id){
		SQLiteDatabase database = dbOpenHandler.getWritableDatabase();
		// A null id throws NullPointerException; an id with no matching row deletes nothing and
		// raises no error.
		database.execSQL("delete from t_adds where id=?", new Object[]{id.toString()});
		database.close();
	}

	/**
	 * 修改地址信息
	 * @param adds
	 */
	public void update(AddDao adds){
		SQLiteDatabase database = dbOpenHandler.getWritableDatabase();
		// The row is chosen by the AddDao id, so an id that matches no row leaves the table
		// unchanged.
		database.execSQL("update t_adds set adds=?,detail=?,phone=? where id=?",
				new Object[]{adds.getAdd(),adds.getDetail(),adds.getPhone(),adds.getId()});
		database.close();
	}
	
	/**
	 * 根据id查询地址信息
	 * @param id
	 * @return
	 */
	public AddDao find(Integer id){
		AddDao adds = null;
		SQLiteDatabase database = dbOpenHandler.getReadableDatabase();
		Cursor cursor = database.rawQuery("select * from t_adds where id=?", new String[]{id.toString()});
		// moveToFirst is false when no row matches, so the method returns null rather than an
		// empty AddDao.
		if(cursor.moveToFirst()){
			adds = new AddDao();
			adds.setId(cursor.getInt(cursor.getColumnIndex("id")));
			adds.setAdd(cursor.getString(cursor.getColumnIndex("adds")));
			adds.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
			adds.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
		}
		cursor.close();
		database.close();
		
		return adds;
	}
	
	/**
	 * 查询所有地址信息
	 * @return
	 */
	public List<AddDao> findAll(){
		List<AddDao> lists = new ArrayList<AddDao>();
		SQLiteDatabase database = dbOpenHandler.getReadableDatabase();
		Cursor cursor = database.rawQuery("select * from t_adds ", null);
		// The cursor starts before the first row, so an empty table gives an empty list, never
		// null.
		while(cursor.moveToNext()){
			AddDao adds = new AddDao();
			adds.setId(cursor.getInt(cursor.getColumnIndex("id")));
			adds.setAdd(cursor.getString(cursor.getColumnIndex("adds")));
			adds.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
			adds.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
			
			lists.add(adds);
		}
		cursor.close();
		database.close();
		
		return lists;
	}
	
	/**
	 * 查询地址信息总数量
	 * @return
	 */
	public long getCount(){
		SQLiteDatabase database = dbOpenHandler.getReadableDatabase();
		Cursor cursor = database.rawQuery("select count(*) from t_adds ", null);
		// count(*) always yields exactly one row, so this succeeds on an empty table and gives 0.
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		cursor.close();
		database.close();
		return count;
	}
}
