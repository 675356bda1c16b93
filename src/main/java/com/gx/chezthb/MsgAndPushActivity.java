/*
 * Settings screen for push messages. onCreate starts the push agent, makes the left header button
 * close the screen, registers this activity as change listener on two slide switches, and sets the
 * first switch from the agent's current enabled state. Turning that switch on or off enables or
 * disables push through the agent. It passes the static callbacks that MyApplication creates, and
 * those callbacks report the result with a toast.
 */
package com.gx.chezthb;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.czt.obd.view.OnChangedListener;
import com.czt.obd.view.SlipButton1;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

public class MsgAndPushActivity extends Activity implements View.OnClickListener,OnChangedListener{
	private SlipButton1 slipButton1;
	private SlipButton1 slipButton2;
	private PushAgent mPushAgent;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_message_push_setting);
        mPushAgent = PushAgent.getInstance(this);
 		mPushAgent.onAppStart();
        ((Button) this.findViewById(R.id.btnBaseLeft)).setOnClickListener(this);
        
        slipButton1 = (SlipButton1) findViewById(R.id.mySlipButton_1);
        slipButton1.setOnChangedListener(this);
        
        slipButton2 = (SlipButton1) findViewById(R.id.mySlipButton_2);
        slipButton2.setOnChangedListener(this);
        
		// The switch is synced to the agent before the user touches it, so it shows whether push
		// is on right now.
		if (mPushAgent.isEnabled()) {
			slipButton1.setState(true);
		} else {
			slipButton1.setState(false);
		}
        
    }
    @Override
    public void onClick(View v) {
	    switch (v.getId())
	    {
	        case R.id.btnBaseLeft:
	        	this.finish();
	            break;
	    }
	}
	/**
	 * This handler does nothing; the work is done in onChangeWithView, which receives the view as
	 * well as the state.
	 */
	@Override
	public void OnChanged(boolean CheckState) {
		
	}
	@Override
	public void onChangeWithView(boolean checkState, View view) {
		// Only mySlipButton_1 has a case; any other view, including the second switch, falls to
		// default and changes nothing.
		switch (view.getId())
        {
            case R.id.mySlipButton_1://应用消息推送
            	if (checkState) {
					// MyApplication.onCreate assigns this callback, and the Application is created
					// before any activity, so the field is set by now.
					mPushAgent.enable(MyApplication.mRegisterCallback);
            	    // The registration id is read here only to be logged.
            	    String device_token = UmengRegistrar.getRegistrationId(this);
            	    Log.i("see", "device_token:"+device_token);
            	}else{
					mPushAgent.disable(MyApplication.mUnregisterCallback);
            	}
                break;
            default:
            	break;
        }
		
	}

}
