/*
 * Callback that receives each alarm the connection decodes from a pushed record.
 */
package cw.cex.data.receiver;

import cw.cex.data.AlarmData;

public interface IAlarmReceiver {
	void onReceivedCarAlarm(AlarmData alarmData);
}
