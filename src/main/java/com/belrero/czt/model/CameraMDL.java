/*
 * Read-only camera record; coordinates are kept as text and need parsing, e.g. with
 * ObjectHelper.Convert2Double, before use.
 */
package com.belrero.czt.model;

/**
 * Traffic camera with its pictures.
 */
public class CameraMDL {
	private String poiid;
	private String poiname;
	private String roadname;
	private String latitude;
	private String longitude;
	/**
	 * Two picture paths per camera, full and simple, both text.
	 */
	private String imagepathfull;
	private String imagepathsimple;

	public String getPoiid() {
		return poiid;
	}

	public String getPoiname() {
		return poiname;
	}

	public String getRoadname() {
		return roadname;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getImagepathfull() {
		return imagepathfull;
	}

	public String getImagepathsimple() {
		return imagepathsimple;
	}
}
