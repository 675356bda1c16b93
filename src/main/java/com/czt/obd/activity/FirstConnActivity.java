/*
 * Shows the first-connection guide and routes its three buttons and back image: home, the guide
 * page or the scanner.
 */
package com.czt.obd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.gx.chezthb.R;
import com.umeng.message.PushAgent;
import com.belrero.czt.test.home.HomeActivity;

/**
 * 首次连接 手机驱动向导
 *
 */

public class FirstConnActivity extends Activity implements View.OnClickListener{

	private Button guidetest2;
	private Button button8;//引导页
	private Button btnfristconn;//连接
	private ImageView returnback;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstguidance);
		PushAgent mPushAgent = PushAgent.getInstance(this);    //推送
		mPushAgent.onAppStart();
		btnfristconn=(Button) findViewById(R.id.btnfristconn);
		returnback=(ImageView) findViewById(R.id.imageback);
		guidetest2=(Button) findViewById(R.id.guidetest2);
		button8=(Button) findViewById(R.id.button8);
		//设置监听
		button8.setOnClickListener(this);
		guidetest2.setOnClickListener(this);
		btnfristconn.setOnClickListener(this);
		returnback.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageback://返回首页
			Intent intent=new Intent(FirstConnActivity.this,HomeActivity.class);
			// CLEAR_TOP removes the screens above an existing home instance, and this screen also
			// finishes.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.button8://引导页
			Intent intent3=new Intent();
			intent3.setClass(FirstConnActivity.this, GuidancePageActivity.class);
			// The "firstconn" extra marks the guide page as opened from here; this screen stays
			// open, so back returns to it.
			intent3.putExtra("firstconn", true);
			startActivity(intent3);
			break;
		case R.id.btnfristconn://连接按钮
			Intent intent2=new Intent(FirstConnActivity.this,ObdScannerActivity.class);
			startActivity(intent2);
			// Unlike the guide button, connecting closes this screen, so back from the scanner
			// skips it.
			finish();
			break;
	default:
		break;
		}
	}
	

}
