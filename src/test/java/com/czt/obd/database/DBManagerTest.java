package com.czt.obd.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

	@Test
	public void updatesTheMonthOfTheRightUserOnly() {
		DBManager manager = new DBManager(RuntimeEnvironment.getApplication());
		manager.saveOilDetection_Month(new Object[] { "2015-05", "100", "8", "40", "3", "8.0", "4", "A" });
		manager.saveOilDetection_Month(new Object[] { "2015-05", "100", "8", "40", "3", "8.0", "4", "B" });
		assertTrue(manager.updateBySQL(new Object[] { "2015-06", "200", "16", "45", "6", "8.0", "5" }, "2015-05", "A"));
		List<?> moved = manager.queryHistory("FUEL_INFOOFMONTH", new String[] { "_Id", "F_DateOfMonth AS DATE" },
				"F_User_mbieNum=?", new String[] { "A" }, null, null, null, null);
		List<?> kept = manager.queryHistory("FUEL_INFOOFMONTH", new String[] { "_Id", "F_DateOfMonth AS DATE" },
				"F_User_mbieNum=?", new String[] { "B" }, null, null, null, null);
		assertEquals("06", ((List<?>) moved.get(0)).get(2));
		assertEquals("05", ((List<?>) kept.get(0)).get(2));
	}
}
