/*
 * Robolectric tests for home-screen information features, run against the local Backend. They
 * cover message polling into notifications and the message box, weekly news, city banners and the
 * home tiles. await only polls and never asserts, so each test asserts after it. open builds a
 * screen and then lets background work settle for a fixed number of rounds. Main-screen setup and
 * login come from MainScreenTest.
 */
package com.belrero.czt.test.home;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrero.czt.common.DaemonService;
import com.belrero.czt.common.MessageBoxService;
import com.belrero.czt.model.MessageBoxMDL;
import com.belrero.czt.sqlserver.MessageBoxDAL;
import com.belrero.czt.widget.CustomViewPager;
import com.belrero.czt.widget.HomeCarInfoViewSec;
import com.belrero.czt.widget.ThisWeekInfoView;
import com.gx.chezthb.BannerDetailActivity;
import com.gx.chezthb.CarBookActivity;
import com.gx.chezthb.EventDetailsActivity;
import com.gx.chezthb.MessageBoxActivity;
import com.gx.chezthb.NewDynamicActivity;
import com.gx.chezthb.R;
import com.gx.chezthb.ViolationSpotsMapActivitySecond;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	@Before
	public void server() throws Exception {
		Backend.start();
	}

	/** Lets the main looper run while background work finishes, until the check holds (at most 4 s). */
	static void await(java.util.function.BooleanSupplier done) throws Exception {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * The check counts its own calls and becomes true on the 51st. Each screen therefore gets 50
	 * rounds of a 20 ms sleep plus a looper idle, about 1 s, whether or not its data arrives
	 * sooner.
	 */
	static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		int[] rounds = { 0 };
		await(() -> ++rounds[0] > 50);
		return activity;
	}

	static String row(ListView list, int i) {
		// Builds the row through the adapter with no convertView, so it reads a fresh view, and
		// trims the text before comparing.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.list_item)).getText().toString().trim();
	}

	@Test
	public void seededMessagesArriveAsNotificationsAndInTheMessageBox() throws Exception {
		CztActivity3 main = MainScreenTest.mainScreen(MainScreenTest.splash("13800000001", "123456"));
		// Logging in starts DaemonService. Starting the daemon schedules an alarm whose
		// PendingIntent targets MessageBoxService. The test starts that service directly with the
		// saved intent instead of waiting for the alarm.
		Intent daemon = shadowOf(main).getNextStartedService();
		assertEquals(DaemonService.class.getName(), daemon.getComponent().getClassName());
		Robolectric.buildService(DaemonService.class, daemon).create().startCommand(0, 1);
		AlarmManager alarms = (AlarmManager) main.getSystemService(android.content.Context.ALARM_SERVICE);
		Intent poll = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		Robolectric.buildService(MessageBoxService.class, poll).create().startCommand(0, 1);

		NotificationManager nm = (NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// await does not fail on timeout, so the count is asserted again on the next line.
		await(() -> shadowOf(nm).size() == 4);
		assertEquals(4, shadowOf(nm).size());
		Notification spots = shadowOf(nm).getNotification(15);
		assertEquals("本周天河路_体育西路口违章多发，请注意。", shadowOf(spots).getContentText());
		assertEquals(ViolationSpotsMapActivitySecond.class.getName(),
				shadowOf(spots.contentIntent).getSavedIntent().getComponent().getClassName());

		// Three messages reach the box; the remaining notification is the violation-spots one (id
		// 15), which opens the map screen.
		MessageBoxActivity box = open(MessageBoxActivity.class, new Intent());
		ListView list = (ListView) box.findViewById(R.id.message_box);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("元旦假期高速公路免费通行。", row(list, 0));
		assertEquals("粤A12345有2条违章未处理。", row(list, 2));
		MessageBoxDAL dal = new MessageBoxDAL(box); // DatabaseHelper outlives the test
		for (MessageBoxMDL m : dal.getAllMessageBox("select * from MESSAGEBOX")) dal.deleteZixun(m.getMsg_id());
	}

	@Test
	public void aWeeklyNewsItemOpensWithItsContent() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		HomeCarInfoViewSec home = new HomeCarInfoViewSec(host, host.getSupportFragmentManager());
		home.setLoadThisWeek("广州");
		ViewGroup news = (ViewGroup) home.findViewById(R.id.llInfo);
		await(() -> news.getChildCount() > 0);
		ThisWeekInfoView first = (ThisWeekInfoView) news.getChildAt(1);
		assertEquals("广州年底交通管制提示", ((TextView) first.findViewById(R.id.tvContent)).getText().toString());
		first.performClick();

		EventDetailsActivity item = open(EventDetailsActivity.class, shadowOf(host).getNextStartedActivity());
		assertEquals("广州年底交通管制提示", ((TextView) item.findViewById(R.id.tv13813title)).getText().toString());
		assertEquals("<p>12月起天河路部分路段夜间施工，请绕行。</p>",
				shadowOf((WebView) item.findViewById(R.id.tv13813content)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void theCitysBannersShowAndATapOpensTheBannerPage() throws Exception {
		CztActivity3 main = MainScreenTest.mainScreen(MainScreenTest.splash("13800000001", "123456"));
		CustomViewPager banners = (CustomViewPager) main.findViewById(R.id.imageView2);
		await(() -> banners.getAdapter().getCount() > 0);
		assertEquals(2, banners.getAdapter().getCount());
		// Consumes the activity started earlier so the next call returns the one the banner tap
		// starts.
		shadowOf(main).getNextStartedActivity();
		// A down and an up at the same point form a tap on the current banner.
		banners.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
		banners.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));

		BannerDetailActivity page = open(BannerDetailActivity.class, shadowOf(main).getNextStartedActivity());
		assertEquals("冬季出行注意防滑。", ((TextView) page.findViewById(R.id.banner_desc)).getText().toString());
	}

	@Test
	public void bannersThatArriveWhileTheMainScreenIsPausedDoNotPageOn() throws Exception {
		Intent next = MainScreenTest.splash("13800000001", "123456");
		List<Runnable> queued = new ArrayList<Runnable>();
		// Background work is held in a local queue so it can run only after the activity has been
		// paused.
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		ActivityController<CztActivity3> main = Robolectric.buildActivity(CztActivity3.class, next).setup().pause();
		while (!queued.isEmpty()) queued.remove(0).run();
		// Six seconds of looper time pass with both banners loaded. The current item stays 0, so
		// paging does not advance while the screen is paused.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		CustomViewPager banners = (CustomViewPager) main.get().findViewById(R.id.imageView2);
		assertEquals(2, banners.getAdapter().getCount());
		assertEquals(0, banners.getCurrentItem());
	}

	@Test
	public void theTilesShowTheStandInsNewsAndBanners() throws Exception {
		CztActivity3 main = MainScreenTest.mainScreen(MainScreenTest.splash("13800000001", "123456"));
		shadowOf(main).getNextStartedActivity();
		int[] tiles = { R.id.violation_ave, R.id.czt_fj, R.id.czt_zxhd };
		Class<?>[] screens = { CarBookActivity.class, FoundActivity.class, NewDynamicActivity.class };
		// Matched by index with tiles and screens: tile i should open screens[i], whose first list
		// item is firstRows[i].
		String[] firstRows = { "天河路_体育西路口、环市东路_淘金路段、广园快速路K5+200", "广州年底交通管制提示", "冬季安全驾驶" };
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			@SuppressWarnings("unchecked")
			Activity screen = open((Class<Activity>) screens[i], started);
			ListView list = (ListView) screen.findViewById(R.id.info_list);
			assertEquals(firstRows[i], list.getAdapter().getItem(0));
		}
	}
}
