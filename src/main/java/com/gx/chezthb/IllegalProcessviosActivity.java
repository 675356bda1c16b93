/*
 * Shows, under a details title, the list of IllegalInfoMDL entries another screen passes in the
 * "lists" extra, rendered by ProcesswfAdapter.
 */
package com.gx.chezthb;

import android.os.Bundle;
import android.widget.ListView;

import com.umeng.message.PushAgent;
import com.belrero.czt.adapter.ProcesswfAdapter;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.model.IllegalInfoMDL;

import java.util.List;

public class IllegalProcessviosActivity extends BaseActivity {
	ListView lv;
	private List<IllegalInfoMDL> lists;

	ProcesswfAdapter pwfAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.illegalprocessvios);
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		setTitle("违法详情");
		lv = (ListView) findViewById(R.id.lv1381list);
		// Unchecked cast: the sender must put a Serializable list of IllegalInfoMDL under "lists";
		// without that extra the adapter is given null.
		lists = (List<IllegalInfoMDL>) getIntent().getSerializableExtra("lists");
		pwfAdapter = new ProcesswfAdapter(this, lists);
		lv.setAdapter(pwfAdapter);
	}

}
