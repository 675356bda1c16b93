/*
 * City bean whose fields are all text; completeID, descid and desc have setters but no getters, so
 * they cannot be read back through this class.
 */
package com.belrero.czt.model;

/**
 * City with its weather code and centre; GetDefalut gives the seeded default city.
 */
public class CityMDL {
	private String name;
	private String completeID;
	private String latitude;
	private String longitude;
	private String descid;
	private String desc;

	public static CityMDL GetDefalut() {
		// A new instance on each call, so callers may change it freely; descid and desc stay null.
		CityMDL city = new CityMDL();
		city.setName("广州");
		city.setCompleteID("101280101");
		city.setLatitude("23.139413");
		city.setLongitude("113.31534");
		return city;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCompleteID(String completeID) {
		this.completeID = completeID;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setDescid(String descid) {
		this.descid = descid;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
