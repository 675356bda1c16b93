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

import backend.Backend;
import com.belrero.czt.test.home.CztActivity3;
import com.belrero.czt.test.home.MainScreenTest;
import com.belrero.czt.test.home.TrafficServiceActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgencyTest {
	@Before
	public void server() throws Exception {
		Backend.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static <T extends Activity> T start(Class<T> c, Intent intent) {
		assertEquals(c.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(c, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A browser that takes http pages, so the pay page goes out for a result. */
	static void browser() {
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
	}

	/** Answers the pay page and asks the payment result screen for the order's state. */
	static String payResult(Activity payer, Intent payPage) {
		shadowOf(payer).receiveResult(payPage, Activity.RESULT_OK, null);
		CarIllegalPayResultActivity result = start(CarIllegalPayResultActivity.class, shadowOf(payer).getNextStartedActivity());
		click(result, R.id.button1);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void queryAPlatePickTwoOrderThemAndTheOrderStaysUnpaid() throws Exception {
		CztActivity3 main = MainScreenTest.mainScreen(MainScreenTest.splash("13800000001", "123456"));
		shadowOf(main).getNextStartedActivity();
		click(main, R.id.czt_wzbl);
		TrafficServiceActivity service = start(TrafficServiceActivity.class, shadowOf(main).getNextStartedActivity());
		EditText plate = (EditText) service.findViewById(R.id.et1807_2);
		assertEquals("粤A12345", plate.getText().toString());
		plate.setText("粤A54321");
		click(service, R.id.btn1834_search);
		assertEquals("无违章信息", ShadowToast.getTextOfLatestToast());
		plate.setText("粤A12345");
		click(service, R.id.btn1834_search);

		WFDB_MainStepActivity found = start(WFDB_MainStepActivity.class, shadowOf(service).getNextStartedActivity());
		ListView list = (ListView) found.findViewById(R.id.lv1740_list);
		assertEquals(2, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) ((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.cb1)).setChecked(true);
		click(found, R.id.btn1740_id);
		IllegalFwxzActivity terms = start(IllegalFwxzActivity.class, shadowOf(found).getNextStartedActivity());
		click(terms, R.id.btnagree);
		WFDB_MainStepActivity fill = start(WFDB_MainStepActivity.class, shadowOf(terms).getNextStartedActivity());
		assertEquals("张三", ((EditText) fill.findViewById(R.id.edit_name)).getText().toString());
		browser();
		click(fill, R.id.btn13725pay);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent payPage = shadowOf(fill).getNextStartedActivity();

		JsonObject order = null;
		for (JsonElement e : Backend.data.getAsJsonArray("wzOrders"))
			if (e.getAsJsonObject().get("plateNumber").getAsString().equals("粤A12345")) order = e.getAsJsonObject();
		assertEquals("460.0", order.get("totalCharge").getAsString());
		assertTrue(payPage.getDataString().endsWith("wz/payPage?orderId=" + order.get("id").getAsString()));
		assertEquals("状态：下单成功未支付", payResult(fill, payPage));
	}
}
