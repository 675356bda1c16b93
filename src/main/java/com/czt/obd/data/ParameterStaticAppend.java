/*
 * Shared constants: the OBD API URL built on WebServiceBase.HOST and the HTTP success code 200.
 */
package com.czt.obd.data;

import com.belrero.czt.webservice.WebServiceBase;

public class ParameterStaticAppend {
	
	public static final String URLSTATIC = WebServiceBase.HOST + "api/obd";

	public static final int CODE_OK = 200;

}
