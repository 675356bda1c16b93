package com.gx.chezthb;

import android.app.Activity;
import android.os.Bundle;

import com.belrero.czt.model.RequestViolationAgentMDL;

/** The agency's step screen (extras step, agent): a first cut that keeps the agent its steps fill in. */
public class WFDB_MainStepActivity extends Activity {
	public RequestViolationAgentMDL agentMDL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		agentMDL = (RequestViolationAgentMDL) getIntent().getSerializableExtra("agent");
		if (agentMDL == null) agentMDL = new RequestViolationAgentMDL();
	}
}
