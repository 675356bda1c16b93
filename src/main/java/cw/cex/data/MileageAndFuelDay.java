/*
 * Answers every month-total query with a fixed value, whatever times are passed. The correction
 * factors are 1, the list is empty, and fuel, mileage and time totals are zero. Opening or closing
 * a database, and checking whether data exists, all give false.
 */
package cw.cex.data;

import cw.cex.integrate.IMileageAndFuelMonth;
import cw.cex.integrate.MileageAndFuelData;

import java.util.ArrayList;

/**
 * Month totals of one device user; no local database is kept, so there is nothing to total.
 */
public class MileageAndFuelDay implements IMileageAndFuelMonth {

	public MileageAndFuelDay(String userName) {
	}

	public float getFuelCorrectionFactor() { return 1; }
	public float getMileageCorrectionFactor() { return 1; }
	public boolean openDatabase() { return false; }
	public boolean closeDatabase() { return false; }
	public ArrayList<MileageAndFuelData> getMileageAndFuelMonth(String startTime, String endTime) { return new ArrayList<MileageAndFuelData>(); }
	public boolean isExistData(String startTime) { return false; }
	public double getCountFuel(String startTime, String endTime) { return 0; }
	public double getCountMileage(String startTime, String endTime) { return 0; }
	public int getCountTime(String startTime, String endTime) { return 0; }
}
