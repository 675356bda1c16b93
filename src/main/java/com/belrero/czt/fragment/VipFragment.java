/*
 * Builds the member-status screen. It reads the user's mobile number and type from the application
 * object and fills a container with a layout chosen by type. It then decides whether to show the
 * two SMS subscription buttons. Finally it formats a status line with the mobile number and a
 * display label for the type, colouring both. The host activity must be a
 * NewMemberServiceActivity, because it is cast to one. The buttons send KTCZT or KTCZTVIP1 to
 * 10001.
 */
package com.belrero.czt.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.chezthb.NewMemberServiceActivity;
import com.gx.chezthb.R;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.util.RegExpValidator;

public class VipFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vip_fragment, container,false);
		view.findViewById(R.id.normal).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				sendSMS("KTCZT");
			}
		});
		view.findViewById(R.id.vip).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendSMS("KTCZTVIP1");
				
			}
		});
        LinearLayout memberService = (LinearLayout)view.findViewById(R.id.text_container);
        // Needs the host activity to be a NewMemberServiceActivity and its application's User to
        // be set.
        String mobile = ((NewMemberServiceActivity)getActivity()).getCurrApplication().User.getMobile();
        String member = ((NewMemberServiceActivity)getActivity()).getCurrApplication().User.getUtype();
        // The raw type is kept because setMemberService replaces it with a display label; for
        // example, "付费会员" becomes "会员".
        String memberTemp =member;
        member = setMemberService(member, memberService);
        // When the mobile number fails IsTeleMobilephone, both buttons are hidden whatever the
        // member type.
        if(RegExpValidator.IsTeleMobilephone(((CurrApplication) getActivity().getApplication()).User.getMobile())){
   		    ((Button)view.findViewById(R.id.normal)).setVisibility(Button.VISIBLE);
   		    ((Button)view.findViewById(R.id.vip)).setVisibility(Button.VISIBLE);
   		    if("体验会员".equals(memberTemp)){
   		    	((Button)view.findViewById(R.id.normal)).setVisibility(Button.VISIBLE);
   		        ((Button)view.findViewById(R.id.vip)).setVisibility(Button.VISIBLE);
   		    }
   		    // The buttons stay visible unless the label is "vip会员" ignoring case or the raw type
   		    // is "付费会员". For example, a raw "vip会员" becomes "VIP会员", matches ignoring case, and
   		    // both buttons are hidden.
   		    if(!member.equalsIgnoreCase("vip会员")&& !"付费会员".equals(memberTemp)){}else{
   		        ((Button)view.findViewById(R.id.normal)).setVisibility(Button.GONE);
   		        ((Button)view.findViewById(R.id.vip)).setVisibility(Button.GONE);
   		    }
   		  
        }else{
        	((Button)view.findViewById(R.id.normal)).setVisibility(Button.GONE);
		    ((Button)view.findViewById(R.id.vip)).setVisibility(Button.GONE);
        }
        String text = ((TextView)view.findViewById(R.id.vip_car_no)).getText().toString();
        // The layout text is used as a format pattern and receives the mobile number and then the
        // display label.
        String textformat = String.format(text,mobile,member);
        // indexOf colours the first occurrence, so a label that also appears earlier in the
        // pattern text colours that earlier copy.
        int mobileIndex = textformat.indexOf(mobile);
    	int memberIndex = textformat.indexOf(member);
    	SpannableString spannable = new SpannableString(textformat);
		// Opaque orange, applied over the exact length of each inserted value.
		spannable.setSpan(new ForegroundColorSpan(Color.argb(0xff, 0xff, 0x47, 0)), mobileIndex, mobileIndex+mobile.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(Color.argb(0xff, 0xff, 0x47, 0)), memberIndex, memberIndex+member.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        ((TextView)view.findViewById(R.id.vip_car_no)).setText(spannable);
      //返回按钮 
    	view.findViewById(R.id.vip_fragment_back).setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		return view;
	}
	public void setData(String orderNo,String carNo){
		
	}
	 /**
	  * Puts the layout for the member type into the container and returns the label used in the
	  * status line. A null type is treated as empty and gets the default layout. removeAllViews
	  * keeps repeated calls from stacking layouts.
	  */
	 private String setMemberService(String member,LinearLayout container){
	    	if(member == null){
	    		member ="";
	    	}
	    	container.removeAllViews();
	    	// "注册用户" and "体验会员" must match exactly. The other two types ignore case, which only
	    	// affects the letters in "vip".
	    	if(member.equals("注册用户")){
	    		container.addView(getActivity().getLayoutInflater().inflate(R.layout.vip_fragment_user1, null));
	    	}else if(member.equals("体验会员")){
	    		container.addView(getActivity().getLayoutInflater().inflate(R.layout.vip_fragment_user2, null));
	    		member = "会员";
	    	}else if(member.equalsIgnoreCase("付费会员")){
	    		container.addView(getActivity().getLayoutInflater().inflate(R.layout.vip_fragment_user2, null));
	    		member = "会员";
	    	}else if(member.equalsIgnoreCase("vip会员")){
	    		container.addView(getActivity().getLayoutInflater().inflate(R.layout.vip_fragment_user3, null));
	    		member = "VIP会员";
	    	}else{
	    		container.addView(getActivity().getLayoutInflater().inflate(R.layout.vip_fragment_user1, null));
	    	}
	    	return member;
	    }
	 //发短信
		private void sendSMS(String instruction) {
			// Opens a messaging app with the recipient and instruction filled in; nothing is sent
			// without the user.
			Uri smsToUri = Uri.parse("smsto:10001");
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			intent.putExtra("sms_body", instruction);
			startActivity(intent);
		}
}
