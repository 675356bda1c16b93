/*
 * Read-only event record; type, time and coordinates are all text.
 */
package com.belrero.czt.model;

/**
 * Road event; messagetype 1 tip, 2 event, 3 construction.
 */
public class RealTraff {
	/**
	 * Compared as text, so callers test e.g. "3", not the number 3.
	 */
	private String messagetype;
	private String messagebody;
	private String occtime;
	private String latitude;
	private String longitude;
	private String imagepath;

	public String getMessagetype() {
		return messagetype;
	}

	public String getMessagebody() {
		return messagebody;
	}

	public String getOcctime() {
		return occtime;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getImagepath() {
		return imagepath;
	}
}
