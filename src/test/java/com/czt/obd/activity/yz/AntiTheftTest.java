/*
 * Tests the anti-theft tab of the OBD menu against the first seeded device in Backend.data. Arming
 * and disarming flip that device's guard value and start and stop the warning service. A warning
 * added while the car is armed becomes a notification that opens the warning dialog. tab() sets
 * the saved login name and account type before it builds the menu, then builds the selected tab's
 * activity from the tab spec's intent.
 */
package com.czt.obd.activity.yz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.Backend;
import com.belrero.czt.common.CurrApplication;
import com.czt.obd.service.YuJingXiaoXiService;
import com.czt.obd.view.YuJingXiaoXiDialog;
import com.google.gson.JsonObject;
import com.gx.chezthb.R;
import com.gx.chezthb.WaitFor;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AntiTheftTest {
	static final String USER = "13800000001";

	@Before
	public void server() throws Exception {
		Backend.start();
	}

	/** The OBD menu of a user the platform gate let in: the screen of the tab its button shows, started as the host does. */
	static Activity tab(int button) throws Exception {
		// The saved username and accType "cw" are written before the menu is built, so the menu is
		// created with them already in place.
		RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit().putString("username", USER).commit();
		CurrApplication.getInstance().accType = "cw";
		CwOBDNavigationMenu menu = Robolectric.buildActivity(CwOBDNavigationMenu.class).setup().get();
		((RadioButton) menu.findViewById(button)).setChecked(true);
		// Reads the intent behind the selected tab spec, then builds that activity by hand through
		// Class.forName on its class name.
		Intent content = shadowOf(shadowOf(menu.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		return Robolectric.buildActivity(Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content).setup().get();
	}

	/** The user's device in the stand-in (the first seeded). */
	static JsonObject device() {
		// Reads the live JSON in Backend.data, so guard() reflects the server's current state
		// after each request.
		return Backend.data.getAsJsonArray("obdDevices").get(0).getAsJsonObject();
	}

	static String guard() {
		return device().get("guard").getAsString();
	}

	static YzCarAgainstTheftActivity arm() throws Exception {
		YzCarAgainstTheftActivity screen = (YzCarAgainstTheftActivity) tab(R.id.main_tab_addExam);
		// Waits for the screen's initial load dialog to close before tapping the button.
		WaitFor.state(() -> !screen.mDialog.isShowing());
		screen.findViewById(R.id.btnset).performClick();
		// Requires both that the server has recorded guard "1" and that the screen's dialog has
		// closed, so the toast checked next is the reply to arming.
		WaitFor.state(() -> guard().equals("1") && !screen.mDialog.isShowing());
		assertEquals("车辆设防成功", ShadowToast.getTextOfLatestToast());
		return screen;
	}

	@Test
	public void armingThenDisarmingChangesTheGuardState() throws Exception {
		YzCarAgainstTheftActivity screen = arm();
		Application app = RuntimeEnvironment.getApplication();
		// Arming starts YuJingXiaoXiService, and getNextStartedService consumes that record.
		assertEquals(YuJingXiaoXiService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("车辆防盗已开启", ((TextView) screen.findViewById(R.id.carfdstate)).getText().toString());

		screen.findViewById(R.id.btnset).performClick();
		WaitFor.state(() -> guard().equals("0") && !screen.mDialog.isShowing());
		assertEquals("车辆撤防成功", ShadowToast.getTextOfLatestToast());
		// Disarming stops the same service.
		assertEquals(YuJingXiaoXiService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void aWarningWhileArmedArrivesAsANotificationOpeningTheWarning() throws Exception {
		YzCarAgainstTheftActivity screen = arm();
		Application app = RuntimeEnvironment.getApplication();
		// Builds the service from the intent that arming started, and calls only create on it.
		ServiceController<YuJingXiaoXiService> service = Robolectric.buildService(YuJingXiaoXiService.class,
				shadowOf(app).getNextStartedService()).create();
		JsonObject warning = new JsonObject();
		warning.addProperty("msgType", "102");
		warning.addProperty("msgDesc", "震动");
		// Sets the warning time to today at 21:40:10 in the system zone, as epoch milliseconds;
		// the dialog title must later end with that time of day and the description.
		warning.addProperty("msgTime", LocalDate.now().atTime(21, 40, 10).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
		device().getAsJsonArray("warnings").add(warning);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls for notification id 2, which appears once the service has picked up the new
		// warning.
		WaitFor.state(() -> shadowOf(nm).getNotification(2) != null);
		screen.findViewById(R.id.btnset).performClick();
		// Disarms and destroys the service; the notification is still read from the manager
		// afterwards.
		WaitFor.state(() -> guard().equals("0"));
		service.destroy();
		Notification n = shadowOf(nm).getNotification(2);
		// getSavedIntent unwraps the PendingIntent into the activity intent it would start.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(YuJingXiaoXiDialog.class.getName(), open.getComponent().getClassName());
		YuJingXiaoXiDialog dialog = Robolectric.buildActivity(YuJingXiaoXiDialog.class, open).setup().get();
		assertTrue(((TextView) dialog.findViewById(R.id.page_title)).getText().toString().endsWith("21时40分10秒\n震动"));
	}
}
