/*
 * Callback for a daily mileage and fuel reply, given as the raw record.
 */
package cw.cex.data.receiver;

import cw.cex.logical.TransferableData;

public interface IMileageAndFuelDaysReceiver {
	void OnReceivedMileageAndFuelDays(TransferableData data);
}
