/*
 * Holds one driving behaviour message: the sender (user, device, product type), the message type,
 * a description and a time. Only the description and time can be read back. The other four fields
 * have setters but no getters, so nothing in this class reads them.
 */
package com.czt.obd.data;

/**
 * Driving behaviour message of a device.
 */
public class YzDriverBean {
	private String userId;
	private String deviceId;
	private String productType;
	private String msgType;
	private String msgDesc;
	private String msgTime;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgDesc() {
		return msgDesc;
	}

	public void setMsgDesc(String msgDesc) {
		this.msgDesc = msgDesc;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}
}
