/*
 * Plain bean for one point of a day's track. It holds latitude and longitude as doubles, speed as
 * a short and the time as a string, each read and written through its getter and setter.
 */
package com.czt.obd.data;

/**
 * Track point of a day: position, speed and time.
 */
public class MileageFuelForDayData {
	private double latitude;
	private double longitude;
	private short speed;
	private String time;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public short getSpeed() {
		return speed;
	}

	public void setSpeed(short speed) {
		this.speed = speed;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
