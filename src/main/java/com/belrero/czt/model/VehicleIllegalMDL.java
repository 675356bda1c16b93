/*
 * Represents one traffic violation as a serializable bean: its car, place, time, description,
 * payment status, points and three float amounts. Two records count as the same when their punish
 * id and their status both match. hashCode mixes those same two fields, so instances can be
 * deduplicated in hash sets or used as map keys. A record with the same id but a different status
 * counts as a different element.
 */
package com.belrero.czt.model;

import java.io.Serializable;

public class VehicleIllegalMDL implements Serializable{
	private String punishId; // 违法id"punishid": 
	private Integer carType;//小车、大车类型 ：1=小车  2=大车
	private String carCard;/*车牌号码 “carcard”*/
	private String wfdd;/*违法地点 wfdd*/
	private String wfsj;/*违法时间 wfsj*/
	private String wfmc;/*违法描述 wfmc*/
	private String status;/*支付状态jk_j"*/
	private Integer kou_fen;/*违法分数 wfjfs*/
	private String wfcode;  //违法代码
	
	/**
	 * The float amounts default to 0.0 when unset, unlike the Integer fields, which stay null.
	 */
	private float lateFee;//滞纳金
	private float benjin;//罚金
	private float fuwu_fee;
	
	private String userName;  /*用户名 用户姓名*/
	private String searchTime;//查询时间    型如  2007-12-11 20:46:43
	public String getPunishId() {
		return punishId;
	}
	public void setPunishId(String punishId) {
		this.punishId = punishId;
	}
	public Integer getCarType() {
		return carType;
	}
	public void setCarType(Integer carType) {
		this.carType = carType;
	}
	public String getCarCard() {
		return carCard;
	}
	public void setCarCard(String carCard) {
		this.carCard = carCard;
	}
	public String getWfsj() {
		return wfsj;
	}
	public void setWfsj(String wfsj) {
		this.wfsj = wfsj;
	}
	public String getWfdd() {
		return wfdd;
	}
	public void setWfdd(String wfdd) {
		this.wfdd = wfdd;
	}
	public String getWfcode() {
		return wfcode;
	}
	public void setWfcode(String wfcode) {
		this.wfcode = wfcode;
	}

	public Integer getKou_fen() {
		return kou_fen;
	}
	public void setKou_fen(Integer kou_fen) {
		this.kou_fen = kou_fen;
	}
	public float getLateFee() {
		return lateFee;
	}
	public void setLateFee(float lateFee) {
		this.lateFee = lateFee;
	}
	public float getBenjin() {
		return benjin;
	}
	public void setBenjin(float benjin) {
		this.benjin = benjin;
	}
	public float getFuwu_fee() {
		return fuwu_fee;
	}
	public void setFuwu_fee(float fuwu_fee) {
		this.fuwu_fee = fuwu_fee;
	}

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getWfmc() {
		return wfmc;
	}
	public void setWfmc(String wfmc) {
		this.wfmc = wfmc;
	}
	public String getSearchTime() {
		return searchTime;
	}
	public void setSearchTime(String searchTime) {
		this.searchTime = searchTime;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
	@Override
	public boolean equals(Object obj) {
		boolean isequals;
		if(obj == null){
			isequals = false;
		}
		else{
			// Comparing runtime classes instead of using instanceof means a subclass instance
			// never equals a plain VehicleIllegalMDL, which keeps equals symmetric.
			if(this.getClass() == obj.getClass()){
				VehicleIllegalMDL other = (VehicleIllegalMDL)obj;
				if(this.getPunishId().equals(other.getPunishId())&&this.getStatus().equals(other.getStatus()))
					isequals = true;
				else
					isequals = false;
			}
			else{
				isequals = false;
			}
		}
	      return isequals;
	}

	@Override
	public int hashCode() {
		// Uses the usual 31-multiplier mix. For punish id "1" and status "1", h starts at 49, then
		// becomes 31*49+49 = 1568. Equal objects always share a hash, because equals compares the
		// same two fields.
		int h = (punishId == null) ? 0 : punishId.hashCode();
		h = 31 * h + ((status == null) ? 0 : status.hashCode());
		return h;
	}
	
}
