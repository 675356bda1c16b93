/*
 * Robolectric tests that drive the violation-agency screens against the in-process Backend. Each
 * test builds activities, clicks views by id, follows the intent each screen starts, and checks
 * what the screens show or what Backend.data holds. The static helpers start, click, browser,
 * payResult and order are shared by the tests. start and click idle the main looper after every
 * step, so posted work has finished before the next assertion. server() runs before each test,
 * starts Backend and makes AsyncTasks run inline, so a task started by a click completes within
 * that click.
 */
package com.gx.chezthb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import backend.Backend;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.IllegalInfoMDL;
import com.belrero.czt.test.home.CztActivity3;
import com.belrero.czt.test.home.MainScreenTest;
import com.belrero.czt.test.home.MyActivity;
import com.belrero.czt.test.home.TrafficServiceActivity;
import com.belrero.czt.widget.CarDaiBannoLogin;
import com.belrero.czt.widget.CarDaibanHasLoginSec;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgencyTest {
	/**
	 * Runs before each test. It starts Backend, then makes every AsyncTask execute synchronously
	 * on the calling thread, so a task started by a click has finished before the click returns.
	 * payResult swaps this executor for a while and puts it back.
	 */
	@Before
	public void server() throws Exception {
		Backend.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Launches the activity an earlier screen asked for. The first assertion checks that the
	 * intent really targets class c, so a test fails at the step where navigation went somewhere
	 * else, not later on a bad cast or a missing view. setup() drives the activity through create,
	 * start and resume. Idling the looper afterwards lets its posted work run.
	 */
	static <T extends Activity> T start(Class<T> c, Intent intent) {
		assertEquals(c.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(c, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/**
	 * Clicks the view with that id, then idles the main looper so that handlers posted by the
	 * click have run before the caller asserts.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A browser that takes http pages, so the pay page goes out for a result. */
	static void browser() {
		// The package and class names only need to be unique. The entry exists so that an http
		// ACTION_VIEW intent resolves in the shadow package manager.
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		// CATEGORY_DEFAULT is required because implicit intents passed to startActivity are
		// matched with that category added; without it the http intent would find no activity.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
	}

	/** Answers the pay page and asks the payment result screen for the order's state. */
	static String payResult(Activity payer, Intent payPage) {
		// Delivers RESULT_OK for the pay-page request, as if the browser had returned. The payer
		// must react by starting CarIllegalPayResultActivity, which start() then asserts.
		shadowOf(payer).receiveResult(payPage, Activity.RESULT_OK, null);
		Intent intent = shadowOf(payer).getNextStartedActivity();
		CarIllegalPayResultActivity result = start(CarIllegalPayResultActivity.class, intent);
		click(result, R.id.button1);
		// The order state is the message of the latest alert dialog, shown after button1 runs its
		// query.
		String state = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// a query still running when the screen is left shows nothing on it
		List<Runnable> running = new ArrayList<Runnable>();
		// Queued AsyncTask runnables are collected instead of run, so the query started by the
		// click below is still pending when this second screen is destroyed.
		ShadowPausedAsyncTask.overrideExecutor(running::add);
		ActivityController<CarIllegalPayResultActivity> left = Robolectric.buildActivity(CarIllegalPayResultActivity.class, intent).setup();
		left.get().findViewById(R.id.button1).performClick();
		// Counted before teardown. The later assertion requires that finishing the query on a
		// destroyed activity adds no dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		left.pause().stop().destroy();
		running.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		// Restores the inline executor set by server(), so later steps of the calling test run
		// tasks synchronously again.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return state;
	}

	/** The stand-in's last order of a plate. */
	static JsonObject order(String plate) {
		// Scans the whole wzOrders array and keeps overwriting, so the last matching entry wins.
		// With no match the result is null.
		JsonObject order = null;
		for (JsonElement e : Backend.data.getAsJsonArray("wzOrders"))
			if (e.getAsJsonObject().get("plateNumber").getAsString().equals(plate)) order = e.getAsJsonObject();
		return order;
	}

	/**
	 * Logged in, the plate field comes prefilled. A plate with no violations gives a toast, while
	 * the prefilled plate lists two violations. Both are ticked and ordered through the terms and
	 * fill-in step, and the pay page is answered without payment. The result screen and the agency
	 * progress list then both report the order as placed but unpaid.
	 */
	@Test
	public void queryAPlatePickTwoOrderThemAndTheOrderStaysUnpaid() throws Exception {
		CztActivity3 main = MainScreenTest.mainScreen(MainScreenTest.splash("13800000001", "123456"));
		// Drops the already queued started activity, so the next call returns the one opened by
		// the click below.
		shadowOf(main).getNextStartedActivity();
		click(main, R.id.czt_wzbl);
		TrafficServiceActivity service = start(TrafficServiceActivity.class, shadowOf(main).getNextStartedActivity());
		EditText plate = (EditText) service.findViewById(R.id.et1807_2);
		assertEquals("粤A12345", plate.getText().toString());
		click(service, R.id.tv1435_1);
		// The sample screen is only started to check where the link leads. The test then carries
		// on in service, whose plate field it still holds.
		start(DrivingSampleActivity.class, shadowOf(service).getNextStartedActivity());
		plate.setText("粤A54321");
		click(service, R.id.btn1834_search);
		assertEquals("无违章信息", ShadowToast.getTextOfLatestToast());
		plate.setText("粤A12345");
		click(service, R.id.btn1834_search);

		WFDB_MainStepActivity found = start(WFDB_MainStepActivity.class, shadowOf(service).getNextStartedActivity());
		ListView list = (ListView) found.findViewById(R.id.lv1740_list);
		assertEquals(2, list.getAdapter().getCount());
		// Each row is built with getView and a null convertView, and its CheckBox is ticked, so
		// both listed violations are chosen before the order button is clicked.
		for (int i = 0; i < 2; i++) ((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.cb1)).setChecked(true);
		click(found, R.id.btn1740_id);
		IllegalFwxzActivity terms = start(IllegalFwxzActivity.class, shadowOf(found).getNextStartedActivity());
		click(terms, R.id.btnagree);
		// Agreeing to the terms opens WFDB_MainStepActivity again, now as the fill-in step, with
		// the name field already filled.
		WFDB_MainStepActivity fill = start(WFDB_MainStepActivity.class, shadowOf(terms).getNextStartedActivity());
		assertEquals("张三", ((EditText) fill.findViewById(R.id.edit_name)).getText().toString());
		browser();
		click(fill, R.id.btn13725pay);
		// Paying first asks for confirmation. Clicking the positive button and idling lets the
		// order request finish and the pay page be started.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent payPage = shadowOf(fill).getNextStartedActivity();

		JsonObject order = order("粤A12345");
		// 460.0 is the total that Backend stored for the two chosen violations. The pay page URL
		// must end with that same order id, which ties the launched page to the new order.
		assertEquals("460.0", order.get("totalCharge").getAsString());
		assertTrue(payPage.getDataString().endsWith("wz/payPage?orderId=" + order.get("id").getAsString()));
		assertEquals("状态：下单成功未支付", payResult(fill, payPage));

		// MyActivity is built directly instead of by navigation. Its agency progress entry then
		// lists exactly the one order just created.
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		click(my, R.id.rl_my_agency_progress);
		TrafficServiceActivity progress = start(TrafficServiceActivity.class, shadowOf(my).getNextStartedActivity());
		ListView orders = (ListView) progress.findViewById(R.id.lvstatus);
		assertEquals(1, orders.getAdapter().getCount());
		assertEquals("下单成功未支付", ((TextView) orders.getAdapter().getView(0, null, orders).findViewById(R.id.tv2327_3)).getText().toString());
	}

	@Test
	public void loggedOutTheOrdersOfAPhoneAreFoundAndAnOrderAsksForItsPayPage() throws Exception {
		ViolationQueryActivity help = Robolectric.buildActivity(ViolationQueryActivity.class).setup().get();
		click(help, R.id.btn_violation_query);
		TrafficServiceActivity service = start(TrafficServiceActivity.class, shadowOf(help).getNextStartedActivity());
		click(service, R.id.agent_progress_query);
		IllegalProcessSearch search = start(IllegalProcessSearch.class, shadowOf(service).getNextStartedActivity());
		((EditText) search.findViewById(R.id.et13727)).setText("13800000002");
		click(search, R.id.btn13727search);
		ListView orders = (ListView) search.findViewById(R.id.lv1381process);
		assertEquals(1, orders.getAdapter().getCount());
		// A null view with position 0 fires the list's item click listener for the first order.
		orders.performItemClick(null, 0, 0);

		IllegalProcessDetail detail = start(IllegalProcessDetail.class, shadowOf(search).getNextStartedActivity());
		assertEquals("WZ100001", ((TextView) detail.findViewById(R.id.tv13727number)).getText().toString());
		assertEquals("180.0", ((TextView) detail.findViewById(R.id.tv13727totalfee)).getText().toString());
		assertEquals("下单成功未支付", ((TextView) detail.findViewById(R.id.tv13727process)).getText().toString());
		click(detail, R.id.button_pay);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent payPage = shadowOf(detail).getNextStartedActivity();
		assertEquals(MobilePayWebActivity.class.getName(), payPage.getComponent().getClassName());
		assertTrue(payPage.getStringExtra("payurl").endsWith("wz/payPage?orderId=WZ100001"));
	}

	@Test
	public void theLoggedInHubListsViolationsAndOrdersAndOpensAnOrder() throws Exception {
		MainScreenTest.splash("13800000002", "abc123");
		// The hub is hosted in a plain Activity, so the activity started by its list click is
		// recorded on shadowOf(host).
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CarDaibanHasLoginSec hub = new CarDaibanHasLoginSec(host);
		host.setContentView(hub);
		// showview(2) runs twice, idling in between, before the lists are checked. By then the
		// user has two cars and the violation list has one row.
		hub.showview(2);
		shadowOf(Looper.getMainLooper()).idle();
		hub.showview(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, CurrApplication.getInstance().User.getCars().size());
		assertEquals(1, ((ListView) hub.findViewById(R.id.lvwei)).getAdapter().getCount());
		JsonArray violations = Backend.data.getAsJsonArray("violations");
		violations.add("unreadable"); // every violation query now fails on the server
		// A refresh while the server fails must leave the earlier violation row in place, so the
		// count is still 1 after the bad entry is removed.
		hub.showview(2);
		shadowOf(Looper.getMainLooper()).idle();
		// Removed right after the failing refresh, so the shared Backend data is back to its
		// earlier content for the rest of the test.
		violations.remove(violations.size() - 1);
		assertEquals(1, ((ListView) hub.findViewById(R.id.lvwei)).getAdapter().getCount());
		ListView orders = (ListView) hub.findViewById(R.id.lvstatus);
		assertEquals(1, orders.getAdapter().getCount());
		orders.performItemClick(null, 0, 0);
		IllegalProcessDetail detail = start(IllegalProcessDetail.class, shadowOf(host).getNextStartedActivity());
		assertEquals("WZ100001", ((TextView) detail.findViewById(R.id.tv13727number)).getText().toString());
		assertEquals("下单成功未支付", ((TextView) detail.findViewById(R.id.tv13727process)).getText().toString());
	}

	@Test
	public void loggedOutTheSearchStepFindsAPlatesViolationsAlreadyOrdered() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The widget is never attached to host's content. Clicking its rlwei view still starts the
		// next activity through host.
		new CarDaiBannoLogin(host).findViewById(R.id.rlwei).performClick();
		TrafficoffenseNoLogin service = start(TrafficoffenseNoLogin.class, shadowOf(host).getNextStartedActivity());
		click(service, R.id.traffic_violate_query);
		WFDB_MainStepActivity steps = start(WFDB_MainStepActivity.class, shadowOf(service).getNextStartedActivity());
		((EditText) steps.findViewById(R.id.et_search_carno)).setText("粤C24680");
		click(steps, R.id.btn_search);
		ListView list = (ListView) steps.findViewById(R.id.lv1740_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("已下单", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv1639_4)).getText().toString());
	}

	@Test
	public void anUnhandledViolationPaidAtTheDoorIsOrderedAndFoundByPhone() throws Exception {
		MainScreenTest.splash("13800000004", "door04");
		SeeMyIllegaNewActivity a = Robolectric.buildActivity(SeeMyIllegaNewActivity.class, new Intent().putExtra("carno", "粤D13579")).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.vp1);
		// The pager child at the current item's index is taken as the page on screen, and the list
		// is looked up inside it.
		ListView list = (ListView) pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.lvmyillegalnew);
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn1337_cando).performClick();
		IllegalFwxzActivity terms = start(IllegalFwxzActivity.class, shadowOf(a).getNextStartedActivity());
		click(terms, R.id.btnagree);
		WFDB_MainStepActivity steps = start(WFDB_MainStepActivity.class, shadowOf(terms).getNextStartedActivity());
		assertEquals("支付金额：215.00元", ((TextView) steps.findViewById(R.id.total_money)).getText().toString());
		Spinner areas = (Spinner) steps.findViewById(R.id.sp13725_rlarea);
		assertEquals("广州市", ((Spinner) steps.findViewById(R.id.sp13725_rlcity)).getSelectedItem());
		assertEquals(2, areas.getCount());
		((TextView) steps.findViewById(R.id.tv13725_homedate)).setText("2026-12-20");
		((TextView) steps.findViewById(R.id.tv13725_hometime)).setText("10:30");
		((EditText) steps.findViewById(R.id.et13725_homeadd)).setText("天河路100号");
		((EditText) steps.findViewById(R.id.et13725postno)).setText("510000");
		click(steps, R.id.btn13725submit);
		JsonObject order = order("粤D13579");
		assertEquals("天河路100号", order.get("visitAddr").getAsString());
		assertEquals("车辆粤D13579的违章代办已提交，订单号" + order.get("id").getAsString() + "。", ((TextView) steps.findViewById(R.id.tv13726result)).getText().toString());
		IllegalProcessSearch search = Robolectric.buildActivity(IllegalProcessSearch.class).setup().get();
		((EditText) search.findViewById(R.id.et13727)).setText("13800000004");
		click(search, R.id.btn13727search);
		assertEquals(1, ((ListView) search.findViewById(R.id.lv1381process)).getAdapter().getCount());
	}

	@Test
	public void theHostShowsAnOrdersViolations() throws Exception {
		// The anonymous TypeToken subclass keeps the generic type, so Gson produces IllegalInfoMDL
		// elements rather than maps.
		ArrayList<IllegalInfoMDL> vios = new Gson().fromJson("[{\"wfsj\":\"2026-11-02 09:15\",\"wfdd\":\"广州市天河路\",\"benjin\":\"200\"}]",
				new TypeToken<ArrayList<IllegalInfoMDL>>() {
				}.getType());
		// An ArrayList is Serializable, so this putExtra stores the list as a Serializable under
		// lists, where the activity reads it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IllegalProcessviosActivity.class).putExtra("lists", vios);
		ListView list = (ListView) start(IllegalProcessviosActivity.class, intent).findViewById(R.id.lv1381list);
		assertEquals("广州市天河路", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv1381wfdd)).getText().toString());
	}
}
