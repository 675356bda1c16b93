/*
 * Robolectric tests for local storage. One test creates the schema on an in-memory database, drops
 * MESSAGEBOX and upgrades from version 1, then checks the rebuilt tables. The other stores fifteen
 * news rows through NewsDAL and checks hasMoreNews at its boundary.
 */
package com.belrero.czt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belrero.czt.model.NewsMDL;
import com.belrero.czt.sqlserver.NewsDAL;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	/**
	 * Returns the first column of the first row, or null when the query has no rows. The cursor is
	 * closed in every case.
	 */
	private static String one(SQLiteDatabase db, String sql, String... args) {
		Cursor c = db.rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	@Test
	public void upgradeFromVersionOneRebuildsOnceWithAllKeysAndMessageBox() {
		// A null path gives an in-memory database, so nothing persists between tests.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		helper.onCreate(db);
		// Dropping MESSAGEBOX checks that the upgrade path creates it again rather than assuming
		// it exists.
		db.execSQL("DROP TABLE MESSAGEBOX");
		helper.onUpgrade(db, 1, DatabaseHelper.DATABASE_VERSION);
		// Exactly 21 cities and one row per AppConfig key show that the rebuild seeds its data
		// once, with no duplicates.
		assertEquals("21", one(db, "select count(*) from City"));
		assertEquals("1", one(db, "select count(*) from AppConfig where KeyName=?", "UPDATE_BANNER_TIME"));
		assertEquals("1", one(db, "select count(*) from AppConfig where KeyName=?", "SQL_KEYNAME_CITYNAME"));
		assertEquals("0", one(db, "select count(*) from MESSAGEBOX"));
	}

	@Test
	public void storedNewsHasMoreWhileARowFollowsTheShownOnes() {
		List<NewsMDL> items = new ArrayList<NewsMDL>();
		// Fifteen rows with ids "0" to "14".
		for (int i = 0; i < 15; i++) {
			NewsMDL item = new NewsMDL();
			item.setMsg_id(String.valueOf(i));
			items.add(item);
		}
		NewsDAL news = new NewsDAL(RuntimeEnvironment.getApplication());
		news.Insert(items);
		// With 15 rows stored, hasMoreNews(n) is true while n < 15: it is true for 10 and 14 and
		// false for 15, where no row follows.
		assertTrue(news.hasMoreNews(10));
		assertTrue(news.hasMoreNews(14));
		assertFalse(news.hasMoreNews(15));
	}
}
