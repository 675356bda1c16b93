/*
 * Carries five vehicle fields as Strings, all set together through the constructor and changeable
 * later through setters that store values unchanged.
 */
package com.belrero.czt.model;

public class AnnualStepOneInfo {
	private String carNo;
	private String carType;
	private String carType2;
	private String lastSix;
	private String is_sedan;

	/**
	 * Declaring this constructor removes Java's implicit no-argument one, so each instance needs
	 * all five values in this order. carType and carType2 are adjacent Strings, so swapped
	 * arguments still compile.
	 */
	public AnnualStepOneInfo(String carNo, String carType, String carType2,
			String lastSix, String is_sedan) {
		this.carNo = carNo;
		this.carType = carType;
		this.carType2 = carType2;
		this.lastSix = lastSix;
		this.is_sedan = is_sedan;
	}

	public String getCarNo() {
		return carNo;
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

	public String getCarType2() {
		return carType2;
	}

	public void setCarType2(String carType2) {
		this.carType2 = carType2;
	}

	public String getLastSix() {
		return lastSix;
	}

	public void setLastSix(String lastSix) {
		this.lastSix = lastSix;
	}

	public String getIs_sedan() {
		return is_sedan;
	}

	public void setIs_sedan(String is_sedan) {
		this.is_sedan = is_sedan;
	}

}
