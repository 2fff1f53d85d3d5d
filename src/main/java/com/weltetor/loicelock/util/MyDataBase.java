/*
 * SQLiteOpenHelper for the app's database; it creates the xitong and mima tables only when the
 * database file is first made.
 */
package com.weltetor.loicelock.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDataBase extends SQLiteOpenHelper {
	
	//四个参数，上下文环境，数据库文件名，CursorFactory指针，数据库版本。
	public MyDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	//创建数据库的函数(数据库创建就执行)经常用于建立表。
	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("创建databanse");
		db.execSQL("create table xitong (name varchar(20),pakeagename varchar(20))");
		db.execSQL("create table mima (password varchar(20))");
		
		System.out.println("创建成功");
	}

	//数据库版本号变更时运行函数
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// This method only logs, so raising the version passed in leaves the existing tables
		// unchanged.
		System.out.println("修改数据");
	}
	
	
	
}
