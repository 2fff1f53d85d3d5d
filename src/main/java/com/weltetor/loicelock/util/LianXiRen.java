/*
 * Finds a phone number by contact name. It walks every contact and queries that contact's phone
 * rows. It returns the first number whose contact name, after PinYin.getFullSpell, equals
 * phonename exactly, and an empty string when no contact matches.
 */
package com.weltetor.loicelock.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.obbevik.activity.PinYin;

public class LianXiRen {
	public static String lianxiren(Context context,String phonename){
		String number="";
		ContentResolver cr = context.getContentResolver();
	    Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
	    while (cursor.moveToNext()) {
	        int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
	        String name = cursor.getString(nameFieldColumnIndex);        
	        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
	        //根据contactId查询对应的电话号码
	        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.    
	                CONTACT_ID + " = " + contactId, null, null);
	        
	        while (phones.moveToNext()) {
	            number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
	            // The name test sits inside the phone loop, so a contact with no phone rows can
	            // never match, and a match returns that contact's first number.
	            if(PinYin.getFullSpell(name).equals(phonename)){
	            	// Both cursors are closed before the early return, because neither loop
	            	// reaches its own close call.
	            	phones.close();
	            	cursor.close();
	            	return number;
	            }else {
					continue;
				}
	        }
	        phones.close();
	    }
	    cursor.close();
	    return "";
	}
}
