/*
 * Callback for a device status reply, given as the record's fixed key-value pairs.
 */
package cw.cex.data.receiver;

import cw.cex.integrate.KeyValuePair;

public interface IDeviceStatusReceiver {
	void OnReceivedDeviceStatus(KeyValuePair[] status);
}
