/*
 * Carries one weather entry as plain fields, each with a getter and setter and no logic between
 * them. The two temperatures are primitive int, so an unset one reads 0, while every String field
 * stays null until it is set.
 */
package com.belrero.czt.model;

public class WeatherMDL {
	
	private String completeId;
	/**
	 * Bpic starts with a capital letter, so setBpic assigns it without this, and its accessor pair
	 * is getBpic/setBpic.
	 */
	private String Bpic;
	private String pic;
	private String date;
	/**
	 * lowTemperature and highTemperature are never checked against each other, so low can be set
	 * above high.
	 */
	private int lowTemperature;
	private int highTemperature;
	private String keyDesc;
	private String wind;
	private String wash;//洗车指数
	private String washDesc;//洗车描述
	/**
	 * The accessors for the m-prefixed fields are named getmCityString/setmCityString and
	 * getmComIdString/setmComIdString, keeping the lower-case m.
	 */
	private String mCityString;//区县的名字
	private String mComIdString;//区县的代码
	public String getCompleteId() {
		return completeId;
	}
	public void setCompleteId(String completeId) {
		this.completeId = completeId;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public int getLowTemperature() {
		return lowTemperature;
	}
	public void setLowTemperature(int lowTemperature) {
		this.lowTemperature = lowTemperature;
	}
	public int getHighTemperature() {
		return highTemperature;
	}
	public void setHighTemperature(int highTemperature) {
		this.highTemperature = highTemperature;
	}
	public String getKeyDesc() {
		return keyDesc;
	}
	public void setKeyDesc(String keyDesc) {
		this.keyDesc = keyDesc;
	}
	public String getBpic() {
		return Bpic;
	}
	public void setBpic(String bpic) {
		Bpic = bpic;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getWash() {
		return wash;
	}
	public void setWash(String wash) {
		this.wash = wash;
	}
	public String getWashDesc() {
		return washDesc;
	}
	public void setWashDesc(String washDesc) {
		this.washDesc = washDesc;
	}
	public String getWind() {
		return wind;
	}
	public void setWind(String wind) {
		this.wind = wind;
	}
	public String getmCityString() {
		return mCityString;
	}
	public void setmCityString(String mCityString) {
		this.mCityString = mCityString;
	}
	public String getmComIdString() {
		return mComIdString;
	}
	public void setmComIdString(String mComIdString) {
		this.mComIdString = mComIdString;
	}
	
	
}
