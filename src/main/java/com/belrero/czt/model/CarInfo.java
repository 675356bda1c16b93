/*
 * Holds a plate number, its types, vehicle-number suffixes and two int flags; getCarNo is the only
 * accessor that changes the stored value on the way out.
 */
package com.belrero.czt.model;

public class CarInfo {
	private String carNo;// 车牌号
	private String carType;// 号牌种类
	private String carType2;

	private String lastSixNo;// 车架号后六位
	private String lastFourNo;
	/**
	 * Both flags are ints that default to 0, not booleans.
	 */
	private int isServiceCar;
	private int isCompany;

	/**
	 * Prepends "粤" on every read. After setCarNo("B12345"), getCarNo() gives "粤B12345"; a value
	 * that already has the prefix gets a second one, and a null field gives "粤null".
	 */
	public String getCarNo() {
		return "粤" + carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getLastSixNo() {
		return lastSixNo;
	}

	public void setLastSixNo(String lastSixNo) {
		this.lastSixNo = lastSixNo;
	}

	public String getLastFourNo() {
		return lastFourNo;
	}

	public void setLastFourNo(String lastFourNo) {
		this.lastFourNo = lastFourNo;
	}

	public int isServiceCar() {
		return isServiceCar;
	}

	public void setServiceCar(int isServiceCar) {
		this.isServiceCar = isServiceCar;
	}

	public String getCarType2() {
		return carType2;
	}

	public void setCarType2(String carType2) {
		this.carType2 = carType2;
	}

	public int getIsCompany() {
		return isCompany;
	}

	public void setIsCompany(int isCompany) {
		this.isCompany = isCompany;
	}

}
