/*
 * Robolectric tests for account flows against the local Backend: login, logout, registration, SMS
 * password reset, the profile page, the push switch and the settings links. AsyncTasks run inline,
 * so idling the main looper after a click finishes its work before the asserts. loggedIn sets
 * CurrApplication's login state directly from a UserAdminWS login reply, without going through the
 * UI. Tests pass results between screens by hand with receiveResult and started intents.
 */
package com.gx.chezthb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Client;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.test.home.CztActivity3;
import com.belrero.czt.test.home.MyActivity;
import com.belrero.czt.test.home.SettingActivity;
import com.belrero.czt.test.home.SettingFragment;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.UserAdminWS;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Before
	public void server() throws Exception {
		Backend.start();
		// Inline execution makes each AsyncTask's background part run during execute, so no queue
		// needs draining.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling after the click delivers posted results, such as toasts and finish calls, before
		// the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static CurrApplication loggedIn() throws Exception {
		CurrApplication app = CurrApplication.getInstance();
		// The login reply is parsed straight into UserMDL, and Login is set by hand, so screens
		// built afterwards see a logged-in user.
		app.User = JsonUtil.fromJson(new UserAdminWS().userLogin("13800000001", "123456"), UserMDL.class);
		app.Login = true;
		return app;
	}

	@Test
	public void loginRefusesAWrongPasswordThenTheMainScreenShowsTheCars() {
		ActivityController<CztActivity3> controller = Robolectric.buildActivity(CztActivity3.class).setup();
		CztActivity3 main = controller.get();
		SettingFragment menu = (SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		menu.getView().findViewById(R.id.rl718).performClick();
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		// A calling activity is set so the login screen's result can be read back from its shadow.
		shadowOf(login).setCallingActivity(main.getComponentName());
		shadowOf(login).clearNextStartedActivities();
		type(login, R.id.etMobile, "13800000001");
		type(login, R.id.etPass, "654321");
		click(login, R.id.btnLogin);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		type(login, R.id.etPass, "123456");
		click(login, R.id.btnLogin);
		assertTrue(login.isFinishing());
		// A successful login only finishes the screen; it starts no other activity.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		shadowOf(main).receiveResult(intent, shadowOf(login).getResultCode(), null);
		// The result is delivered by hand, and the lifecycle is cycled so the main screen
		// refreshes the menu and car pages on its way back to resumed.
		controller.pause().stop().restart().start().resume();
		assertEquals("13800000001", ((TextView) menu.getView().findViewById(R.id.textView1)).getText().toString());
		assertEquals(3, ((ViewPager) main.findViewById(R.id.carinfo_item)).getAdapter().getCount());
	}

	@Test
	public void logoutFromTheMenuReturnsTheMainScreenToLoggedOut() throws Exception {
		CurrApplication app = loggedIn();
		CztActivity3 main = Robolectric.buildActivity(CztActivity3.class).setup().get();
		SettingFragment menu = (SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		click(main, R.id.logout);
		assertFalse(app.Login);
		assertEquals("立即登录", ((TextView) menu.getView().findViewById(R.id.textView1)).getText().toString());
		// Logout starts a fresh main screen; once built, it shows a single car page.
		main = Robolectric.buildActivity(CztActivity3.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.carinfo_item)).getAdapter().getCount());
	}

	@Test
	public void aNewPhoneRegistersAndLogsInARegisteredOneIsRefused() {
		NewCustomerRegisterActivity reg = Robolectric.buildActivity(NewCustomerRegisterActivity.class).setup().get();
		type(reg, R.id.reg_mobile, "13900000009");
		type(reg, R.id.reg_password, "secret9");
		type(reg, R.id.reg_password_confirm, "secret9");
		type(reg, R.id.car_no, "D1234");
		type(reg, R.id.car_type, "小型车蓝牌车");
		type(reg, R.id.reg_email, "new9@example.com");
		click(reg, R.id.btn_register);
		// Confirming the dialog leads to LoginActivity; the login below succeeds without typing
		// into its form.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(reg).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		click(login, R.id.btnLogin);
		assertTrue(CurrApplication.getInstance().Login);
		// The entered plate "D1234" comes back with the "粤A" prefix.
		assertEquals("粤AD1234", CurrApplication.getInstance().User.getCars().get(0).getCarno());
		assertEquals("new9@example.com", CurrApplication.getInstance().User.getEmail());

		reg = Robolectric.buildActivity(NewCustomerRegisterActivity.class).setup().get();
		type(reg, R.id.reg_mobile, "13800000001");
		type(reg, R.id.reg_password, "secret9");
		type(reg, R.id.reg_password_confirm, "secret9");
		click(reg, R.id.btn_register);
		// A mobile number that is already registered is refused with a dialog that points to
		// password recovery.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("取回密码"));
	}

	@Test
	public void theSmsCodeResetsThePassword() throws Exception {
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		type(forget, R.id.etMobile, "13800000003");
		click(forget, R.id.btGetCode);
		assertEquals("发送成功，请留意短信！", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.etSMSCode, "x");
		type(forget, R.id.etPassword, "newpass2");
		click(forget, R.id.btnSend);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

		// Client.SMS holds the code sent to each mobile, so the correct code can be typed.
		type(forget, R.id.etSMSCode, Client.SMS.get("13800000003"));
		click(forget, R.id.btnSend);
		assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
		// The new password is confirmed by a direct service login, independent of the UI.
		assertTrue(JsonUtil.GetJsonStatu(new UserAdminWS().userLogin("13800000003", "newpass2")));
	}

	@Test
	public void myPageOpensTheProfileWhoseLogoutLogsOut() throws Exception {
		CurrApplication app = loggedIn();
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		assertEquals("13800000001", ((TextView) my.findViewById(R.id.tv_after_login)).getText().toString());
		click(my, R.id.rl_after_login);
		Intent intent = shadowOf(my).getNextStartedActivityForResult().intent;
		UserInfoActivitySec info = Robolectric.buildActivity(UserInfoActivitySec.class, intent).setup().get();
		assertEquals("粤A12345\n粤B67890\n", ((TextView) info.findViewById(R.id.tv_user_cars)).getText().toString());
		// A cancelled result leaves the logged-in panel shown. After logout, RESULT_OK switches
		// the page to its logged-out panel.
		shadowOf(my).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertEquals(View.VISIBLE, my.findViewById(R.id.rl_after_login).getVisibility());
		click(info, R.id.btn_user_logout);
		assertFalse(app.Login);
		shadowOf(my).receiveResult(intent, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, my.findViewById(R.id.rl_before_login).getVisibility());
	}

	@Test
	public void thePushSwitchTurnsPushOffAndOn() {
		MsgAndPushActivity push = Robolectric.buildActivity(MsgAndPushActivity.class).setup().get();
		PushAgent agent = PushAgent.getInstance(push);
		// Comparing with the state before the clicks keeps the test independent of the agent's
		// stored setting.
		boolean before = agent.isEnabled();
		click(push, R.id.mySlipButton_1);
		assertEquals(!before, agent.isEnabled());
		click(push, R.id.mySlipButton_1);
		assertEquals(before, agent.isEnabled());
	}

	@Test
	public void settingsOpenAboutAndTheHelpCentre() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(settings, R.id.rl_about);
		Activity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		assertEquals("车主服务 V1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());

		click(settings, R.id.rl_help);
		Activity help = Robolectric.buildActivity(SupportCenterActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		ListView items = (ListView) help.findViewById(R.id.support_item);
		items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
		Activity query = Robolectric.buildActivity(ViolationQueryActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
		click(query, R.id.btn_violation_query);
		// The violation query started from the help centre tags the next screen with source
		// "service".
		assertEquals("service", shadowOf(query).getNextStartedActivity().getStringExtra("source"));
	}
}
