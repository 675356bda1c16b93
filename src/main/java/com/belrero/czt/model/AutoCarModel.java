/*
 * Mutable record of one vehicle linked to a user, holding sixteen String fields, each with a
 * getter and setter that pass the value through unchanged. Identifiers, flags, states and the
 * creation time are all text, so no type checking, parsing or default applies here, and every
 * field is null until set.
 */
package com.belrero.czt.model;

public class AutoCarModel {
	/**
	 * The id is kept as text rather than as a number, so sorting ids orders them lexically; for
	 * example "10" comes before "9".
	 */
	private String id;//id
	private String userId;//用户id
	private String plateNumber;//车牌号
	private String plateNumberType;/* 号牌种类 */
	private String carFrameNum;/* 车架号 */ 
	private String engineNumber/* 发动机号 */; 
	/**
	 * isMain is a String flag, and this class fixes no values for true or false, so any check must
	 * match the encoding used by whatever code fills it.
	 */
	private String isMain; 
	private String carBrand;/* 车品牌 */ 
	private String autoVehicle;/* 车类型 */ 
	private String autoType;/* 车型 */ 
	private String autoColour;/* 车颜色 */ 
	/**
	 * createDate is a String with no enforced format, so sorting these values follows time order
	 * only if every value uses one fixed-width layout.
	 */
	private String createDate;/* 创建时间 */ 
	private String workerNo; 
	private String autoState; 
	private String userType; 
	private String userState;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public String getPlateNumberType() {
		return plateNumberType;
	}
	public void setPlateNumberType(String plateNumberType) {
		this.plateNumberType = plateNumberType;
	}
	public String getCarFrameNum() {
		return carFrameNum;
	}
	public void setCarFrameNum(String carFrameNum) {
		this.carFrameNum = carFrameNum;
	}
	public String getEngineNumber() {
		return engineNumber;
	}
	public void setEngineNumber(String engineNumber) {
		this.engineNumber = engineNumber;
	}
	public String getIsMain() {
		return isMain;
	}
	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}
	public String getCarBrand() {
		return carBrand;
	}
	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}
	public String getAutoVehicle() {
		return autoVehicle;
	}
	public void setAutoVehicle(String autoVehicle) {
		this.autoVehicle = autoVehicle;
	}
	public String getAutoType() {
		return autoType;
	}
	public void setAutoType(String autoType) {
		this.autoType = autoType;
	}
	public String getAutoColour() {
		return autoColour;
	}
	public void setAutoColour(String autoColour) {
		this.autoColour = autoColour;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getWorkerNo() {
		return workerNo;
	}
	public void setWorkerNo(String workerNo) {
		this.workerNo = workerNo;
	}
	public String getAutoState() {
		return autoState;
	}
	public void setAutoState(String autoState) {
		this.autoState = autoState;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getUserState() {
		return userState;
	}
	public void setUserState(String userState) {
		this.userState = userState;
	}
}
