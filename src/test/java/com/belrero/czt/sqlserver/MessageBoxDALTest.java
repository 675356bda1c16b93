package com.belrero.czt.sqlserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrero.czt.model.MessageBoxMDL;
import com.belrero.czt.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageBoxDALTest {

	@Test
	public void storesMessagesOfAReplyOnceAndReadsThemBack() throws Exception {
		String inf = "{\"messages\":[{\"msg_id\":\"10000002\",\"big_id\":\"2\",\"small_id\":\"3\",\"title\":\"路况\","
				+ "\"content\":\"a+b\",\"is_lock\":0,\"is_top\":1,\"is_sent\":0,\"create_time\":\"2014-05-01 08:00:00\"}]}";
		JSONObject reply = new JSONObject().put("res", new JSONObject().put("st", "0"))
				.put("inf", Base64.getEncoder().encodeToString(URLEncoder.encode(inf, "UTF-8").getBytes("UTF-8")));
		List<MessageBoxMDL> list = JsonUtil.fromJson(reply, new TypeToken<List<MessageBoxMDL>>() {}.getType(), "messages");

		MessageBoxDAL dal = new MessageBoxDAL(RuntimeEnvironment.getApplication());
		dal.addMessageBoxItem(list.get(0));
		assertEquals(-1, dal.addMessageBoxItem(list.get(0)));
		MessageBoxMDL read = dal.getMessageBoxByMSGID("10000002");
		assertEquals("a+b", read.getContent());
		assertEquals(Integer.valueOf(1), read.getIs_top());
		assertEquals("10000002", dal.getLastZixunIDBySmallId("3"));
		assertNull(dal.getLastZixunIDBySmallId("4"));
	}
}
