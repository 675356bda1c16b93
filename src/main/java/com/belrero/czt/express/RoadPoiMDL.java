/*
 * A Gson-mapped record for one point on a road, with names, coordinates, lane counts and
 * descriptive text. Most values are kept as the strings read from JSON. Typed getters convert them
 * on each read through ObjectHelper, and numeric setters convert back to strings. Coordinates
 * round-trip through a Baidu GeoPoint, and equality depends only on the integer PoiId.
 */
package com.belrero.czt.express;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.annotations.SerializedName;

public class RoadPoiMDL {

	@SerializedName("roadoldid")
	private String RoadOldId;
	private String StationCode;
	private String Code;
	private String Direction;
	@SerializedName("name")
	private String Name;
	@SerializedName("poiid")
	private String PoiId;
	@SerializedName("coor_y")
	private String coor_y;
	@SerializedName("coor_x")
	private String coor_x;
	@SerializedName("pointType")
	private String PointType;
	@SerializedName("miles")
	private String Miles;
	private String Property;
	@SerializedName("phone")
	private String Phone;
	@SerializedName("status")
	private String Status;
	@SerializedName("remark")
	private String Remark;
	@SerializedName("picx")
	private String picx;
	
	public String getPicx() {
		return picx;
	}

	public void setPicx(String picx) {
		this.picx = picx;
	}

	public String getPicy() {
		return picy;
	}

	public void setPicy(String picy) {
		this.picy = picy;
	}

	/**
	 * The annotation applies wherever the field is declared, so placing it after its getters
	 * changes nothing.
	 */
	@SerializedName("picy")
	private String picy;
	
	private String City;
	/**
	 * Held as an int, unlike most fields, so Gson must find a number under "seq".
	 */
	@SerializedName("seq")
	private int Seq;
	
	public String getCoor_x() {
		return coor_x;
	}

	public void setCoor_x(String coor_x) {
		this.coor_x = coor_x;
	}

	public String getCoor_y() {
		return coor_y;
	}

	public void setCoor_y(String coor_y) {
		this.coor_y = coor_y;
	}
	
	private String newStationNo;
	
	public String getNewStationNo() {
		return newStationNo;
	}

	public void setNewStationNo(String newStationNo) {
		this.newStationNo = newStationNo;
	}
	
	
	public String getStationCode() {
		return StationCode;
	}

	public void setStationCode(String val) {
		this.StationCode = val;
	}

	/**
	 * Stored as text, so every call converts the string again instead of caching an int.
	 */
	public int getRoadOldId() {
		return ObjectHelper.Convert2Int(RoadOldId);
	}

	public void setRoadOldId(int val) {
		this.RoadOldId = ObjectHelper.Convert2String(val);
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String val) {
		this.Code = val;
	}

	public String getDirection() {
		return Direction;
	}

	public void setDirection(String val) {
		this.Direction = val;
	}

	public String getName() {
		return Name;
	}

	public void setName(String val) {
		this.Name = val;
	}

	public int getPoiId() {
		return ObjectHelper.Convert2Int(PoiId);
	}

	public void setPoiId(int val) {
		this.PoiId = ObjectHelper.Convert2String(val);
	}

	public String getPointType() {
		return PointType;
	}

	public void setPointType(String val) {
		this.PointType = val;
	}

	/**
	 * Miles is stored as a string and converted to a double on each read.
	 */
	public double getMiles() {
		return ObjectHelper.Convert2Double(Miles);
	}

	public void setMiles(double val) {
		this.Miles = ObjectHelper.Convert2String(val);
	}
	
	/**
	 * Latitude comes from coor_y and longitude from coor_x, in that argument order, matching how
	 * setCoor writes them.
	 */
	public GeoPoint getCoor() {
		return ObjectHelper.Convert2GeoPoint(coor_y,coor_x);
	}

	/**
	 * GeoPoint holds microdegrees, so dividing by 1e6 gives degrees: 23123456 becomes 23.123456
	 * before being stored as text. A null point throws NullPointerException.
	 */
	public void setCoor(GeoPoint val) {
		this.coor_y = ObjectHelper.Convert2String(val.getLatitudeE6()/1e6);
		this.coor_x = ObjectHelper.Convert2String(val.getLongitudeE6()/1e6);
	}

	public String getProperty() {
		return Property;
	}

	public void setProperty(String val) {
		this.Property = val;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String val) {
		this.Phone = val;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String val) {
		this.Status = val;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String val) {
		this.Remark = val;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String val) {
		this.City = val;
	}

	public int getSeq() {
		return Seq;
	}

	public void setSeq(int val) {
		this.Seq = val;
	}
	
	/**
	 * Two instances are equal only when both are exactly this class and getPoiId returns the same
	 * int for both. Every other field is ignored, and null gives false.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean isequals = false;
		if (obj == null) {
			isequals = false;
		} else if (this.getClass() == obj.getClass()) {
			RoadPoiMDL a = (RoadPoiMDL) obj;
			if (this.getPoiId() == a.getPoiId()) {
				isequals = true;
			} else {
				isequals = false;
			}
		}
		return isequals;
	}
	
	/**
	 * Read from the JSON key "Address" with a capital A, unlike the lower-case keys used
	 * elsewhere.
	 */
	@SerializedName("Address")
	private String Address;
	/**
	 * The four lane counts are ints, so their JSON values must be numbers.
	 */
	@SerializedName("exportlanes")
	private int Exportlanes;
	@SerializedName("entralanes")
	private int Entralanes;
	@SerializedName("exportetclanes")
	private int Exportetclanes;
	@SerializedName("entraetclanes")
	private int Entraetclanes;
	@SerializedName("entranames")
	private String Entranames ;
	@SerializedName("exportnames")
	private String Exportnames;
	@SerializedName("externalroad")
	private String Externalroad ;
	
	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public int getExportlanes() {
		return Exportlanes;
	}

	public void setExportlanes(int exportlanes) {
		Exportlanes = exportlanes;
	}

	public int getEntralanes() {
		return Entralanes;
	}

	public void setEntralanes(int entralanes) {
		Entralanes = entralanes;
	}

	public int getExportetclanes() {
		return Exportetclanes;
	}

	public void setExportetclanes(int exportetclanes) {
		Exportetclanes = exportetclanes;
	}

	public int getEntraetclanes() {
		return Entraetclanes;
	}

	public void setEntraetclanes(int entraetclanes) {
		Entraetclanes = entraetclanes;
	}

	public String getEntranames() {
		return Entranames;
	}

	public void setEntranames(String entranames) {
		Entranames = entranames;
	}

	public String getExportnames() {
		return Exportnames;
	}

	public void setExportnames(String exportnames) {
		Exportnames = exportnames;
	}

	public String getExternalroad() {
		return Externalroad;
	}

	public void setExternalroad(String externalroad) {
		Externalroad = externalroad;
	}

	/**
	 * These String overloads store the raw text with no conversion. The int and double setters
	 * above run their value through ObjectHelper.Convert2String first.
	 */
	public void setPoiId(String poiId) {
		PoiId = poiId;
	}

	public void setRoadOldId(String roadOldId) {
		RoadOldId = roadOldId;
	}

	public void setMiles(String miles) {
		Miles = miles;
	}

}
