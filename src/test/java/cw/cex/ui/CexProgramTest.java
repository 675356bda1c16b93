/*
 * Robolectric tests of the CEX client against the Telematics server started in-process. They cover
 * logging in through the splash and login screens, and starting and stopping per-device connection
 * directors. Connection states change asynchronously, so waitFor polls a condition, sleeping and
 * idling the main looper, until the condition holds or about ten seconds pass. Before each test
 * the default time zone is fixed, the server is started and CEXService is created.
 */
package cw.cex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cwits.testczt.R;

import backend.Telematics;
import cw.cex.integrate.CEXContext;
import cw.cex.integrate.IConnectionDirector;
import cw.cex.integrate.IGlobalConfig;
import cw.cex.integrate.IPreference;
import cw.cex.integrate.KeyValuePair;
import cw.cex.logical.CEXService;
import cw.cex.logical.CreateConnectiondirector;
import cw.cex.ui.util.MD5Tool;

import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CexProgramTest {

	@Before
	public void startServerAndService() throws Exception {
		// Fixed so the position time checked in loggedInDeviceShowsTheCarPosition comes out as the
		// expected wall-clock value, whatever the machine's zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		Telematics.start();
		Robolectric.buildService(CEXService.class).create();
	}

	/**
	 * Polls up to 500 times with 20 ms sleeps, about 10 s in all, and idles the main looper each
	 * round so posted results reach the UI. The final assertTrue fails the test if the condition
	 * never held.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Splash, then the login screen with the device number and password typed and OK pressed. */
	private LoginAvtivity logIn(String password) {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advances the main looper clock by 500 ms so the splash's delayed work can run and start
		// the login screen.
		ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
		LoginAvtivity login = Robolectric.buildActivity(LoginAvtivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.LOGINID)).setText("860001");
		((EditText) login.findViewById(R.id.LOGINPASSWORD)).setText(password);
		login.findViewById(R.id.loginOK).performClick();
		return login;
	}

	@Test
	public void wrongPasswordShowsTheUserPasswordError() throws Exception {
		LoginAvtivity login = logIn("654321");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(login.getString(R.string.connect_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void stopAllSkipsARefusedDeviceAndDestroyingTheServiceStopsEveryAutoLoginOne() throws Exception {
		IGlobalConfig config = CEXContext.getGlobalConfig();
		for (String[] device : new String[][] { { "860001", "123456" }, { "860002", "654321" } }) {
			// Each device gets an MD5 password in its preferences and is added to the global
			// config with the value 1. The waited-for states show that the server accepts the
			// first device and refuses the second.
			CEXContext.getPreference(device[0]).setPreference(new KeyValuePair(IPreference.KEY_PASSWORD, MD5Tool.md5(device[1])));
			config.addDeviceUserName(device[0], 1);
		}
		ServiceController<CEXService> service = Robolectric.buildService(CEXService.class).create();
		IConnectionDirector online = CEXContext.getConnectionDirector("860001"), refused = CEXContext.getConnectionDirector("860002");
		waitFor(() -> online.getConnectionState() == IConnectionDirector.STATE_LOGIN_OK
				&& refused.getConnectionState() == IConnectionDirector.STATE_LOGIN_ERR_USER_PASS);
		// stopAllConnection stops the logged-in director but leaves the refused one in its error
		// state.
		assertTrue(new CreateConnectiondirector().stopAllConnection(config));
		assertEquals(IConnectionDirector.STATE_STOPPED, online.getConnectionState());
		assertEquals(IConnectionDirector.STATE_LOGIN_ERR_USER_PASS, refused.getConnectionState());

		// After a restart and a fresh login, destroying the service moves both directors to
		// STATE_STOPPED, including the refused one that stopAllConnection left alone.
		online.start();
		waitFor(() -> online.getConnectionState() == IConnectionDirector.STATE_LOGIN_OK);
		service.destroy();
		assertEquals(IConnectionDirector.STATE_STOPPED, online.getConnectionState());
		assertEquals(IConnectionDirector.STATE_STOPPED, refused.getConnectionState());
	}

	@Test
	public void loggedInDeviceShowsTheCarPosition() throws Exception {
		LoginAvtivity login = logIn("123456");
		waitFor(login::isFinishing);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// A positive main_sessionID stored in the device's preferences shows that the login
		// completed.
		assertTrue(Integer.parseInt(CEXContext.getPreference("860001").getPreference("main_sessionID").getValue()) > 0);

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		main.findViewById(R.id.button1).performClick();
		TextView info = main.findViewById(R.id.textView1);
		waitFor(() -> info.getText().length() > 0);
		assertEquals("lat:22.8153   lon:108.3275  time：2014-07-31 10:30:00", info.getText().toString());
	}
}
