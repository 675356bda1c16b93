/*
 * Shows the membership screen. It puts VipFragment into the content container when the application
 * reports a logged-in user, and NotVipFragment otherwise. It then wires the back, order and
 * activate controls, and draws a price line with its last four characters struck through.
 */
package com.gx.chezthb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.fragment.NotVipFragment;
import com.belrero.czt.fragment.VipFragment;

public class NewMemberServiceActivity extends FragmentActivity{
	private TextView strickout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_layout);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// Both the Login flag and a non-null User are needed for the VIP fragment; if either
		// fails, the non-member fragment is shown. The choice is made once, in onCreate, and is
		// not re-checked later.
		if (getCurrApplication().Login && getCurrApplication().User != null) {
			VipFragment fragment = new VipFragment();
			transaction.replace(R.id.content, fragment);
			transaction.commit();
		} else {

			NotVipFragment fragment = new NotVipFragment();
			transaction.replace(R.id.content, fragment);
			transaction.commit();
		}
		ImageButton bt = (ImageButton) findViewById(R.id.vip_fragment_back);
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		String test = "100元/年 原价：120元";
		strickout = (TextView) findViewById(R.id.strickout_text);
		SpannableString ss = new SpannableString(test);
		 StrikethroughSpan span = new StrikethroughSpan();
		 // The span covers the last four characters, "120元", so any change to the text length
		 // needs a matching change to this offset.
		 ss.setSpan(span, test.length()-4, test.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		strickout.setText(ss);
		
		findViewById(R.id.order).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(NewMemberServiceActivity.this,AnnualCarActivity.class);
				NewMemberServiceActivity.this.startActivity(intent);
			}
		});
		findViewById(R.id.active).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(NewMemberServiceActivity.this,AnnualCarActiveActivity.class);
				NewMemberServiceActivity.this.startActivity(intent);
			}
		});
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
	}

	/**
	 * This cast throws ClassCastException if the process application is not a CurrApplication.
	 */
	public CurrApplication getCurrApplication() {
		return (CurrApplication) this.getApplication();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Entering screen gets no animation (0), and this one leaves with push_left_out. This also
		// applies when the back controls call onBackPressed.
		overridePendingTransition(0, R.anim.push_left_out);
	};

}
