/*
 * Monthly mileage and fuel contract. It offers database open and close calls, correction factors,
 * per-range record lists, an existence check and range totals for fuel, mileage and time.
 * CEXContext gives out one instance per user name.
 */
package cw.cex.integrate;

import java.util.ArrayList;

public interface IMileageAndFuelMonth {
	
	public float getFuelCorrectionFactor();

	public float getMileageCorrectionFactor();

	boolean openDatabase();

	boolean closeDatabase();

	ArrayList<MileageAndFuelData> getMileageAndFuelMonth(String string,
			String endTime);

	boolean isExistData(String startTime);

	
	double getCountFuel(String startTime, String endTime);
	
	double getCountMileage(String startTime, String endTime);
	
	int getCountTime(String startTime, String endTime);

}
