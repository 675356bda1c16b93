/*
 * Plain holder for one speed sample: a speed and a time value. Callers set them through the
 * setters or directly, since the fields are public.
 */
package com.czt.obd.data;

/**
 * Speed sample: speed and minutes.
 */
public class MFSpeedData {
	public short speed;
	public int time;

	public void setSpeed(short speed) {
		this.speed = speed;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
