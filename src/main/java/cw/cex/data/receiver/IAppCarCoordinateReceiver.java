/*
 * Callback for a car coordinate reply, given as the raw record.
 */
package cw.cex.data.receiver;

import cw.cex.logical.TransferableData;

public interface IAppCarCoordinateReceiver {
	void OnReceivedAppCarCoordinate(TransferableData data);
}
