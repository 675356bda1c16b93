package com.gx.chezthb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import backend.Backend;
import backend.Client;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.UserAdminWS;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Before
	public void server() throws Exception {
		Backend.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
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

		type(forget, R.id.etSMSCode, Client.SMS.get("13800000003"));
		click(forget, R.id.btnSend);
		assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
		assertTrue(JsonUtil.GetJsonStatu(new UserAdminWS().userLogin("13800000003", "newpass2")));
	}

	@Test
	public void thePushSwitchTurnsPushOffAndOn() {
		MsgAndPushActivity push = Robolectric.buildActivity(MsgAndPushActivity.class).setup().get();
		PushAgent agent = PushAgent.getInstance(push);
		boolean before = agent.isEnabled();
		click(push, R.id.mySlipButton_1);
		assertEquals(!before, agent.isEnabled());
		click(push, R.id.mySlipButton_1);
		assertEquals(before, agent.isEnabled());
	}

}
