/*
 * Wraps the SQLite database opened through MyDataBase. The xitong table holds one name and package
 * row per app and is searched by substring. The mima table holds password rows. Names and
 * passwords pass through PinYin.getFullSpell before they are stored, so any search term must
 * already be in that same converted form.
 */
package com.weltetor.loicelock.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obbevik.activity.PinYin;

public class ControlDataBase {
	private Context context = null;
	/**
	 * Package-private so callers such as Util can close the helper when they finish; the field
	 * shares its name with its class.
	 */
	MyDataBase MyDataBase ;
	
	public ControlDataBase(Context context) {
		this.context = context;
		 MyDataBase = new MyDataBase(context, "xitong", null, 1);
		 // Opening the database once here makes the helper run onCreate on first use, so both
		 // tables exist before any query runs.
		 MyDataBase.getReadableDatabase();
		
	}
	
	public void deletedata(){
		SQLiteDatabase sdb = MyDataBase.getWritableDatabase();
		// A null where-clause removes every row of xitong.
		sdb.delete("xitong", null, null);
	}
	
	
	public Cursor readData(String name){
		Cursor cursor = null;
		System.out.println("查询数据:" + name);
		try {
			// LIKE with % on both sides matches the term anywhere, so 'ab' finds a stored 'xaby';
			// if anything throws, the catch leaves cursor null and null is returned.
			SQLiteDatabase sdb = MyDataBase.getReadableDatabase();
			//查询出需要的数据(保存在Cursor对象中)
			cursor = sdb.query("xitong", new String[]{"name,pakeagename"}, "name like ?", new String[]{"%"+name+"%"}, null, null, null);
		} catch (Exception e) {
		}
		return cursor;
	}
	
	//插入数据
	public void insertData(String name1,String pakeagename){
		SQLiteDatabase sdb = MyDataBase.getWritableDatabase();
		ContentValues values = new ContentValues();
		//调用put()方法保存数据
		String name = PinYin.getFullSpell(name1);
		System.out.println("text:"+name+"        packagename:"+pakeagename);
		values.put("name",name);
		values.put("pakeagename", pakeagename);
		//通过insert()方法插入数据
		sdb.insert("xitong", null, values);
	}
	

	public Cursor readmima(){
		Cursor cursor = null;
		try {
			SQLiteDatabase sdb = MyDataBase.getReadableDatabase();
			//查询出需要的数据(保存在Cursor对象中)
			cursor = sdb.query("mima", new String[]{"password"},  null, null, null, null, null);
		} catch (Exception e) {
		}
		return cursor;
	}
	
	//插入数据
	public void insertmima(String password){
		SQLiteDatabase sdb = MyDataBase.getWritableDatabase();
		ContentValues values = new ContentValues();
		//调用put()方法保存数据
		String name = PinYin.getFullSpell(password);
		values.put("password",name);
		//通过insert()方法插入数据
		sdb.insert("mima", null, values);
	}
	
	//更新数据
		public void updatemima(String password){
			// The null where-clause in the update below rewrites the password in every mima row.
			SQLiteDatabase sdb = MyDataBase.getWritableDatabase();
			ContentValues values = new ContentValues();
			//调用put()方法保存数据
			String name = PinYin.getFullSpell(password);
			values.put("password",name);
			//通过update()方法更新数据
			sdb.update("mima", values, null, null);
		}
	
}
