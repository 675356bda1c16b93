/*
 * A serializable bean of string fields describing one road entry, passed between screens inside
 * RemarkMDL2. Several fields drive behavior elsewhere: areano decides whether
 * PearlRiverListFragment keeps an entry, roadoldid links it to its RoadStatusMDL and to the detail
 * screen, and iconfile and startend feed RoadOldAdapter's row display.
 */
package com.belrero.czt.express;

import java.io.Serializable;

public class RoadOldMDL implements Serializable{

	private static final long serialVersionUID = -7058834458490653236L;
	
	private String status;
	private String remark;
	public String getStatus() {
		return status;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	private String miles;
	public String getMiles() {
		return miles;
	}
	public void setMiles(String miles) {
		this.miles = miles;
	}
	private String coor_y;
	public String getCoor_y() {
		return coor_y;
	}
	public void setCoor_y(String coor_y) {
		this.coor_y = coor_y;
	}

	private String coor_x;
	public String getCoor_x() {
		return coor_x;
	}
	public void setCoor_x(String coor_x) {
		this.coor_x = coor_x;
	}

	private String newcode;
	public String getNewcode() {
		return newcode;
	}
	public void setNewcode(String newcode) {
		this.newcode = newcode;
	}
	
	/**
	 * RoadOldAdapter treats the literal text "null" here as empty.
	 */
	private String startend;
	public String getStartend() {
		return startend;
	}
	public void setStartend(String startend) {
		this.startend = startend;
	}
	private String seq;
	public String getSeq() {
		return seq;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	private String shortname;
	public String getShortname() {
		return shortname;
	}
	public void setShortname(String shortname) {
		this.shortname = shortname;
	}
	/**
	 * PearlRiverListFragment calls equals on this value, so it must be non-null for entries passed
	 * there.
	 */
	private String areano;
	public String getAreano() {
		return areano;
	}
	public void setAreano(String areano) {
		this.areano = areano;
	}
	/**
	 * Used both to look up the matching status and as the "roadoldid" extra for the detail screen.
	 */
	private String roadoldid;
	public String getRoadoldid() {
		return roadoldid;
	}
	public void setRoadoldid(String roadoldid) {
		this.roadoldid = roadoldid;
	}
	private String cctvnumber;
	public String getCctvnumber() {
		return cctvnumber;
	}
	public void setCctvnumber(String cctvnumber) {
		this.cctvnumber = cctvnumber;
	}
	/**
	 * Expected to contain a dot, because the icon's drawable name is everything before the first
	 * one.
	 */
	private String iconfile;
	public String getIconfile() {
		return iconfile;
	}
	public void setIconfile(String iconfile) {
		this.iconfile = iconfile;
	}
	private String roadoldcode;
	public String getRoadoldcode() {
		return roadoldcode;
	}
	public void setRoadoldcode(String roadoldcode) {
		this.roadoldcode = roadoldcode;
	}
}
