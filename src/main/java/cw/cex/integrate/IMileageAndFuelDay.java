/*
 * Daily mileage and fuel contract. It covers a fetch controlled by a data-type code, a local-only
 * fetch and a history track request, all over a start and end time. It also keeps a list of query
 * time ranges that can be added to, read back and cleared.
 */
package cw.cex.integrate;

import java.util.ArrayList;

public interface IMileageAndFuelDay {
	
	

	/**
	 * Values for the iDataType argument of getMileageAndFuelDay.
	 */
	int MF_DATA_TYPE_ALL=0;
	int MF_DATA_TYPE_DBI=1;
	int MF_DATA_TYPE_MF=2;
	
	boolean getMileageAndFuelDay(String startTime,String endTime,int iDataType);
	
	boolean getLocalMileageAndFuelDay(String startTime, String endTime);
	
	void getHistoryTrackData(String startTime, String endTime);

	void addQueryTime(String beginTime, String endTime);


	ArrayList<String> getQueryTime();


	void deleteQueryTime();


	void deleteMileageFuelForDay();

}
