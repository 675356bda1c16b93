/*
 * Test-case methods that create the cache database through DBHelper and insert a daily fuel row
 * through DBManager.
 */
package com.czt.obd.database;

import android.test.AndroidTestCase;

public class OBDTest extends AndroidTestCase
{
	public void  createDB(){
		DBHelper dbManager = new DBHelper(getContext());
		dbManager.getWritableDatabase();
	}
	
	public void insert(){
		DBManager dbManager = new DBManager(getContext());
		Object[] object = { "2013 ","45.7油耗","119.2里程","11平均油耗","行驶时间" };
		dbManager.saveOilDetection_Days(object);
	}
}
