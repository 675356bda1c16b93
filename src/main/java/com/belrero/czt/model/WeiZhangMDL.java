/*
 * Holds one traffic-violation record with the same fields as WZList, plus clbj and carno. It
 * implements Serializable, so instances can be written and read with Java serialization. Each
 * accessor only reads or writes its own field, and no value is derived or checked.
 */
package com.belrero.czt.model;

import java.io.Serializable;

/**
 * 车辆违章信息类
 */
public class WeiZhangMDL implements Serializable {

	/**
	 * The fixed serialVersionUID keeps serialized instances readable across builds while it stays
	 * the same. Changing it makes earlier serialized forms fail to deserialize, and so does
	 * changing a field's type incompatibly.
	 */
	private static final long serialVersionUID = -3110479172342758703L;
	private String leixing;
    private String clbj;//处理标记
    private String carno;//车牌号
    private String code;
    private String wsh;
	private String city;
	private String xingwei;
	private String didian;
	private String shijian;
	/**
	 * As in WZList, the points and fee fields are boxed Integer and read null when unset.
	 */
	private Integer kou_fen;
	private Integer fee_benjin;
	private Integer fee_zhinajin;
	private Integer fee_fuwu_sp;
	private Integer fee_fuwu_gx;
	/**
	 * fee_total is stored as given, not summed from the fee fields above.
	 */
	private Integer fee_total;
	/**
	 * flag is a String here but an Integer in WZList.
	 */
	private String flag;
	private String city_code;
	public String getCarno() {
		return carno;
	}
	public void setCarno(String carno) {
		this.carno = carno;
	}
	public String getClbj() {
		return clbj;
	}
	public void setClbj(String clbj) {
		this.clbj = clbj;
	}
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
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
}
