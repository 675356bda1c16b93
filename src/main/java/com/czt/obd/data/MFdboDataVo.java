/*
 * Holds eight short counters and one float mileage, all zero until set, with a getter and setter
 * for each and no other logic; YhData creates an empty one for each new record.
 */
package com.czt.obd.data;

public class MFdboDataVo {
	/**
	 * A short holds at most 32767, and the setters take a short, so callers must cast wider int
	 * values, and anything past that limit wraps when cast.
	 */
	private short ds = 0;
	private short fuel = 0;
	private short acc = 0;
	private short dec = 0;
	private short change = 0;
	private short hight = 0;
	private short overspeed = 0;
	private short match = 0;
	private float mileage = 0.0f;
	public short getDs() {
		return ds;
	}
	public void setDs(short ds) {
		this.ds = ds;
	}
	public float getMileage() {
		return mileage;
	}
	public void setMileage(float mileage) {
		this.mileage = mileage;
	}
	public short getFuel() {
		return fuel;
	}
	public void setFuel(short fuel) {
		this.fuel = fuel;
	}
	public short getAcc() {
		return acc;
	}
	public void setAcc(short acc) {
		this.acc = acc;
	}
	public short getDec() {
		return dec;
	}
	public void setDec(short dec) {
		this.dec = dec;
	}
	public short getChange() {
		return change;
	}
	public void setChange(short change) {
		this.change = change;
	}
	public short getHight() {
		return hight;
	}
	public void setHight(short hight) {
		this.hight = hight;
	}
	public short getMatch() {
		return match;
	}
	public void setMatch(short match) {
		this.match = match;
	}
	public short getOverspeed() {
		return overspeed;
	}
	public void setOverspeed(short overspeed) {
		this.overspeed = overspeed;
	}
}
