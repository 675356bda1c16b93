// Stand-in for the Baidu location options: accepted and not used (the stand-in client reports one fix per start).
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void setProdName(String name) {
	}

	public void setScanSpan(int millis) {
	}
}
