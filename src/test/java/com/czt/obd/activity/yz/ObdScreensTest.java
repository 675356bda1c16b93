package com.czt.obd.activity.yz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import com.belrero.czt.common.CurrApplication;
import com.google.gson.JsonArray;
import com.gx.chezthb.R;
import com.gx.chezthb.WaitFor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ObdScreensTest {
	@Before
	public void loggedIn() throws Exception {
		Backend.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit().putString("username", "13800000001").commit();
		CurrApplication.getInstance().accType = "cw";
	}

	static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	static <T extends Activity> T next(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	static void check(YzMalfunctionCheckActivity a) throws Exception {
		a.findViewById(R.id.mal_btn_begincheck).performClick();
		WaitFor.state(() -> a.findViewById(R.id.mal_btn_begincheck).getVisibility() == View.VISIBLE);
	}

	@Test
	public void healthCheckListsTheFaultsScoresAndKeepsHistory() throws Exception {
		YzMalfunctionCheckActivity a = Robolectric.buildActivity(YzMalfunctionCheckActivity.class).setup().get();
		check(a);
		assertEquals("本次检测90分，发现2个故障。", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.mal_llbtn_ryex).performClick();
		ListView faults = next(a, YzMalfunctionCheckDetailActivity.class).findViewById(R.id.mal_detail_list);
		assertEquals(2, faults.getCount());
		assertEquals("C0041", row(faults, 1, android.R.id.text1));
		assertEquals("右前轮速传感器电路故障", row(faults, 1, android.R.id.text2));

		Backend.data.getAsJsonArray("obdData").get(0).getAsJsonObject().add("faults", new JsonArray());
		check(a);
		assertEquals("本次检测100分,车况良好", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.history_search).performClick();
		YzHistorySearchActivity history = next(a, YzHistorySearchActivity.class);
		ListView checks = history.findViewById(R.id.history_list);
		assertEquals(2, checks.getCount());
		checks.performItemClick(null, 0, 0);
		assertFalse(next(history, YzHistoryDetailActivity.class).findViewById(R.id.mal_llbtn_ryex).hasOnClickListeners());
		checks.performItemClick(null, 1, 1);
		YzHistoryDetailActivity first = next(history, YzHistoryDetailActivity.class);
		assertEquals("88.5℃", ((TextView) first.findViewById(R.id.xdc_sw)).getText().toString());
		first.findViewById(R.id.mal_llbtn_ryex).performClick();
		assertEquals("C0020,C0041,", shadowOf(first).getNextStartedActivity().getStringExtra("TAG"));
	}
}
