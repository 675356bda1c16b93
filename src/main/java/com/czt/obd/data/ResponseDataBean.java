/*
 * Read-only bean filled by Gson from the device platform's reply, as JsonUtil.parseJsonData does.
 * It has no setters, so its private fields are set by reflection.
 */
package com.czt.obd.data;

/**
 * Reply of the OBD activation and real-name services.
 */
public class ResponseDataBean {
	private String status;
	private String uid;
	private String passwd;
	private String spcode;
	private String tdCode;

	public String getStatus() {
		return status;
	}

	public String getUid() {
		return uid;
	}

	public String getPasswd() {
		return passwd;
	}

	public String getSpcode() {
		return spcode;
	}

	public String getTdCode() {
		return tdCode;
	}
}
