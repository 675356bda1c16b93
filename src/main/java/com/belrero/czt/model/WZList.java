/*
 * Holds one traffic-violation record as plain fields, each with a getter and setter that only read
 * or write that field. No method derives one field from another, so each value is exactly what was
 * last set. Every field starts as null until it is set.
 */
package com.belrero.czt.model;

/**
 * 车辆违章信息类
 */
public class WZList {
	private String city_code;
 	private String code;
 	private String wsh;
 	private String city;
 	private String leixing;
 	private String xingwei;
 	private String didian;
 	private String shijian;
 	/**
 	 * kou_fen and the five fee fields are boxed Integer, so an unset value reads as null rather
 	 * than 0, and unboxing one without a check throws NullPointerException.
 	 */
 	private Integer kou_fen;
 	private Integer fee_benjin;
 	private Integer fee_zhinajin;
 	private Integer fee_fuwu_sp;
 	private Integer fee_fuwu_gx;
 	/**
 	 * fee_total is stored as given. Nothing here computes it from the other fee fields, so it can
 	 * disagree with them if they are set separately.
 	 */
 	private Integer fee_total;
 	/**
 	 * flag is an Integer here, while WeiZhangMDL keeps flag as a String, so copying a record
 	 * between the two classes needs a conversion.
 	 */
 	private Integer flag;
	public String getWsh() {
		return wsh;
	}
	public void setWsh(String wsh) {
		this.wsh = wsh;
	}
	public String getLeixing() {
		return leixing;
	}
	public void setLeixing(String leixing) {
		this.leixing = leixing;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getXingwei() {
		return xingwei;
	}
	public void setXingwei(String xingwei) {
		this.xingwei = xingwei;
	}
	public String getDidian() {
		return didian;
	}
	public void setDidian(String didian) {
		this.didian = didian;
	}
	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getShijian() {
		return shijian;
	}
	public void setShijian(String shijian) {
		this.shijian = shijian;
	}
	public Integer getKou_fen() {
		return kou_fen;
	}
	public void setKou_fen(Integer kou_fen) {
		this.kou_fen = kou_fen;
	}
	public Integer getFee_benjin() {
		return fee_benjin;
	}
	public void setFee_benjin(Integer fee_benjin) {
		this.fee_benjin = fee_benjin;
	}
	public Integer getFee_zhinajin() {
		return fee_zhinajin;
	}
	public void setFee_zhinajin(Integer fee_zhinajin) {
		this.fee_zhinajin = fee_zhinajin;
	}
	public Integer getFee_fuwu_sp() {
		return fee_fuwu_sp;
	}
	public void setFee_fuwu_sp(Integer fee_fuwu_sp) {
		this.fee_fuwu_sp = fee_fuwu_sp;
	}
	public Integer getFee_fuwu_gx() {
		return fee_fuwu_gx;
	}
	public void setFee_fuwu_gx(Integer fee_fuwu_gx) {
		this.fee_fuwu_gx = fee_fuwu_gx;
	}
	public Integer getFee_total() {
		return fee_total;
	}
	public void setFee_total(Integer fee_total) {
		this.fee_total = fee_total;
	}
	public Integer getFlag() {
		return flag;
	}
	public void setFlag(Integer flag) {
		this.flag = flag;
	}
 	
 	

}
