/*
 * Covers the member service pages: the offer shown to guests, the tier shown to members, buying
 * the yearly plan as a guest, and ordering then activating an annual card. memberPage goes from
 * the main screen through MyActivity to NewMemberServiceActivity. Its start intent decides the
 * login state: an empty intent stays logged out, a splash intent logs in. Some tests change
 * Backend.data before opening a page so the screens load the altered user or card records.
 */
package com.gx.chezthb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import com.google.gson.JsonObject;
import com.belrero.czt.fragment.NotVipFragment;
import com.belrero.czt.fragment.VipFragment;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.test.home.CztActivity3;
import com.belrero.czt.test.home.MainScreenTest;
import com.belrero.czt.test.home.MyActivity;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.UserAdminWS;
import com.belrero.czt.widget.SelectBoxView;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
	@Before
	public void server() throws Exception {
		Backend.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Walks from the main screen through MyActivity to the member page. Clearing main's started
	 * activities first drops intents from setup, so the lookup after the click returns the
	 * MyActivity intent.
	 */
	private static NewMemberServiceActivity memberPage(Intent start) throws Exception {
		CztActivity3 main = MainScreenTest.mainScreen(start);
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.czt_myinfo).performClick();
		MyActivity my = Robolectric.buildActivity(MyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		my.findViewById(R.id.rl_my_member).performClick();
		return Robolectric.buildActivity(NewMemberServiceActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
	}

	private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
		from.findViewById(button).performClick();
		// Builds the screen the button started; unlike click, this does not idle the main looper.
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aLoggedOutUserSeesTheOfferAndAMemberTheTier() throws Exception {
		NewMemberServiceActivity page = memberPage(new Intent());
		assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.content) instanceof NotVipFragment);
		page.findViewById(R.id.vip).performClick();
		Intent sms = shadowOf(page).getNextStartedActivity();
		// A guest asking for membership gets an SMS intent to the service number with the
		// subscription keyword as its body.
		assertEquals("smsto:10001", sms.getDataString());
		assertEquals("KTCZTVIP", sms.getStringExtra("sms_body"));

		// Upgrading the first user's utype before the splash login makes the page load VipFragment
		// and show the member tier.
		Backend.data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("utype", "付费会员");
		page = memberPage(MainScreenTest.splash("13800000001", "123456"));
		assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.content) instanceof VipFragment);
		assertEquals("您的手机号码13800000001，当前等级：会员", text(page, R.id.vip_car_no));
	}

	@Test
	public void aGuestBuyingTheYearlyPlanIsRegisteredAndSentToAnUnpaidPayPage() throws Exception {
		MobilePayActivity pay = open(memberPage(new Intent()), R.id.normal, MobilePayActivity.class);
		click(pay, R.id.btntijiao);
		// Submitting the empty form sets an error on the mobile field instead of starting the pay
		// screen.
		assertEquals("请输入正确的手机号码", ((EditText) pay.findViewById(R.id.reg_mobile)).getError().toString());

		type(pay, R.id.reg_mobile, "13900000011");
		type(pay, R.id.car_no, "E2468");
		type(pay, R.id.reg_password, "pay123");
		type(pay, R.id.reg_password_confirm, "pay123");
		((SelectBoxView) pay.findViewById(R.id.sbv1059_1)).getEditText()
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		ListView plans = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// Index 1 chooses the second plan in the dialog's list.
		plans.performItemClick(plans.getAdapter().getView(1, null, plans), 1, 1);
		click(pay, R.id.btntijiao);
		MobilePayWebActivity web = Robolectric.buildActivity(MobilePayWebActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
		String url = shadowOf((WebView) web.findViewById(R.id.webpay)).getLastLoadedUrl();
		// The test fetches the URL the pay WebView loaded and reads the order itself. The order is
		// checked for plan class 501 and an unpaid state.
		String answer = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(answer, answer.contains("\"class_no\":\"501\"") && answer.contains("UNPAID"));
		// Buying as a guest also registers the account: it can log in, its plate gets the prefix,
		// and its type is the plain registered level, not a member.
		UserMDL user = JsonUtil.fromJson(new UserAdminWS().userLogin("13900000011", "pay123"), UserMDL.class);
		assertEquals("粤AE2468", user.getCars().get(0).getCarno());
		assertEquals("注册用户", user.getUtype());
	}

	@Test
	public void theAnnualCardIsOrderedForTheCarThenActivatedMakingAMember() throws Exception {
		NewMemberServiceActivity page = memberPage(MainScreenTest.splash("13800000002", "abc123"));
		AnnualCarActivity order = open(page, R.id.order, AnnualCarActivity.class);
		click(order, R.id.btntijiao);
		// Ordering for the logged-in user's car shows a summary ending with the next inspection
		// line and the card price beside its list price.
		assertTrue(text(order, R.id.tv_order).endsWith("\n下次年检：2027-04-01\n年卡：100元 原价：120元"));

		JsonObject card = new JsonObject();
		card.addProperty("card_no", "NK20260001");
		card.addProperty("card_pwd", "835612");
		// A card record is added to the backend before the activation screen opens, so the
		// activation request can find it.
		Backend.data.getAsJsonArray("annualCards").add(card);
		AnnualCarActiveActivity active = open(page, R.id.active, AnnualCarActiveActivity.class);
		type(active, R.id.et_card_no, "NK20260001");
		type(active, R.id.et_card_pwd, "000000");
		click(active, R.id.btntijiao);
		// A wrong card password is refused with a toast, and the same screen is reused for the
		// right one.
		assertEquals("卡号或密码错误", ShadowToast.getTextOfLatestToast());
		type(active, R.id.et_card_pwd, "835612");
		click(active, R.id.btntijiao);
		assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
		// Logging in again reloads the user, and the page now shows the member tier for this
		// phone.
		page = memberPage(MainScreenTest.splash("13800000002", "abc123"));
		assertEquals("您的手机号码13800000002，当前等级：会员", text(page, R.id.vip_car_no));
	}
}
