/*
 * A serializable bean of five string fields with plain getters and setters and no logic.
 */
package com.belrero.czt.express;

import java.io.Serializable;

public class RemarkMDL implements Serializable{

	/**
	 * Fixed so that serialized instances still match this class after it is recompiled, instead of
	 * depending on a computed value.
	 */
	private static final long serialVersionUID = -1575132948417071523L;

	private String company;
	private String direction;
	private String startendmiles;
	private String phone;
	private String picname;
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public String getStartendmiles() {
		return startendmiles;
	}
	public void setStartendmiles(String startendmiles) {
		this.startendmiles = startendmiles;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPicname() {
		return picname;
	}
	public void setPicname(String picname) {
		this.picname = picname;
	}
	
}
