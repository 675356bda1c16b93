package com.belrero.czt.sqlserver;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.belrero.czt.model.CityMDL;
import com.belrero.czt.util.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigDALTest {

	@Test
	public void chosenCityReplacesTheSeededOneAndLeadsToItsCoordinates() {
		Context ctx = RuntimeEnvironment.getApplication();
		AppConfigDAL config = new AppConfigDAL(ctx);
		assertEquals("广州", config.select("SQL_KEYNAME_CITYNAME"));
		config.insert("SQL_KEYNAME_CITYNAME", "深圳");
		config.insert("UPDATE_VERSION_TIME", "1400000000000");
		config.insert("NEW_KEY", "x");

		CityMDL city = new CityDAL(ctx).Select(new AppConfigDAL(ctx).select("SQL_KEYNAME_CITYNAME"));
		assertEquals("深圳", city.getName());
		assertEquals(1400000000000L, Long.parseLong(config.select("UPDATE_VERSION_TIME")));
		assertEquals("x", config.select("NEW_KEY"));
		assertEquals("", config.select("MISSING_KEY"));
		Cursor c = DatabaseHelper.getInstance(ctx).getReadableDatabase()
				.rawQuery("select count(*) from AppConfig where KeyName=?", new String[] { "SQL_KEYNAME_CITYNAME" });
		c.moveToFirst();
		assertEquals(1, c.getInt(0));
		c.close();
	}
}
