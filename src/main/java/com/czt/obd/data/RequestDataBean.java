/*
 * Bundles the string fields that identify a request, with plain getters and setters and no
 * validation.
 */
package com.czt.obd.data;

public class RequestDataBean {
	/**
	 * All six fields start as null and timestamp is kept as a String, so its format is whatever
	 * the caller stores.
	 */
	private String producer;
	private String authString;
	//请求端IP地址
	private String ipAddr;
	//移动电话
	private String mobileNum;
	private String tdCode;
	//时间戳
	private String timestamp;
	public String getProducer() {
		return producer;
	}
	public void setProducer(String producer) {
		this.producer = producer;
	}
	public String getAuthString() {
		return authString;
	}
	public void setAuthString(String authString) {
		this.authString = authString;
	}
	public String getIpAddr() {
		return ipAddr;
	}
	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}
	public String getMobileNum() {
		return mobileNum;
	}
	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}
	public String getTdCode() {
		return tdCode;
	}
	public void setTdCode(String tdCode) {
		this.tdCode = tdCode;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
