/*
 * Stand-in for the device's contacts store, which Robolectric does not have. It keeps the contacts
 * (ContactsContract.Contacts: _id, display_name) and phone numbers (CommonDataKinds.Phone:
 * contact_id, data1) inserted through it in an in-memory SQLite database, and answers queries on
 * them, selection included. Tests and tries register it under ContactsContract.AUTHORITY.
 */
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ContactsProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table contacts (_id integer primary key autoincrement, display_name text)");
		db.execSQL("create table phones (_id integer primary key autoincrement, contact_id integer, data1 text)");
		return true;
	}

	/** content://com.android.contacts/contacts or content://com.android.contacts/data/phones */
	private static String table(Uri uri) {
		return "phones".equals(uri.getLastPathSegment()) ? "phones" : "contacts";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	/**
	 * Updates and deletes change nothing and return 0 here, unlike the device's contacts provider,
	 * which changes matching rows.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
