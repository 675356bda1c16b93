/*
 * Pairs a road name with an int camera count, exposed through the accessors as the bean properties
 * roadName and cameraNum.
 */
package com.belrero.czt.model;

public class CameraRoadMDL {
	private String roadname;
	private int cameranum;

	public String getRoadName() {
		return roadname;
	}

	public void setRoadName(String roadName) {
		this.roadname = roadName;
	}

	public int getCameraNum() {
		return cameranum;
	}

	public void setCameraNum(int cameraNum) {
		this.cameranum = cameraNum;
	}
}
