/*
 * Checks the violation screens against backend data. It covers the plate tabs and lists of the
 * newer history screen and a refresh after a record is added to the backend's data. It also covers
 * the empty-page picture, the older list and its detail, the unhandled and handled lists, and the
 * hot-spot screen opened from a notification. Most tests start logged in through MainScreenTest's
 * splash helpers. list and row reach pager pages as plain children of the ViewPager and read rows
 * straight from their adapters.
 */
package com.gx.chezthb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.Backend;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.sqlserver.AppConfigDAL;
import com.belrero.czt.test.home.CztActivity3;
import com.belrero.czt.test.home.MainScreenTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViolationsTest {
	@Before
	public void server() throws Exception {
		Backend.start();
		// AsyncTasks then run their background part at once on the calling thread. Tests only need
		// to idle the main looper for the results posted back.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Logs in from the start: the splash screen with saved credentials. */
	public static void login(String user, String password) throws Exception {
		MainScreenTest.splash(user, password);
	}

	/** The list of the pager's page that shows the plate's violations (the first such page). */
	static ListView list(View root, int pagerId, String plate) {
		ViewPager pager = (ViewPager) root.findViewById(pagerId);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.lvmyillegalhasdo);
			// Only a page with at least one row can match, since the plate is read from row 0.
			// null comes back when no page shows the plate.
			if (list.getAdapter().getCount() > 0 && row(list, 0, R.id.tv1337_carno).equals(plate)) return list;
		}
		return null;
	}

	static String row(ListView list, int position, int id) {
		// Asks the adapter for a freshly made row view, with no view to reuse, and reads the given
		// child's text. It therefore sees what the adapter would show now, not an on-screen view.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void myViolationsListThePlatesAndTheRefreshBringsANewOne() throws Exception {
		CztActivity3 main = MainScreenTest.mainScreen(MainScreenTest.splash("13800000001", "123456"));
		// Clears an intent already queued by the main screen, so the next call returns the one the
		// click below starts.
		shadowOf(main).getNextStartedActivity();
		((ViewPager) main.findViewById(R.id.carinfo_item)).getChildAt(0).findViewById(R.id.czt_line_untreated).performClick();
		HistoryIllegalNewActivity a = Robolectric.buildActivity(HistoryIllegalNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		idle();
		// One plate button is expected per plate of this user.
		assertEquals(2, ((RadioGroup) a.findViewById(R.id.title_car_no)).getChildCount());
		ListView b = list(a.getWindow().getDecorView(), R.id.vp2, "粤B67890");
		assertEquals(1, b.getAdapter().getCount());
		assertEquals("行为：闯红灯", row(b, 0, R.id.tv1337_xw));
		ListView list = list(a.getWindow().getDecorView(), R.id.vp2, "粤A12345");
		assertEquals(2, list.getAdapter().getCount());

		JsonObject added = JsonParser.parseString("{\"pecNum\":\"4501003\",\"plateNumber\":\"粤A12345\",\"plateNumberType\":2,"
				+ "\"pecDesc\":\"不按导向车道行驶\",\"pecAddr\":\"广州市黄埔大道\",\"pecDate\":\"2026-12-10 08:30:00\","
				+ "\"pecScore\":2,\"corpus\":100.0,\"lateFee\":0.0,\"clbj\":\"0\",\"jkbj\":\"0\"}").getAsJsonObject();
		// The record goes into the backend's shared data. The finally block takes it out again, so
		// later tests still see two rows for this plate.
		Backend.data.getAsJsonArray("violations").add(added);
		try {
			// Selects the plate's tab by its tag, then the right title button refreshes. The list
			// found earlier is checked again, so the refresh must update that same adapter.
			a.findViewById(R.id.title_car_no).findViewWithTag("粤A12345").performClick();
			idle();
			a.findViewById(R.id.btnBaseRight).performClick();
			idle();
			assertEquals("刷新完成", ShadowToast.getTextOfLatestToast());
			assertEquals(3, list.getAdapter().getCount());
		} finally {
			Backend.data.getAsJsonArray("violations").remove(added);
		}
	}

	@Test
	public void aPlateWithoutViolationsShowsTheEmptyPicture() throws Exception {
		login("13800000002", "abc123");
		Intent intent = new Intent().putExtra("newWz", true).putExtra("carNo", "粤A54321");
		HistoryIllegalNewActivity a = Robolectric.buildActivity(HistoryIllegalNewActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.vp2);
		View page = pager.getChildAt(0);
		// The pager may hold another plate's page first, so a page whose list has rows is passed
		// over for the second child.
		if (((ListView) page.findViewById(R.id.lvmyillegalhasdo)).getAdapter().getCount() > 0) page = pager.getChildAt(1);
		assertEquals(View.GONE, page.findViewById(R.id.tv1424_1).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.btn1514_1).getVisibility());
		// The page's first child must carry the no-violation background, which is checked through
		// the resource id the drawable was made from.
		assertEquals(R.drawable.bg_no_violation, shadowOf(((ViewGroup) page).getChildAt(0).getBackground()).getCreatedFromResId());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theOlderListOpensAViolationsDetail() throws Exception {
		login("13800000001", "123456");
		HistoryIllegal list = Robolectric.buildActivity(HistoryIllegal.class, new Intent().putExtra("carno", "粤A12345")).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv1378_historyillegal);
		assertEquals(2, lv.getAdapter().getCount());
		// Clicks row 1, whose record holds the values that the detail screen's fields are compared
		// with below.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		Intent detail = shadowOf(list).getNextStartedActivity();

		IllegalDetailActivity a = Robolectric.buildActivity(IllegalDetailActivity.class, detail).setup().get();
		assertEquals("粤A12345", text(a, R.id.tv1620_1));
		assertEquals("2026-10-21", text(a, R.id.tv1620_2));
		assertEquals("广州市环市东路", text(a, R.id.tv1620_3));
		assertEquals("200.0", text(a, R.id.tv1620_5));
		assertEquals("3", text(a, R.id.tv1620_6));
	}

	@Test
	public void unhandledViolationsListPerPlateAndOfferTheAgency() throws Exception {
		login("13800000001", "123456");
		SeeMyIllegaNewActivity a = Robolectric.buildActivity(SeeMyIllegaNewActivity.class, new Intent().putExtra("carno", "粤A12345")).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.vp1);
		ListView list = (ListView) pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.lvmyillegalnew);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("地点：广州市天河路", ((TextView) row.findViewById(R.id.tv1337_dz)).getText().toString());
		assertEquals("11.2", ((TextView) row.findViewById(R.id.btn1337_time1)).getText().toString());
		row.findViewById(R.id.btn1337_cando).performClick();
		assertEquals(IllegalFwxzActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		SeeMyIllegalHasDoActivity handled = Robolectric.buildActivity(SeeMyIllegalHasDoActivity.class, new Intent().putExtra("carno", "粤B67890")).setup().get();
		ListView done = (ListView) handled.findViewById(R.id.lvmyillegalhasdo);
		assertEquals(1, done.getAdapter().getCount());
		assertEquals("地点：深圳市深南大道", row(done, 0, R.id.tv1337_dz));
	}

	@Test
	public void aNotificationOpensTheCitysHotSpots() {
		// The city is written to app config before the screen is built. That screen is expected to
		// start itself again for the city's spots, and the second instance is built from that
		// intent.
		new AppConfigDAL(RuntimeEnvironment.getApplication()).insert("SQL_KEYNAME_CITYNAME", "深圳");
		ViolationSpotsMapActivitySecond notified = Robolectric.buildActivity(ViolationSpotsMapActivitySecond.class).setup().get();
		idle();
		Intent spots = shadowOf(notified).getNextStartedActivity();
		ViolationSpotsMapActivitySecond a = Robolectric.buildActivity(ViolationSpotsMapActivitySecond.class, spots).setup().get();
		assertEquals("深圳违章高发地\n深南大道_华强北路口\n北环大道_香蜜湖路段", text(a, R.id.page_title));
		new AppConfigDAL(a).insert("SQL_KEYNAME_CITYNAME", "广州"); // DatabaseHelper outlives the test
	}
}
