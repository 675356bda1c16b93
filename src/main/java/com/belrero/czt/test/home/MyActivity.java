/*
 * Runs the personal tab: it shows either a logged-out or a logged-in header and a list of rows
 * that open other screens when tapped. Login state and the user come from the shared
 * CurrApplication instance, read in onStart, in onClick and again in onActivityResult when a
 * started screen returns. Every row and button registered in onCreate is handled by one onClick
 * that switches on the view id; the login and user-info screens are started for a result so their
 * return can swap the header, and a login on the first day of the month may prompt the user to
 * bind a car.
 */
package com.belrero.czt.test.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gx.chezthb.BindCarActivity;
import com.gx.chezthb.CarManagementActivity;
import com.gx.chezthb.LoginActivity;
import com.gx.chezthb.MessageBoxActivity;
import com.gx.chezthb.NewMemberServiceActivity;
import com.gx.chezthb.R;
import com.gx.chezthb.UserInfoActivitySec;
import com.umeng.fb.FeedbackAgent;
import com.belrero.czt.common.Constants;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.util.SingleToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyActivity extends Activity implements OnClickListener{
	/**
	 * Reused by most click cases to hold the Intent just started; the car case declares its own
	 * local instead.
	 */
	private Intent intent;
	private RelativeLayout rl_my_setting,rl_my_member,rl_my_agency_progress,rl_my_car,rl_my_message,rl_my_feedback,rl_after_login,rl_before_login;
	private Button btn_my_green;
	private TextView tv_after_login;
	private FeedbackAgent agent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		// The feedback agent is created and synced here so the feedback row can open its screen
		// later.
		agent = new FeedbackAgent(this);
		agent.sync();
		rl_my_setting=(RelativeLayout) findViewById(R.id.rl_my_setting);
		btn_my_green=(Button) findViewById(R.id.btn_my_green);
		rl_my_member=(RelativeLayout) findViewById(R.id.rl_my_member);
		rl_my_agency_progress=(RelativeLayout) findViewById(R.id.rl_my_agency_progress);
		rl_my_car=(RelativeLayout) findViewById(R.id.rl_my_car);
		rl_my_message=(RelativeLayout) findViewById(R.id.rl_my_message);
		rl_my_feedback=(RelativeLayout) findViewById(R.id.rl_my_feedback);
		rl_after_login=(RelativeLayout) findViewById(R.id.rl_after_login);
		tv_after_login=(TextView) findViewById(R.id.tv_after_login);
		rl_before_login=(RelativeLayout) findViewById(R.id.rl_before_login);
		
		ImageView return_iv = (ImageView) findViewById(R.id.czt_index_return);
		
		return_iv.setOnClickListener(this);
		rl_my_setting.setOnClickListener(this);
		btn_my_green.setOnClickListener(this);
		rl_my_member.setOnClickListener(this);
		rl_my_agency_progress.setOnClickListener(this);
		rl_my_car.setOnClickListener(this);
		rl_my_message.setOnClickListener(this);
		rl_my_feedback.setOnClickListener(this);
		rl_after_login.setOnClickListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Only switches to the logged-in header, and only when a user object is present; going
		// back to the logged-out header happens in onActivityResult.
		if(CurrApplication.getInstance().Login)
		{
			if(CurrApplication.getInstance().User!=null){
				rl_before_login.setVisibility(View.GONE);
				rl_after_login.setVisibility(View.VISIBLE);
				tv_after_login.setText(CurrApplication.getInstance().User.getMobile());
				
			}
		}	
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_my_green:
			intent=new Intent(MyActivity.this,LoginActivity.class);
			// The result is handled in onActivityResult, which shows the logged-in header if login
			// succeeded.
			startActivityForResult(intent, Constants.USER_LOGIN_INTENT);

			break;
		case R.id.rl_after_login:
			intent=new Intent(MyActivity.this,UserInfoActivitySec.class);
			// Request code 8192 marks the user info screen; a return from it switches back to
			// the logged-out layout when the user is no longer logged in, whatever the result code.
			startActivityForResult(intent, Constants.USER_INFO_DETAIL);
			
			break;
		case R.id.czt_index_return:
			finish();
			break;
		case R.id.rl_my_member:
			gotoActivity(NewMemberServiceActivity.class);
			this.setActivityAnimation();
			break;
		case R.id.rl_my_agency_progress:
			// Agency progress needs a login; otherwise only a toast is shown and nothing is
			// started.
			if (CurrApplication.getInstance().Login) {
				
				intent = new Intent(this, TrafficServiceActivity.class);
				intent.putExtra("source", "agency");
				startActivity(intent);
			} else {
				SingleToast.show(this, "请先登录再进行操作", 0);
			}
			break;
		case R.id.rl_my_car:
			// When logged out the user is sent to login with the login request code, so the return
			// runs the same branch as the login button; the slide-in animation is applied in both
			// cases.
			if (CurrApplication.getInstance().Login) {
				Intent intent = new Intent(this, CarManagementActivity.class);
				startActivityForResult(intent, Constants.USER_CAR_MANAGEMENT);

			} else {
				SingleToast.show(this, getResources().getString(R.string.user_unlogin_tips),
						0);
				Intent intent = new Intent(this, LoginActivity.class);

				startActivityForResult(intent, Constants.USER_LOGIN_INTENT);
				
			}
			setActivityAnimation();
			break;
		case R.id.rl_my_message:
			intent = new Intent(this, MessageBoxActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_my_feedback:
			agent.startFeedbackActivity();
			setActivityAnimation();
			break;
		case R.id.rl_my_setting:
			intent=new Intent(MyActivity.this,CheckUpdateActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Starts the given screen without waiting for a result.
	 */
	private void gotoActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}
	/**
	 * 设置跳转到之界面的动画 从右侧划入，主界面没有
	 */
	private void setActivityAnimation() {
		overridePendingTransition(R.anim.push_left_in, R.anim.nothing);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Assumes User is set whenever Login is true, as it is read without a null check.
		if(requestCode==Constants.USER_LOGIN_INTENT){
			if(CurrApplication.getInstance().Login)
			{
				rl_before_login.setVisibility(View.GONE);
				rl_after_login.setVisibility(View.VISIBLE);
				tv_after_login.setText(CurrApplication.getInstance().User.getMobile());
				UserMDL userMDL=CurrApplication.getInstance().User;
				// The two-digit day of the month decides the car prompt: on the 1st it gives "01"
				// and the check runs, on the 15th it gives "15" and nothing more happens.
				SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd");
				String d= simpleDateFormat.format(new Date());
				if(d.equals("01"))
				{
					isCarBootProcess(CurrApplication.getInstance().User);
				}
			}	
		}else if(requestCode==Constants.USER_INFO_DETAIL){
			if(!CurrApplication.getInstance().Login)
			{
				rl_before_login.setVisibility(View.VISIBLE);
				rl_after_login.setVisibility(View.GONE);
			}
		}
	
		
	}
	/**
	 * Shows a prompt only when the user has no cars; getCars must not return null. Confirming
	 * opens BindCarActivity with the user's mobile and password as the "user" and "password"
	 * extras and closes the dialog, while cancelling just closes it.
	 */
	public void isCarBootProcess(final UserMDL userMDL) {
		
		if (userMDL.getCars().size()==0) {
			final Dialog dialog = new Dialog(this, R.style.dialog);
			View view = View.inflate(this, R.layout.dialog_vehicle_guidance, null);
			dialog.setContentView(view);
			dialog.show();
			Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
			Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
			TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_content.setText("亲，你还没绑定车辆资料喔！");
			btn_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyActivity.this,BindCarActivity.class);
					intent.putExtra("user", userMDL.getMobile());
					intent.putExtra("password", userMDL.getPassword());
					startActivity(intent);
					dialog.cancel();
				}
			});
			btn_cancle.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					dialog.cancel();
				}
			});
		}

	}

	@Override
	public void finish() {
		super.finish();
	}
	
	
}
