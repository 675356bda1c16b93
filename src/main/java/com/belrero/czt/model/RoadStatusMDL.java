/*
 * Pairs a time string with a status value string, both stored exactly as set and null until
 * assigned.
 */
package com.belrero.czt.model;

/**
 * 路况状态数据模版
 */
public class RoadStatusMDL {
	
	private String creattime;// 时间
	private String value;// 状态值
	
	public String getCreattime() {
		return creattime;
	}

	public void setCreattime(String creattime) {
		this.creattime = creattime;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
