/*
 * Collects, as serializable strings, the values that a violation-handling request carries: vehicle
 * identity, contact and delivery details, payment and card choices, the violation ids and the
 * fees, plus a float array. Each getter returns its stored field and each setter replaces it.
 * Nothing is validated or derived, so coded choices such as car type or pay type stay as text. The
 * fields declared at the bottom are still in scope for the accessors above them.
 */
package com.belrero.czt.model;

import java.io.Serializable;

public class RequestViolationAgentMDL implements Serializable{
	private String client;
	private String carno;
	private String mobile;
	private String email;
	private String taxno;
	private String postno; 
	private String deliverydate;
	private String deliveryhour;
	private String addr;
	/**
	 * Kept as one string; this class never splits it, so the code that reads it must split on
	 * commas.
	 */
	private String punishidlist;//违法单号以逗号分割（redonfine_12345,redonfine_123456,redonfine_12355),
	private String password; //用户密码
	/**
	 * Held as text, so adding it to other amounts needs parsing first.
	 */
	private String total_fee;//合计  快递费用
	/**
	 * Every new instance starts with ten zeros. The getter hands out this same array, so writes
	 * through it change the object, and the setter replaces it whole without checking its length.
	 */
	private float aboutmonty[]=new float[10];
	
	public float[] getAboutmonty() {
		return aboutmonty;
	}
	public void setAboutmonty(float[] aboutmonty) {
		this.aboutmonty = aboutmonty;
	}
	public String getTotal_fee() {
		return total_fee;
	}
	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getClient() {
		return client;
	}
	public void setClient(String client) {
		this.client = client;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getTaxno() {
		return taxno;
	}
	public void setTaxno(String taxno) {
		this.taxno = taxno;
	}
	public String getCartype() {
		return cartype;
	}
	public void setCartype(String cartype) {
		this.cartype = cartype;
	}
	public String getCarno() {
		return carno;
	}
	public void setCarno(String carno) {
		this.carno = carno;
	}
	public String getRackno() {
		return rackno;
	}
	public void setRackno(String rackno) {
		this.rackno = rackno;
	}
	public String getEngine() {
		return engine;
	}
	public void setEngine(String engine) {
		this.engine = engine;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPunishidlist() {
		return punishidlist;
	}
	public void setPunishidlist(String punishidlist) {
		this.punishidlist = punishidlist;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getYcardtype() {
		return ycardtype;
	}
	public void setYcardtype(String ycardtype) {
		this.ycardtype = ycardtype;
	}
	public String getYcardfee() {
		return ycardfee;
	}
	public void setYcardfee(String ycardfee) {
		this.ycardfee = ycardfee;
	}
	public String getCoupon() {
		return coupon;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public String getIsreceipt() {
		return isreceipt;
	}
	public void setIsreceipt(String isreceipt) {
		this.isreceipt = isreceipt;
	}
	public String getDeliverycity() {
		return deliverycity;
	}
	public void setDeliverycity(String deliverycity) {
		this.deliverycity = deliverycity;
	}
	public String getDeliveryarea() {
		return deliveryarea;
	}
	public void setDeliveryarea(String deliveryarea) {
		this.deliveryarea = deliveryarea;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getPostno() {
		return postno;
	}
	public void setPostno(String postno) {
		this.postno = postno;
	}
	public String getDeliverydate() {
		return deliverydate;
	}
	public void setDeliverydate(String deliverydate) {
		this.deliverydate = deliverydate;
	}
	public String getDeliveryhour() {
		return deliveryhour;
	}
	public void setDeliveryhour(String deliveryhour) {
		this.deliveryhour = deliveryhour;
	}
	private String cartype;//类型 1小车  2大车
	private String rackno;//车架号
	private String engine;// 发动机号
	private String paytype;//付款方式  1快递  2网络
	/**
	 * The codes are text, so compare them with "0", "1" or "2" as strings rather than as integers.
	 */
	private String ycardtype;//易通卡类型：0、不使用易通卡，1、小车易通卡，2、大车易通卡
	private String ycardfee;//易通卡缴纳费用
	private String coupon;//优惠券代码，""或不传
	/**
	 * Holds "0" or "1" as text; null means it was never set.
	 */
	private String isreceipt;//是否开发票：0（不开），1（开）
	private String deliverycity;  // 快递城市、区域接口
	private String deliveryarea;
	
}
