/*
 * Placeholder card for when no car is bound. Tapping the plate area opens BindCarActivity with the
 * current user's name and password if the Login flag is set, otherwise it shows a toast and starts
 * login for a result on the host Activity. After the first layout pass it reports the view's
 * height once to a MesureCarItemHeight listener.
 */
package com.belrero.czt.test.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.gx.chezthb.BindCarActivity;
import com.gx.chezthb.LoginActivity;
import com.gx.chezthb.R;
import com.belrero.czt.common.Constants;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.util.SingleToast;

public class CarInfoFragmentUnLogin extends Fragment{
	private View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.unlogin_lyout_carinfo,null);
		view.findViewById(R.id.czt_car_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CurrApplication.getInstance().Login){
					Intent toBindCar = new Intent(getActivity(),BindCarActivity.class);
					toBindCar.putExtra("user", CurrApplication.getInstance().User.getUserName());
					toBindCar.putExtra("password", CurrApplication.getInstance().User.getPassword());
					startActivity(toBindCar);
				}else{
					SingleToast.show(getActivity(), "请先登录", Toast.LENGTH_SHORT);
					Intent intent=new Intent(getActivity(),LoginActivity.class);
					getActivity().startActivityForResult(intent, Constants.USER_LOGIN_INTENT);
				}
			}
		});
		getViewHeight();
		return view;
	}
	private MesureCarItemHeight mMesureCarItemHeight;
	private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// Removing the listener first makes the callback fire only once per registration, on
			// the first layout pass.
			view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			int mGetViewHeight = view.getHeight();
			// Nothing is reported if setOnCarItemHeightListener was never called before layout.
			if (mMesureCarItemHeight != null) {
				// The same measured height is passed as both realHeight and defaultHeight.
				mMesureCarItemHeight.mesureCarItemHeight(mGetViewHeight, mGetViewHeight);
			}
		}
	};private ViewTreeObserver vto;
	private void getViewHeight() {
		// Registered while the view is still unattached, because its height is known only after a
		// layout pass.
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(mOnGlobalLayoutListener);
	}
	
	
	public void setOnCarItemHeightListener(MesureCarItemHeight mMesureCarItemHeight){
		this.mMesureCarItemHeight = mMesureCarItemHeight;
	}
	
	public interface MesureCarItemHeight{
		public void mesureCarItemHeight(int realHeight,int defaultHeight);
	}
	/**
	 * 判断是否登陆
	 */
	private boolean isLogin(){
		// Returns true only when the Login flag is set and a User object is present.
		if (CurrApplication.getInstance().Login
				&& CurrApplication.getInstance().User!=null){
			return true;
		}else{
			return false;
		}
	} 
}
