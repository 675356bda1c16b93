/*
 * Holds one traffic event record as plain String properties, each with a getter and setter.
 * Nothing is validated, converted or defaulted, so every property stays null until its setter is
 * called, and numbers, coordinates and times are kept exactly as the text they were given.
 */
package com.belrero.czt.express;

/**
 * 交通事件模型
 */
public class TShareMDL {
	/**
	 * 事件主键
	 */
	private String eventid;
	/**
	 * 事件创建时间
	 */
	private String createtime;
	/**
	 * 事件坐标y
	 */
	private String coor_y;
	/**
	 * 事件原因名称
	 */
	private String EventCauseName;
	/**
	 * 事件坐标x
	 */
	private String coor_x;
	/**
	 * 交通事件结束时间
	 */
	private String overtime;
	/**
	 * 交通事件描述
	 */
	private String remark;
	/**
	 * 交通事件类型
	 */
	private String Eventtype;
	/**
	 * 桩号开始位置
	 */
	private String StartStake;
	/**
	 * 结束桩号
	 */
	private String EndStake;
	/**
	 * 里程
	 */
	private String miles;
	/**
	 * 事件状态
	 */
	private String EventStatus;
	/**
	 * 事件发生地点
	 */
	private String occplace;
	/**
	 * 交通事件发生时间
	 */
	private String occtime;
	/**
	 * 起点名称
	 */
	private String StartNodeName;
	/**
	 * 结束点名称
	 */
	private String EndNodeName;
	/**
	 * 道路旧路段编号
	 */
	private String roadoldid;
	/**
	 * 路段简称
	 */
	private String shortname;
	
	public String getEventStatus() {
		return EventStatus;
	}
	public void setEventStatus(String eventStatus) {
		// EventStatus and the other capitalised fields are assigned without this. only because the
		// lower-case parameter name differs from the field; giving the parameter the field's exact
		// name would make this a self-assignment and leave the field null.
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
	
	/**
	 * Miles come back as the stored String, so any arithmetic needs the caller to parse it and
	 * cope with null or malformed text.
	 */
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
	/**
	 * Times are returned in whatever format the setter received; no parsing or ordering is applied
	 * here.
	 */
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	
	
	/**
	 * The coordinate is a String, not a number; map or distance code must parse it and handle null
	 * itself.
	 */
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
