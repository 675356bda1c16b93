/*
 * Holds one alarm decoded from a pushed reply record; both values are set once at construction and
 * only read afterwards.
 */
package cw.cex.data;

/**
 * An alarm the server pushes: its type (2 = alarm) and whether the ignition (ACC) was on.
 */
public class AlarmData {
	private byte mAlarmType;
	private boolean mAccStatus;

	public AlarmData(byte alarmType, boolean accStatus) {
		mAlarmType = alarmType;
		mAccStatus = accStatus;
	}

	public byte getAlarmType() {
		return mAlarmType;
	}

	public boolean getAccStatus() {
		return mAccStatus;
	}
}
