/*
 * Holds one road event record as plain String properties, each with a getter and a setter. Nothing
 * is validated, converted or computed, so times, coordinates, stakes and mileage stay text and
 * callers must parse them.
 */
package com.belrero.czt.express;

public class AtWorkMDL {
	/**
	 * Fields whose names start with a capital letter are assigned in their setters without this.,
	 * because the lower-case parameter name does not shadow them.
	 */
	private String EventStatus;
	private String EventCauseName;
	private String occplace;
	private String remark;
	private String miles;
	private String eventid;
	private String createtime;
	/**
	 * coor_y and coor_x are kept as separate strings, and each field stays null until its setter
	 * runs.
	 */
	private String coor_y;
	private String StartNodeName;
	private String coor_x;
	private String EndStake;
	private String EndNodeName;
	private String shortname;
	private String StartStake;
	private String occtime;
	private String Eventtype;
	private String overtime;
	/**
	 * Same property name as RoadOldMDL's getRoadoldid, whose value the list fragments pass on
	 * under the key roadoldid.
	 */
	private String roadoldid;
	public String getEventStatus() {
		return EventStatus;
	}
	/**
	 * Each setter overwrites the previous value with no check, so the last write wins and null is
	 * stored as null.
	 */
	public void setEventStatus(String eventStatus) {
		EventStatus = eventStatus;
	}
	public String getEventCauseName() {
		return EventCauseName;
	}
	public void setEventCauseName(String eventCauseName) {
		EventCauseName = eventCauseName;
	}
	public String getOccplace() {
		return occplace;
	}
	public void setOccplace(String occplace) {
		this.occplace = occplace;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getMiles() {
		return miles;
	}
	public void setMiles(String miles) {
		this.miles = miles;
	}
	public String getEventid() {
		return eventid;
	}
	public void setEventid(String eventid) {
		this.eventid = eventid;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getCoor_y() {
		return coor_y;
	}
	public void setCoor_y(String coor_y) {
		this.coor_y = coor_y;
	}
	public String getStartNodeName() {
		return StartNodeName;
	}
	public void setStartNodeName(String startNodeName) {
		StartNodeName = startNodeName;
	}
	public String getCoor_x() {
		return coor_x;
	}
	public void setCoor_x(String coor_x) {
		this.coor_x = coor_x;
	}
	public String getEndStake() {
		return EndStake;
	}
	public void setEndStake(String endStake) {
		EndStake = endStake;
	}
	public String getEndNodeName() {
		return EndNodeName;
	}
	public void setEndNodeName(String endNodeName) {
		EndNodeName = endNodeName;
	}
	public String getShortname() {
		return shortname;
	}
	public void setShortname(String shortname) {
		this.shortname = shortname;
	}
	public String getStartStake() {
		return StartStake;
	}
	public void setStartStake(String startStake) {
		StartStake = startStake;
	}
	public String getOcctime() {
		return occtime;
	}
	public void setOcctime(String occtime) {
		this.occtime = occtime;
	}
	public String getEventtype() {
	
		return Eventtype;
	}
	public void setEventtype(String eventtype) {
		Eventtype = eventtype;
	}
	public String getOvertime() {
		
		return overtime;
	}
	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}
	public String getRoadoldid() {
		
		return roadoldid;
	}
	public void setRoadoldid(String roadoldid) {
		this.roadoldid = roadoldid;
	}

}
