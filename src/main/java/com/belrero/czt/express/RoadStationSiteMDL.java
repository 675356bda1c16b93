/*
 * Holds one station or site along a road as Gson builds it from JSON. Most values are kept as the
 * raw strings from the JSON and converted by ObjectHelper inside the getters on every call.
 * Comma-separated id lists are split on demand, and coordinates are stored as longitude and
 * latitude strings that getCoor and setCoor turn into and out of a GeoPoint. Fields without
 * @SerializedName are matched by their own field names under Gson's default naming.
 */
package com.belrero.czt.express;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoadStationSiteMDL
{
	@SerializedName("stationevendids")
	private String Stationevendids;
	
	private boolean isConnRoad;
	
	public String getStationevendids() {
		return Stationevendids;
	}

	public void setStationevendids(String stationevendids) {
		Stationevendids = stationevendids;
	}

	public boolean isConnRoad() {
		return isConnRoad;
	}

	public void setConnRoad(boolean isConnRoad) {
		this.isConnRoad = isConnRoad;
	}

	@SerializedName("miles")
	private String Miles;
	/**
	 * The JSON value arrives as a string and is converted to double on each call rather than
	 * stored as a number.
	 */
	public double getMiles()
	{
		return ObjectHelper.Convert2Double(Miles);
	}
	
	public int getRoadOldId() 
	{
		return RoadOldId;
	}
	public void setRoadOldId(int roadOldId) 
	{
		RoadOldId = roadOldId;
	}
	
	private List<String> SideCCTVIds;
	private String sidecctvids;
	/**
	 * Splits the raw sidecctvids string on each call; the regex \\, matches a literal comma, and
	 * the capitalized list field beside it is not read. The other list getters below work the same
	 * way on their own raw strings.
	 */
	public List<String> getSideCCTVIds()
	{		
		return ObjectHelper.Convert2ListString(sidecctvids,"\\,");
	}
	
	private List<String> VMSIds;
	private String vmsids;
	public List<String> getVMSIds()
	{		
		return ObjectHelper.Convert2ListString(vmsids,"\\,");
	}
	
	private List<String> Ics;
	private String ics;
	public List<String> getIcs()
	{		
		return ObjectHelper.Convert2ListString(ics,"\\,");
	}
	
	@SerializedName("poiid")
	private String PoiId;
	/**
	 * The id is kept as the JSON string and parsed to int on each call; the fragment turns it back
	 * into a string to look up the matching road POI.
	 */
	public int getPoiId() 
	{
		return ObjectHelper.Convert2Int(PoiId);
	}
	
	private List<String> EventIds;
	private String eventids;
	public List<String> getEventIds()
	{		
		return ObjectHelper.Convert2ListString(eventids,"\\,");
	}
	
	private List<String> ServicePoiIds;
	private String servicepoiids;
	public List<String> getServicePoiIds()
	{		
		return ObjectHelper.Convert2ListString(servicepoiids,"\\,");
	}
	
	private PoiTypeEnum PoiType;
	public PoiTypeEnum getPoiType() 
	{
		return PoiType;
	}
	public void setPoiType(PoiTypeEnum poiType) 
	{
		PoiType = poiType;
	}
	
	private String RoadCode;
	public String getRoadCode() 
	{
		return RoadCode;
	}
	public void setRoadCode(String roadCode) 
	{
		RoadCode = roadCode;
	}
	
	private int RoadOldId;
	private int RoadLineId;
	public int getRoadLineId() 
	{
		return RoadLineId;
	}
	public void setRoadLineId(int roadLineId) 
	{
		RoadLineId = roadLineId;
	}
	
	@SerializedName("stationcode")
	private String StationCode;
	public String getStationCode() 
	{
		return StationCode;
	}
	public void setStationCode(String stationCode) 
	{
		StationCode = stationCode;
	}
	
	@SerializedName("coor_x")
	private String coor_x;//经度
	@SerializedName("coor_y")
	private String coor_y;//纬度
	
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
	
	private GeoPoint Coor;
	public GeoPoint getCoor() 
	{
		// Latitude (coor_y) is passed before longitude (coor_x), the reverse of the field order
		// above.
		return ObjectHelper.Convert2GeoPoint(coor_y, coor_x);
	}
	public void setCoor(GeoPoint coor) 
	{
		// GeoPoint keeps degrees times one million as integers, so dividing by 1E6 gives degrees:
		// a latitude of 39915000 becomes 39.915 before it is stored as text.
		coor_y = ObjectHelper.Convert2String(coor.getLatitudeE6() / 1E6);
		coor_x = ObjectHelper.Convert2String(coor.getLongitudeE6() / 1E6);
	}
	
	private List<String> CCTVIds;
	private String cctvids;
	public List<String> getCCTVIds()
	{		
		return ObjectHelper.Convert2ListString(cctvids,"\\,");
	}
	
	@SerializedName("name")
	private String StationName;
	
	public String getStationName() 
	{
		return StationName;
	}

	public void setStationName(String stationName) 
	{
		StationName = stationName;
	}
	
	private TrafficColorEnum TrafficColor;
	@SerializedName("trafficcolor")
	private String trafficColorCode;
	public TrafficColorEnum getTrafficColor() 
	{
		// The result is derived from the JSON trafficcolor code, not from the TrafficColor field,
		// so setTrafficColor does not change what this returns.
		return TrafficColorEnum.getTrafficColorEnum(trafficColorCode);
	}
	public void setTrafficColor(TrafficColorEnum trafficColor) 
	{
		TrafficColor = trafficColor;
	}
	private String Speed;
	public float getSpeed() 
	{
		return ObjectHelper.Convert2Float(Speed);
	}
	
	public void setSpeed(float speed) 
	{		
		// Negative speeds are clamped to zero before being stored as text; for example -3.5f is
		// stored as "0.0" and 42.5f as "42.5".
		if(speed<0)
		{
			speed = 0;
		}
		Speed = speed + "";
	}
	
}
