/*
 * Asks the server for a car's coordinate, for daily mileage and fuel over a time range, or for
 * device status; each answer reaches the receiver passed in.
 */
package cw.cex.data;

import cw.cex.data.receiver.IAppCarCoordinateReceiver;
import cw.cex.data.receiver.IDeviceStatusReceiver;
import cw.cex.data.receiver.IMileageAndFuelDaysReceiver;

public interface IProtocolHelper {
	boolean requestServerCarCoordinate(IAppCarCoordinateReceiver receiver);
	boolean requestServerMileageFuelDataDay(IMileageAndFuelDaysReceiver receiver, String startTime, String endTime, int iDataType);
	boolean requestServerDeviceStatus(IDeviceStatusReceiver receiver);
}
