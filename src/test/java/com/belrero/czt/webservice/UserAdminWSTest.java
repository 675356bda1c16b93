package com.belrero.czt.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.util.JsonUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAdminWSTest {
	@BeforeClass
	public static void server() throws Exception {
		Backend.start();
	}

	@Test
	public void loginChecksThePassword() throws Exception {
		JSONObject ok = new UserAdminWS().userLogin("13800000001", "123456");
		assertTrue(JsonUtil.GetJsonStatu(ok));
		UserMDL user = JsonUtil.fromJson(ok, UserMDL.class);
		assertEquals("张三", user.getClient());
		assertEquals("粤B67890", user.getCars().get(1).getCarno());

		JSONObject wrong = new UserAdminWS().userLogin("13800000001", "654321");
		assertFalse(JsonUtil.GetJsonStatu(wrong));
		assertEquals("用户名或密码错误", wrong.getJSONObject("res").getString("msg"));
	}
}
