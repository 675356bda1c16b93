package com.gx.chezthb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.UserAdminWS;
import com.czt.obd.tools.MyLoginTools;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CarManagementTest {
	static final String USER = "13800000008";

	@Before
	public void login() throws Exception {
		Backend.start();
		CurrApplication app = CurrApplication.getInstance();
		app.User = new UserMDL();
		assertTrue(MyLoginTools.getInitData(USER, "client/user/query", 1, app));
		assertTrue(MyLoginTools.getInitData(USER, "client/autocar/query", 2, app));
		app.User.setUserName(USER);
		app.User.setPassword("car888");
		app.Login = true;
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
	}

	static CarManagementActivity cars() throws Exception {
		final CarManagementActivity a = Robolectric.buildActivity(CarManagementActivity.class).setup().get();
		waitFor(() -> ((ViewPager) a.findViewById(R.id.pager)).getChildCount() == CurrApplication.getInstance().User.getCars().size());
		return a;
	}

	static View page(Activity a, int i) {
		return ((ViewPager) a.findViewById(R.id.pager)).getChildAt(i);
	}

	static String tabs(Activity a) {
		RadioGroup tabs = (RadioGroup) a.findViewById(R.id.main_radio);
		String s = "";
		for (int i = 0; i < tabs.getChildCount(); i++) s += ((TextView) tabs.getChildAt(i)).getText() + " ";
		return s;
	}

	static UserCarMDL serverCar(String carno) {
		UserMDL user = JsonUtil.fromJson(new UserAdminWS().userLogin(USER, "car888"), UserMDL.class);
		for (UserCarMDL c : user.getCars()) if (c.getCarno().equals(carno)) return c;
		return null;
	}

	@Test
	public void anEditedEngineNumberIsKept() throws Exception {
		final CarManagementActivity a = cars();
		a.getRightButton().performClick();
		((EditText) page(a, 0).findViewById(R.id.etEngine)).setText("E80009");
		a.getRightButton().performClick();
		waitFor(() -> "编  辑".equals(a.getRightButton().getText().toString()));
		assertEquals("E80009", serverCar("粤E80001").getEngine());
		assertTrue(MyLoginTools.getInitData(USER, "client/autocar/query", 2, a));
		assertEquals("蓝色", serverCar("粤E80001").getColor());
		assertEquals("E80009", ((TextView) page(cars(), 0).findViewById(R.id.edittext_email)).getText().toString());
	}

	@Test
	public void aDeletedCarIsGone() throws Exception {
		final CarManagementActivity a = cars();
		a.getRightButton().performClick();
		page(a, 1).findViewById(R.id.btnDelete1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !tabs(a).contains("粤E80002"));
		assertTrue(tabs(a).contains("粤E80001"));
		assertNull(serverCar("粤E80002"));
		a.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void aBoundCarJoinsTheList() throws Exception {
		CarManagementActivity a = cars();
		a.findViewById(R.id.btnAdd).performClick();
		Intent bind = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(USER, bind.getStringExtra("user"));
		final BindCarActivity b = Robolectric.buildActivity(BindCarActivity.class, bind).setup().get();
		((EditText) b.findViewById(R.id.etCarNo)).setText("粤E80003");
		((EditText) b.findViewById(R.id.etRackno)).setText("800003");
		((EditText) b.findViewById(R.id.etEngine)).setText("E80003");
		b.getRightButton().performClick();
		waitFor(() -> b.isFinishing());
		int position = shadowOf(b).getResultIntent().getIntExtra("position", 10);
		assertEquals("粤E80003", CurrApplication.getInstance().User.getCars().get(position).getCarno());
		assertEquals(1, (int) serverCar("粤E80003").getCartype());
	}

	@Test
	public void aPickedBrandIsSavedOnTheCar() throws Exception {
		final CarManagementActivity a = cars();
		a.getRightButton().performClick();
		View box = page(a, 0).findViewById(R.id.svBrandid).findViewById(R.id.etBox);
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		final CarBrandListActivity l = Robolectric.buildActivity(CarBrandListActivity.class, pick).setup().get();
		final ListView list = (ListView) l.findViewById(R.id.lvList);
		waitFor(() -> list.getAdapter() != null);
		list.performItemClick(null, 0, 0);
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(l).getResultIntent());
		a.getRightButton().performClick();
		waitFor(() -> "编  辑".equals(a.getRightButton().getText().toString()));
		assertEquals("大众", serverCar("粤E80001").getBrand_name());
		assertEquals("1", serverCar("粤E80001").getBrand_id());
	}

	@Test
	public void reminderDatesAreStored() throws Exception {
		Intent intent = new Intent().putExtra("carid", "801");
		final CarDateActivitySec a = Robolectric.buildActivity(CarDateActivitySec.class, intent).setup().get();
		((ViewPager) a.findViewById(R.id.car_date)).getChildAt(0).findViewById(R.id.tax_date).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(2028, 0, 15);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		a.getRightButton().performClick();
		waitFor(() -> "2028-01-15".equals(serverCar("粤E80001").getTax_pay_date()));
		assertEquals("2027-06-01", serverCar("粤E80001").getInsurance_date());
	}
}
