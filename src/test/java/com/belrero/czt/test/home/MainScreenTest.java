/*
 * Tests CztActivity3, the main screen, together with the splash auto-login that leads to it. It
 * covers the car cards, the shortcut tiles, a failed login, the agency-progress list, refresh,
 * choosing a city and the profile and settings pages. splash and mainScreen are shared with other
 * test classes. splash stores login details and returns the intent the splash screen starts, and
 * mainScreen builds the main screen from that intent and gives background loading time to settle.
 */
package com.belrero.czt.test.home;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.fragment.CityListFragment;
import com.belrero.czt.mainthreefragment.CarInfoPageFragment;
import com.belrero.czt.model.IllegalBean;
import com.belrero.czt.model.IllegalBeanChild;
import com.belrero.czt.sqlserver.AppConfigDAL;
import com.czt.obd.view.ScRefreshableView;
import com.czt.obd.activity.AutoSplashActivity;
import com.gx.chezthb.CarBookActivity;
import com.gx.chezthb.HistoryIllegalNewActivity;
import com.gx.chezthb.IllegalProcessSearch;
import com.gx.chezthb.NewDynamicActivity;
import com.gx.chezthb.R;
import com.gx.chezthb.TrafficMapActivity;
import com.gx.chezthb.TranslucentActivity;
import com.gx.chezthb.ViolationSpotsMapActivitySecond;
import com.gx.chezthb.SplashActivity;
import com.gx.chezthb.UserInfoActivitySec;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void server() throws Exception {
		Backend.start();
	}

	/** Saves the credentials, runs the splash screen and returns what it starts. */
	public static Intent splash(String user, String password) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Saves the login in the form the splash screen's auto-login reads, with the password
		// Base64-encoded through StringUtils; commit writes it before the splash screen is built.
		app.getSharedPreferences("Login", 0).edit().putString("username", user)
				.putString("password", StringUtils.encodeBase64(password)).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = null;
		// Polls up to 500 times at 20 ms, about 10 s, idling the looper so the login can finish;
		// returns null if the splash screen never starts another screen.
		for (int i = 0; i < 500 && next == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		return next;
	}

	public static CztActivity3 mainScreen(Intent intent) throws Exception {
		CztActivity3 main = Robolectric.buildActivity(CztActivity3.class, intent).setup().get();
		// Always idles 50 rounds, about one second, instead of waiting on a condition, giving the
		// screen's first background loads time to post their results.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return main;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void autoLoginOpensTheMainScreenWithTheUsersCars() throws Exception {
		Intent next = splash("13800000001", "123456");
		assertEquals(CztActivity3.class.getName(), next.getComponent().getClassName());
		// The loginSuccess extra tells the main screen whether auto-login worked, and
		// CurrApplication.Login records the same outcome for the whole app.
		assertTrue(next.getBooleanExtra("loginSuccess", false));
		assertTrue(CurrApplication.getInstance().Login);

		CztActivity3 main = mainScreen(next);
		// The main screen's first recorded start is TranslucentActivity, which other tests discard
		// before reading later starts.
		assertEquals(TranslucentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		ViewPager cards = (ViewPager) main.findViewById(R.id.carinfo_item);
		// Three pages for this user, against a single page in the logged-out test below.
		assertEquals(3, cards.getAdapter().getCount());
		View first = cards.getChildAt(0);
		assertEquals("粤A12345", text(first, R.id.czt_car_no));
		assertEquals("大众", text(first, R.id.czt_cartypeinfo));
		assertEquals("2", text(first, R.id.czt_txt_untreated));
		assertEquals(View.VISIBLE, main.findViewById(R.id.czt_img_left).getVisibility());
		// Clicking czt_img_left moves the pager from item 0 to item 1.
		main.findViewById(R.id.czt_img_left).performClick();
		assertEquals(1, cards.getCurrentItem());
	}

	@Test
	public void theTilesOpenTheirScreens() throws Exception {
		CztActivity3 main = mainScreen(splash("13800000001", "123456"));
		// Drops the TranslucentActivity start so that only tile starts are read below.
		shadowOf(main).getNextStartedActivity();
		int[] tiles = { R.id.violation_weekly, R.id.car_book, R.id.violation_ave, R.id.czt_wzbl, R.id.czt_jtlk,
				R.id.czt_fj, R.id.czt_zxhd, R.id.czt_wz_more };
		Class<?>[] screens = { HistoryIllegalNewActivity.class, AutoSplashActivity.class, CarBookActivity.class,
				TrafficServiceActivity.class, TrafficMapActivity.class, FoundActivity.class, NewDynamicActivity.class,
				ViolationSpotsMapActivitySecond.class };
		Intent started = null;
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			started = null;
			// Waits up to 200 × 10 ms for each tile's start, since some tiles start their screen
			// only after background work.
			for (int j = 0; j < 200 && started == null; j++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
				started = shadowOf(main).getNextStartedActivity();
			}
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		// started now holds the last tile's intent, the violation-spots map, whose wzdfd extra
		// must carry the spot names.
		assertTrue(started.getStringExtra("wzdfd").contains("天河路_体育西路口"));
	}

	@Test
	public void aCarWithNoViolationsReadsZero() throws Exception {
		CztActivity3 main = mainScreen(splash("13800000008", "car888"));
		View first = ((ViewPager) main.findViewById(R.id.carinfo_item)).getChildAt(0);
		assertEquals("粤E80001", text(first, R.id.czt_car_no));
		assertEquals("0", text(first, R.id.czt_txt_untreated));
	}

	@Test
	public void aWrongSavedPasswordOpensTheLoggedOutMainScreen() throws Exception {
		Intent next = splash("13800000001", "wrong");
		// A wrong password still leads on to the main screen, with a toast and without the
		// loginSuccess flag.
		assertEquals("网络不给力，自动登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(next.getBooleanExtra("loginSuccess", false));

		CztActivity3 main = mainScreen(next);
		ViewPager cards = (ViewPager) main.findViewById(R.id.carinfo_item);
		// Logged out, the pager has a single card and the czt_img_left control is hidden.
		assertEquals(1, cards.getAdapter().getCount());
		assertEquals(View.GONE, main.findViewById(R.id.czt_img_left).getVisibility());
	}

	@Test
	public void afterAutoLoginTheAgencyProgressListsOnlyTheUsersOrders() throws Exception {
		// Runs AsyncTask work synchronously so the search result is in place after one looper
		// idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		IllegalProcessSearch search = Robolectric.buildActivity(IllegalProcessSearch.class).setup().get();
		((EditText) search.findViewById(R.id.et13727)).setText("13800000002");
		search.findViewById(R.id.btn13727search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Searching by another number finds one order, which shows that orders not belonging to
		// the logged-in user exist.
		assertEquals(1, ((ListView) search.findViewById(R.id.lv1381process)).getAdapter().getCount());
		// Only the side effect is used here: splash logs this user in app-wide before MyActivity
		// is built.
		splash("13800000008", "car888");
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		my.findViewById(R.id.rl_my_agency_progress).performClick();
		TrafficServiceActivity progress = Robolectric.buildActivity(TrafficServiceActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// This user has no orders, so the progress list is empty, and the other number's order
		// found above does not appear.
		assertEquals(0, ((ListView) progress.findViewById(R.id.lvstatus)).getAdapter().getCount());
	}

	@Test
	public void pullingToRefreshRecountsTheCards() throws Exception {
		CztActivity3 main = mainScreen(splash("13800000001", "123456"));
		IllegalBeanChild handled = new IllegalBeanChild();
		handled.setClbj("1");
		List<IllegalBeanChild> list = new ArrayList<IllegalBeanChild>();
		list.add(handled);
		IllegalBean bean = new IllegalBean();
		bean.setPeccancyInfos(list);
		// Stores, under plate 粤A12345, one violation with clbj set to 1; after the refresh the
		// card must read 0, where it read 2 before.
		CurrApplication.getInstance().map.put("粤A12345", bean);

		// Calls the refresh callback directly instead of pulling, then runs two seconds of looper
		// time so its delayed work completes.
		main.onRefresh((ScRefreshableView) main.findViewById(R.id.refresh_root));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		View first = ((ViewPager) main.findViewById(R.id.carinfo_item)).getChildAt(0);
		assertEquals("0", text(first, R.id.czt_txt_untreated));
	}

	@Test
	public void choosingACitySavesItAndPassesItToTheContent() throws Exception {
		// An empty intent carries no login result.
		CztActivity3 main = mainScreen(new Intent());
		main.findViewById(R.id.rlcitylists).performClick();
		// Clicking the city row opens the sliding menu's secondary side, which holds the city
		// list.
		assertTrue(main.getSlidingMenu().isSecondaryMenuShowing());
		ListView cities = (ListView) main.findViewById(android.R.id.list);
		int pos = 1;
		String name = (String) cities.getAdapter().getItem(pos);
		// Passes the real row view, and the position as both position and id.
		cities.performItemClick(cities.getAdapter().getView(pos, null, cities), pos, pos);
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Choosing a city closes the secondary menu, saves the name under SQL_KEYNAME_CITYNAME and
		// hands it to the CarInfoPageFragment in frame_layout.
		assertFalse(main.getSlidingMenu().isSecondaryMenuShowing());
		assertEquals(name, new AppConfigDAL(main).select("SQL_KEYNAME_CITYNAME"));
		CarInfoPageFragment content = (CarInfoPageFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
		assertEquals(name, content.getmCityMDL().getName());
		// Puts 广州 back as the saved city.
		new AppConfigDAL(main).insert("SQL_KEYNAME_CITYNAME", "广州"); // DatabaseHelper outlives the test
	}

	@Test
	public void myPageShowsTheUserAndOpensTheSettings() throws Exception {
		CztActivity3 main = mainScreen(splash("13800000001", "123456"));
		SettingFragment menu = (SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		// The menu's textView1 shows the user name when logged in; the logout test below expects
		// 立即登录 there after logging out.
		assertEquals("13800000001", text(menu.getView(), R.id.textView1));

		main.findViewById(R.id.czt_myinfo).performClick();
		Intent my = shadowOf(main).getNextStartedActivity();
		MyActivity page = Robolectric.buildActivity(MyActivity.class, my).setup().get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_after_login).getVisibility());
		assertEquals("13800000001", text(page.getWindow().getDecorView(), R.id.tv_after_login));
		page.findViewById(R.id.rl_my_setting).performClick();
		Intent check = shadowOf(page).getNextStartedActivity();
		CheckUpdateActivity update = Robolectric.buildActivity(CheckUpdateActivity.class, check).setup().get();
		// Polls for up to 100 × 20 ms while the update label still starts with 正在, then expects it
		// to end with the version text.
		for (int i = 0; i < 100 && text(update.getWindow().getDecorView(), R.id.tv_check_update).startsWith("正在"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(text(update.getWindow().getDecorView(), R.id.tv_check_update).endsWith("更新版本号:1.1"));

		main.findViewById(R.id.btnMoreChoice).performClick();
		// btnMoreChoice opens the primary side of the sliding menu, where the rl718 row starts
		// UserInfoActivitySec.
		assertTrue(main.getSlidingMenu().isMenuShowing());
		menu.getView().findViewById(R.id.rl718).performClick();
		assertEquals(UserInfoActivitySec.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLogoutFromTheProfileShowsTheMenuLoggedOut() throws Exception {
		ActivityController<CztActivity3> main = Robolectric.buildActivity(CztActivity3.class, splash("13800000001", "123456")).setup();
		main.get().findViewById(R.id.czt_myinfo).performClick();
		MyActivity my = Robolectric.buildActivity(MyActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
		my.findViewById(R.id.rl_after_login).performClick();
		Robolectric.buildActivity(UserInfoActivitySec.class, shadowOf(my).getNextStartedActivity()).setup().get()
				.findViewById(R.id.btn_user_logout).performClick();
		// The logout happened on another screen; pausing and resuming the main screen lets it pick
		// that up before the menu is opened.
		main.pause().resume();
		main.get().findViewById(R.id.btnMoreChoice).performClick();
		assertTrue(main.get().getSlidingMenu().isMenuShowing());
		assertEquals("立即登录", text(main.get().getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView(), R.id.textView1));
	}
}
