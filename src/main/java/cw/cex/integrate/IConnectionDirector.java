/*
 * Contract for one device's server connection. It covers identity and session getters, setters for
 * server address, credentials and start type, and registration of listeners and alarm receivers.
 * It also covers lifecycle calls (create, start, reLogin, stop, delete) and queries for mileage,
 * fuel, maintenance, insurance and inspection data. CEXContext stores one implementation per cex
 * number and reads getConnectionState and getCexNumber to decide which users count as online.
 */
package cw.cex.integrate;

import android.app.Activity;

import cw.cex.data.receiver.IAlarmReceiver;

public interface IConnectionDirector {
	
	/**
	 * Values returned by getConnectionState. CEXContext treats STATE_INITIAL and STATE_STOPPED as
	 * offline and every other value as online.
	 */
	int STATE_INITIAL = 1;
	int STATE_LOGIN_OK = 2;
	int STATE_LOGIN_ERR_NORESPONSE =3;
	int STATE_LOGIN_ERR_USER_PASS = 4;
	int STATE_NETWORK_ERR=5;
	int STATE_STARTED=6;
	int STATE_STOPPED=7;
	int STATE_ALREADY_LOGIN = 8;
	int STATE_LOGIN_FAILED=9;
	
	/**
	 * Values for setStartType.
	 */
	int START_TYPE_DEFAULT = 0;
	int START_TYPE_USER_REGISTER = 1;

	/**
	 * Business identifiers. BusinessRecordREQ takes a short, so these int constants need a cast
	 * when passed to it.
	 */
	int BUSSINESS_ROAD_SIDE_RESCUE=1;
	int BUSSINESS_NAVI_SERVICE=2;
	int BUSSINESS_INSURANCE_CONSULT=3;
	int BUSSINESS_QUERY_SUROUNDING=4;
    int BUSSINESS_RESERVE_SERVICE=5;
	
	/**
	 * Options accepted by requestServerRescueConfirm.
	 */
	int RESCUE_CONFIRM_CANCEL = 0;
	int RESCUE_CONFIRM_OK = 1;
	int RESCUE_CONFIRM_AUTO = 2;

	String getCexNumber();
	String getSubCenterID();
	String getDriverName();
	String getAssociatedCEXNumber();
	String getVehicleSerialNumber();
	int getSessionID();
	int getConnectionState();
	
	void setMainActivity(Activity arg);
	void setServerAddress(String sIP,int iPort);
	void setStartType(int iStartType);
	void setUserName(String arg);
	void setPassword(String arg);
	void setSessionID(int iSessionID);
	void setCexNumber(String arg);
	
	
	boolean addConnectionDirectorListener(IConnectionDirectorListener iConnectionDirectorListener);
	boolean removeConnectionDirectorListener(IConnectionDirectorListener iConnectionDirectorListener);
	boolean addAlarmReceiver(IAlarmReceiver alarmReceiver);
	boolean removeAlarmReceiver(IAlarmReceiver alarmReceiver);

	
	int createConnectionDirector();
	boolean deleteConnectionDirector();
	boolean start();
	boolean reLogin(int isreConn);
	boolean stop();
	
	
	int BusinessRecordREQ(short BussinessID);
	double getTotalMileage();
	double getTotalFuelComsumption();
	float getMileageCorrectionFactor();
	float getFuelCorrectionFactor();
	String GetNextMaintenanceDate();
	double GetNextMaintenanceMileage();
	String GetInsuranceExpireDate();
	String GetCarAnnualExamDate();
	
	
	boolean requestServerRescueConfirm(int option);

	short getLoginFailedCode();
	
}
