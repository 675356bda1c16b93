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

	@SuppressWarnings("rawtypes")
	@Test
	public void storesAHealthCheckAndReadsItBack() {
		DBManager manager = new DBManager(RuntimeEnvironment.getApplication());
		Object[] row = new Object[26];
		for (int i = 0; i < 24; i++) {
			row[i] = "0";
		}
		row[2] = "C0020";
		row[23] = null;
		row[24] = "13800000000";
		row[25] = "2015-06-12";
		assertTrue(manager.insertMalCode(row));

		List<List> history = manager.queryHistory("MALFUNCTION_CODE", null, "USER_NAME=?",
				new String[] { "13800000000" }, null, null, null, null);
		assertEquals(1, history.size());
		assertEquals("2015-06", history.get(0).get(1));
		assertEquals("12", history.get(0).get(2));

		List<String> codes = manager.queryById(new String[] { (String) history.get(0).get(0) });
		assertEquals(24, codes.size());
		assertEquals("C0020", codes.get(2));
		assertEquals("", codes.get(23));
	}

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
