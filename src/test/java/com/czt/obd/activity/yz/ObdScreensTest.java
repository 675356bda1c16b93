/*
 * Covers the remaining OBD menu tabs for a logged-in "cw" user: the health check with its fault
 * list and history, monthly fuel and recent trip figures, and weekly driving counts and reminders.
 * It also covers a data card's usage ring and recharge pages for a "bdy" user. AsyncTasks run
 * inline and each screen is built from the intent the previous one started, so most checks need
 * only a looper idle rather than polling.
 */
package com.czt.obd.activity.yz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import backend.Backend;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.webservice.WebServiceBase;
import com.czt.obd.activity.ProductShow;
import com.czt.obd.view.RoundProgressView;
import com.google.gson.JsonArray;
import com.gx.chezthb.R;
import com.gx.chezthb.WaitFor;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ObdScreensTest {
	@Before
	public void loggedIn() throws Exception {
		Backend.start();
		// Runs AsyncTask work on the calling thread, so a task finishes inside the call that
		// starts it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit().putString("username", "13800000001").commit();
		CurrApplication.getInstance().accType = "cw";
	}

	/**
	 * Builds a fresh row view for the position and reads one TextView from it; this works for
	 * ListView and GridView alike.
	 */
	static String row(android.widget.AbsListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** The screen of the OBD menu's tab under the button, started as the host does (it runs no tab content). */
	static Activity tab(int button) throws Exception {
		CwOBDNavigationMenu menu = Robolectric.buildActivity(CwOBDNavigationMenu.class).setup().get();
		((RadioButton) menu.findViewById(button)).setChecked(true);
		return content(menu.getTabHost());
	}

	static Activity content(TabHost tabs) throws Exception {
		// The tab host runs no tab content, so the selected spec's intent is built into its
		// activity here; this is used for both the OBD menu and the flows screen.
		Intent content = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
		return Robolectric.buildActivity(Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content).setup().get();
	}

	static <T extends Activity> T next(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	static void check(YzMalfunctionCheckActivity a) throws Exception {
		a.findViewById(R.id.mal_btn_begincheck).performClick();
		// The check counts as finished once the begin button is visible again.
		WaitFor.state(() -> a.findViewById(R.id.mal_btn_begincheck).getVisibility() == View.VISIBLE);
	}

	@Test
	public void healthCheckListsTheFaultsScoresAndKeepsHistory() throws Exception {
		YzMalfunctionCheckActivity a = (YzMalfunctionCheckActivity) tab(R.id.main_tab_check);
		check(a);
		assertEquals("本次检测90分，发现2个故障。", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.mal_llbtn_ryex).performClick();
		ListView faults = next(a, YzMalfunctionCheckDetailActivity.class).findViewById(R.id.mal_detail_list);
		assertEquals(2, faults.getCount());
		// Position 1 is the second of the two faults.
		assertEquals("C0041", row(faults, 1, android.R.id.text1));
		assertEquals("右前轮速传感器电路故障", row(faults, 1, android.R.id.text2));

		// Emptying the faults of the first obdData entry makes the second check find none and
		// score 100.
		Backend.data.getAsJsonArray("obdData").get(0).getAsJsonObject().add("faults", new JsonArray());
		check(a);
		assertEquals("本次检测100分,车况良好", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.history_search).performClick();
		YzHistorySearchActivity history = next(a, YzHistorySearchActivity.class);
		ListView checks = history.findViewById(R.id.history_list);
		// Two history entries, one for each check run above.
		assertEquals(2, checks.getCount());
		checks.performItemClick(null, 0, 0);
		// The detail for history item 0 leaves its fault button without a click listener, while
		// item 1 keeps one.
		assertFalse(next(history, YzHistoryDetailActivity.class).findViewById(R.id.mal_llbtn_ryex).hasOnClickListeners());
		checks.performItemClick(null, 1, 1);
		YzHistoryDetailActivity first = next(history, YzHistoryDetailActivity.class);
		assertEquals("88.5℃", ((TextView) first.findViewById(R.id.xdc_sw)).getText().toString());
		first.findViewById(R.id.mal_llbtn_ryex).performClick();
		// The TAG extra lists the fault codes each followed by a comma, trailing comma included.
		assertEquals("C0020,C0041,", shadowOf(first).getNextStartedActivity().getStringExtra("TAG"));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void monthsFuelAndTheRecentTrip() throws Exception {
		Activity a = tab(R.id.main_tab_message);
		// Idling runs the posted UI updates before the text views are read.
		ShadowLooper.idleMainLooper();
		assertEquals("42.50Km", text(a, R.id.all_mouth_mile));
		assertEquals("3.4L", text(a, R.id.all_mouth_haoyou));
		assertEquals("平均耗油\n8.0L/100km", text(a, R.id.ping_jun_hy));
		assertEquals("驾驶时长\n00:51:00", text(a, R.id.jia_shi_shch));
		assertEquals("70", text(a, R.id.xingg_ji_fenshu));
		assertEquals("27.54", text(a, R.id.ben_ci_hf));
		a.findViewById(R.id.recent_trip).performClick();
		YzOilDetectionDetailActivity trips = next(a, YzOilDetectionDetailActivity.class);
		ShadowLooper.idleMainLooper();
		ListView list = trips.findViewById(R.id.oil_trip_list);
		assertEquals(1, list.getCount());
		assertEquals("里程42.5km  油耗3.4L", row(list, 0, android.R.id.text2));
	}

	@Test
	public void weeksDrivingCountsAndReminders() throws Exception {
		Activity a = tab(R.id.main_tab_settings);
		ShadowLooper.idleMainLooper();
		GridView grid = a.findViewById(R.id.grid);
		String counts = "";
		// Joins each grid cell's count with a trailing space, in adapter order.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) counts += row(grid, i, R.id.mnum) + " ";
		assertEquals("2次 1次 3次 0次 1次 0次 4次 ", counts);
		YzDriverOptimizeActivity reminders = Robolectric.buildActivity(YzDriverOptimizeActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		ListView list = reminders.findViewById(R.id.list_view);
		assertEquals(3, list.getCount());
		assertEquals("【提醒】亲爱的车主,\n2026-12-10 08:15 你在驾驶爱车时 急加速 ;请注意安全驾驶！", row(list, 0, R.id.createdateone));
	}

	@Test
	public void dataCardShowsUsedOfTotalAndTheRechargePage() throws Exception {
		// Overrides the @Before login with another user and account type "bdy" for this test only.
		RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit().putString("username", "13800001404").commit();
		CurrApplication.getInstance().accType = "bdy";
		Activity driving = tab(R.id.main_tab_settings);
		// The right title button on the driving tab opens the flows screen.
		driving.findViewById(R.id.btnBaseRight).performClick();
		YzFlowsActivity tabs = next(driving, YzFlowsActivity.class);
		YzFlowsSet flows = (YzFlowsSet) content(tabs.getTabHost());
		RoundProgressView ring = flows.findViewById(R.id.round_progress_view);
		// The ring animates toward its target, so this advances the looper one second at a time,
		// up to 20 times, until progress reaches 713.5; that is 1024.0 - 310.5, the remaining
		// amount, while the description shows used of total.
		for (int i = 0; i < 20 && ring.getProgress() != 713.5f; i++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("310.5/1024.0", ring.getContentDescription());
		assertEquals(1024f, ring.getMax(), 0);
		((RadioButton) tabs.findViewById(R.id.main_tab_myacc)).setChecked(true);
		WebView pay = content(tabs.getTabHost()).findViewById(R.id.webview);
		assertEquals(WebServiceBase.HOST + "html/mobile/pay/pay.jsp?cardNo=1064887654321",
				shadowOf(pay).getLastLoadedUrl().split("&")[0]);
		WebView product = Robolectric.buildActivity(ProductShow.class).setup().get().findViewById(R.id.webView1);
		assertEquals(WebServiceBase.HOST + "app/alipay/showProduct.jsp?openid=xxxxxxxxxxx", shadowOf(product).getLastLoadedUrl());
	}
}
