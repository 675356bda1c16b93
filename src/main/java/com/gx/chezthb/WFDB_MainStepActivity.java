package com.gx.chezthb;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.belrero.czt.model.PeccancyInfoModel;
import com.belrero.czt.model.RequestViolationAgentMDL;
import com.belrero.czt.model.VehicleIllegalMDL;
import com.belrero.czt.widget.IllegalConfirmPay;
import com.belrero.czt.widget.IllegalFillInInfo;
import com.belrero.czt.widget.IllegalSearch;
import com.belrero.czt.widget.IllegalSearchResult;
import com.belrero.czt.widget.IllegalSuccess;

import java.util.List;

/**
 * The agency's steps (extra step, from the start intent or the broadcast com.czt.sendstep): 1 search, 2 the found
 * violations (carno, cartype, chejia, fadong, mobile, searchlist), 3 the chosen ones (listselect) filled in and paid,
 * or for the hub's violations the way of payment, 5 the result; agentMDL (extra agent) collects what the steps fill in.
 */
public class WFDB_MainStepActivity extends Activity {
	public RequestViolationAgentMDL agentMDL;
	private FrameLayout frame;
	private IllegalFillInInfo fillInInfo;
	private final BroadcastReceiver stepReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showStep(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		agentMDL = (RequestViolationAgentMDL) getIntent().getSerializableExtra("agent");
		if (agentMDL == null) agentMDL = new RequestViolationAgentMDL();
		frame = new FrameLayout(this);
		setContentView(frame);
		registerReceiver(stepReceiver, new IntentFilter("com.czt.sendstep"));
		showStep(getIntent());
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(stepReceiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (fillInInfo != null && requestCode == IllegalFillInInfo.REQUEST_CODE) fillInInfo.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("unchecked")
	private void showStep(Intent intent) {
		String step = intent.getStringExtra("step");
		frame.removeAllViews();
		if ("2".equals(step)) {
			agentMDL.setCarno(intent.getStringExtra("carno"));
			agentMDL.setCartype(intent.getStringExtra("cartype"));
			agentMDL.setRackno(intent.getStringExtra("chejia"));
			agentMDL.setEngine(intent.getStringExtra("fadong"));
			agentMDL.setMobile(intent.getStringExtra("mobile"));
			IllegalSearchResult result = new IllegalSearchResult(this);
			result.setData((List<PeccancyInfoModel>) intent.getSerializableExtra("searchlist"));
			frame.addView(result);
		} else if ("3".equals(step)) {
			List<?> listselect = (List<?>) intent.getSerializableExtra("listselect");
			if (!listselect.isEmpty() && listselect.get(0) instanceof VehicleIllegalMDL) {
				float benjin = 0, lateFee = 0, service = 0;
				for (Object o : listselect) {
					VehicleIllegalMDL v = (VehicleIllegalMDL) o;
					benjin += v.getBenjin();
					lateFee += v.getLateFee();
					service += v.getFuwu_fee();
					agentMDL.setCarno(v.getCarCard());
				}
				agentMDL.setAboutmonty(new float[] {benjin + lateFee + service + 15, benjin, lateFee, service});
				IllegalConfirmPay confirmPay = new IllegalConfirmPay(this);
				confirmPay.setData();
				frame.addView(confirmPay);
			} else {
				fillInInfo = new IllegalFillInInfo(this);
				fillInInfo.setData((List<PeccancyInfoModel>) listselect, agentMDL);
				frame.addView(fillInInfo);
			}
		} else if ("5".equals(step)) {
			IllegalSuccess success = new IllegalSuccess(this);
			// no service takes a request paid at the door, so nothing is submitted
			success.setData("", agentMDL.getCarno(), "", "f");
			frame.addView(success);
		} else {
			frame.addView(new IllegalSearch(this));
		}
	}
}
