/*
 * Exercises the vehicle-data layer after Telematics.start(). Each test begins with a connection
 * director for device 860001 that has reached STATE_LOGIN_OK, then checks one of three things:
 * per-day mileage and fuel, decoded device status, or logging in again after a network error.
 * Setup order matters: the service is created and the default device is set before the director is
 * started, and every test waits for login before it sends requests. Replies arrive through
 * callbacks on other threads, so tests capture them in one-element arrays and poll with waitFor.
 */
package com.czt.obd.data;

import static cw.cex.ui.CexProgramTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import backend.Telematics;
import cw.cex.data.AlarmData;
import cw.cex.data.GlobalConfig;
import cw.cex.data.IProtocolHelper;
import cw.cex.integrate.CEXContext;
import cw.cex.integrate.IConnectionDirector;
import cw.cex.integrate.KeyValuePair;
import cw.cex.logical.CEXService;
import cw.cex.logical.CreateConnectiondirector;
import cw.cex.logical.TransferableData;
import cw.cex.ui.util.MD5Tool;

import java.util.HashMap;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CexDataTest {
	private IConnectionDirector director;

	@Before
	public void logIn() throws Exception {
		// Pinning the default time zone makes formatted times, such as the update time asserted
		// below, independent of the machine running the test.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		Telematics.start();
		// Only onCreate of CEXService runs here; the service is neither started nor bound.
		Robolectric.buildService(CEXService.class).create();
		CEXContext.getGlobalConfig().setDefaultDevice("860001");
		new CreateConnectiondirector().StartNewDirector("860001", MD5Tool.md5("123456"));
		director = CEXContext.getConnectionDirector();
		// Blocks until login succeeds, so no test issues a request on a director that is still
		// connecting.
		waitFor(() -> director.getConnectionState() == IConnectionDirector.STATE_LOGIN_OK);
	}

	@Test
	public void mileageAndFuelOfAMonthComeBackPerDay() throws Exception {
		// A one-element array lets the callback lambda store the reply, because a plain local
		// variable captured by a lambda would have to be effectively final.
		TransferableData[] reply = new TransferableData[1];
		((IProtocolHelper) director).requestServerMileageFuelDataDay(data -> reply[0] = data, "2014-07-01", "2014-07-31", 0);
		waitFor(() -> reply[0] != null);
		HashMap<String, YhData> days = new HashMap<String, YhData>();
		// Pre-fills one empty YhData per day of the month, with keys in the same yyyy-MM-dd form
		// as the request range. For example, d = 2 formats as a zero-padded "02" day.
		for (int d = 1; d <= 31; d++) days.put(String.format("2014-07-%02d", d), new YhData());
		new MileageFuelByDay().putHashMap(reply[0], days);
		// The reply carries six variable key-value pairs for the whole month, fewer than the 31
		// days, so most days get no values.
		assertEquals(6, reply[0].getVariableKVPs().length);
		assertEquals(35.27f, days.get("2014-07-01").getmDbo().getMileage(), 0.0001f);
		assertEquals(28, days.get("2014-07-01").getmDbo().getFuel());
		assertEquals(8.004f, days.get("2014-07-15").getmDbo().getMileage(), 0.0001f);
		assertEquals(90, days.get("2014-07-31").getXstime());
		// Day two has no entry in the reply, so its date field stays blank.
		assertEquals("", days.get("2014-07-02").getmDate());
		// A map holding only the last day shows that putHashMap fills whichever keys it is given,
		// and does not need the whole month present.
		HashMap<String, YhData> lastDay = new HashMap<String, YhData>();
		lastDay.put("2014-07-31", new YhData());
		new MileageFuelByDay().putHashMap(reply[0], lastDay);
		assertEquals(90, lastDay.get("2014-07-31").getXstime());
	}

	@Test
	public void deviceStatusIsDecoded() throws Exception {
		DeviceStatus status = new DeviceStatus();
		// This first isOnline call comes before the wait on dataReceiverfinish. The final
		// assertion calls isOnline again and reads the decoded online flag as 1.
		status.isOnline();
		waitFor(() -> status.dataReceiverfinish == 1);
		assertEquals(9, status.satelliteNum);
		assertEquals("01:02:05", status.startupTime);
		assertEquals("2014-07-31 10:30:00", status.updateTime);
		assertEquals(1, status.isOnline());
	}

	@Test
	public void networkChangeLogsInAgainAfterANetworkErrorAndAlarmsArrive() throws Exception {
		// Stores the current session ID under main_sessionID in this device's preferences before
		// the forced reconnect.
		CEXContext.getPreference("860001").setPreference(new KeyValuePair("main_sessionID", String.valueOf(director.getSessionID())));
		// Port 1 on the same host is used so that the following start fails and drives the
		// director into STATE_NETWORK_ERR.
		director.setServerAddress(GlobalConfig.SERVER_IP, 1);
		director.start();
		waitFor(() -> director.getConnectionState() == IConnectionDirector.STATE_NETWORK_ERR);
		// Restores the real port before the connectivity broadcast, so the login it triggers can
		// reach the server.
		director.setServerAddress(GlobalConfig.SERVER_IP, GlobalConfig.SERVER_PORT);
		AlarmData[] alarm = new AlarmData[1];
		// The alarm receiver is registered before the broadcast so an alarm delivered right after
		// the new login is not missed.
		director.addAlarmReceiver(a -> alarm[0] = a);
		// The bare CONNECTIVITY_ACTION broadcast is the only trigger here; the test expects it
		// alone to move the director from the error state back to STATE_LOGIN_OK.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> director.getConnectionState() == IConnectionDirector.STATE_LOGIN_OK);
		waitFor(() -> alarm[0] != null);
		assertEquals(2, alarm[0].getAlarmType());
		assertTrue(alarm[0].getAccStatus());
	}
}
