/*
 * Checks that GzData sorts fault codes given to key_value into categories. B and C codes go into
 * indexed result and description slots. Two specific P codes have their own getters. Unmatched P
 * codes are joined into one comma-terminated list, and an unused slot reads "0".
 */
package com.czt.obd.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GzDataTest {

	@Test
	public void sortsFaultCodesIntoTheirCategories() {
		GzData data = new GzData();
		data.key_value("B0090", "传感器检测故障");
		data.key_value("C0020", "ABS故障");
		data.key_value("P0350", "点火线圈");
		data.key_value("P0351", "点火线圈A");
		data.key_value("P1234", "未知");
		data.key_value("P9999", "未知");

		assertEquals("B0090", data.getResult(7));
		assertEquals("传感器检测故障", data.getDes(5));
		assertEquals("C0020", data.getResult(3));
		assertEquals("ABS故障", data.getDes(1));
		assertEquals("P0350", data.getBoomSys());
		assertEquals("P0351", data.getdHxQ());
		assertEquals("P1234,P9999,", data.getoTher());
		assertEquals("0", data.getResult(25));
	}
}
