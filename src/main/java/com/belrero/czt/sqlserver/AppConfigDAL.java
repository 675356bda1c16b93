/*
 * Reads and writes string settings in the AppConfig table through the shared database handle from
 * DatabaseHelper. Both methods hold CurrApplication.threadDBLock for the whole query, so they
 * never interleave with other code that takes the same lock. Neither method throws: failures are
 * printed and turned into a default result.
 */
package com.belrero.czt.sqlserver;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.util.DatabaseHelper;

/**
 * Key/value settings in the AppConfig table.
 */
public class AppConfigDAL {
	DatabaseHelper mDbHelper = null;
	SQLiteDatabase mDb = null;

	public AppConfigDAL(Context context) {
		// The writable database is opened once here and kept for the object's lifetime; this class
		// never closes it.
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getWritableDatabase();
	}

	/** The value of keyName, or "" when there is none. */
	public String select(String keyName) {
		String value = "";
		try {
			synchronized (CurrApplication.threadDBLock) {
				Cursor cursor = mDb.rawQuery("select [Value] from AppConfig where KeyName=?", new String[] { keyName });
				// A missing row and a NULL Value both leave the empty default, so callers can't
				// tell the two apart.
				if (cursor.moveToFirst() && cursor.getString(0) != null) {
					value = cursor.getString(0);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/** Updates the row of keyName, or adds it when there is none. */
	public boolean insert(String keyName, String value) {
		try {
			synchronized (CurrApplication.threadDBLock) {
				// The existence check and the write run under the same lock, so this method never
				// adds a second row for a key while every writer holds that lock.
				Cursor cursor = mDb.rawQuery("select 1 from AppConfig where KeyName=?", new String[] { keyName });
				boolean exists = cursor.moveToFirst();
				cursor.close();
				if (exists) {
					mDb.execSQL("update AppConfig set Value=? where KeyName=?", new Object[] { value, keyName });
				} else {
					mDb.execSQL("insert into AppConfig (KeyName,Value) values (?,?)", new Object[] { keyName, value });
				}
			}
			// true only means the statement ran without an exception; it does not say whether the
			// stored value changed.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
