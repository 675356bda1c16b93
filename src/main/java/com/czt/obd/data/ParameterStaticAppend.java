package com.czt.obd.data;

public class ParameterStaticAppend {
	
	/**
	 * Base address for the obd service; CODE_OK is the HTTP status treated as success.
	 */
	public static final String URLSTATIC = "http://203.0.113.10:13278/api/obd";

	public static final int CODE_OK = 200;

}
