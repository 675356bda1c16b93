/*
 * Builds the side menu panel and handles its taps. onCreateView inflates the layout and wires
 * every row to one shared click listener. That listener branches on view id to open login, user
 * info, car management, messages, settings, support, feedback or about screens, or to log the user
 * out. Login state is read from and written to the CurrApplication instance, and screens that
 * return a result are launched through the host activity. onStart refreshes the new-message badge
 * from stored preferences and sets up the feedback agent that the feedback row needs.
 */
package com.belrero.czt.test.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gx.chezthb.AboutUsActivity;
import com.gx.chezthb.CarManagementActivity;
import com.gx.chezthb.LoginActivity;
import com.gx.chezthb.MessageBoxActivity;
import com.gx.chezthb.MsgAndPushActivity;
import com.gx.chezthb.NewCustomerRegisterActivity;
import com.gx.chezthb.NewMemberServiceActivity;
import com.gx.chezthb.R;
import com.gx.chezthb.SupportCenterActivity;
import com.gx.chezthb.UserInfoActivitySec;
import com.umeng.fb.FeedbackAgent;
import com.belrero.czt.common.Constants;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.CityMDL;
import com.belrero.czt.model.WeatherMDL;
import com.belrero.czt.util.SingleToast;

public class SettingFragment extends Fragment{

	
	private Button logout ;
	
	private TextView login;
	
	private ImageView imageNew;

	private CityMDL mCityMDL;
	private WeatherMDL mWeatherMDL;
    /**
     * Runs parallel to GridViewAdapter.drawables and appNames: tapping grid position i opens
     * appUrls[i].
     */
    static String [] appUrls = {"http://apps.portal.example/yjk_soft/threelink/yjklink.apk"};
    private CityRoadStatus mCityRoadStatus;
    private ProgressBar pbWeather;
    private TextView tvWeatherTemperature;
    private TextView tvWeatherWash;
    private ImageView imgWeather;

	/**
	 * Replaced on every onStart; the feedback row uses whichever instance was set most recently.
	 */
	private FeedbackAgent agent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("SettingFragment","onCreatView");
		View view =inflater.inflate(R.layout.slidingmenu, null);
		initializeView(view);
		return view;
	}
	
	@Override
	public void onStart() {
		// A new agent is created and synced on every start, not once for the life of the fragment.
		agent = new FeedbackAgent(this.getActivity());
		agent.sync();
		super.onStart();
		Log.i("SettingFragment","onStart");
		// The badge follows the boolean "hasmessage" in the private "cztconfig" preferences and is
		// hidden when the key is absent. It is read again only on start, so a change while the
		// panel is visible shows after the next start.
		boolean flag = getActivity().getSharedPreferences("cztconfig", Context.MODE_PRIVATE).getBoolean("hasmessage", false);
		if(flag){
			imageNew.setVisibility(View.VISIBLE);
		}else{
			imageNew.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Must run before onStart, which uses imageNew, and before any click, because login is set
	 * here and the listener reaches it through setUserUnLogin.
	 */
	private void initializeView(View view){
		login = (TextView) view.findViewById(R.id.textView1);
		logout = (Button) view.findViewById(R.id.logout);
		logout.setOnClickListener(mOnClickListener);
		imageNew = (ImageView) view.findViewById(R.id.image_new);
		view.findViewById(R.id.rl718).setOnClickListener(mOnClickListener);
		view.findViewById(R.id.message_recieved).setOnClickListener(mOnClickListener);
		view.findViewById(R.id.rlCarManagement).setOnClickListener(mOnClickListener);
		view.findViewById(R.id.vipservice).setOnClickListener(mOnClickListener);
		view.findViewById(R.id.message_push_setting).setOnClickListener(mOnClickListener);
		view.findViewById(R.id.user_register_fast).setOnClickListener(mOnClickListener);
		view.findViewById(R.id.support).setOnClickListener(mOnClickListener);
		view.findViewById(R.id.apprecommend).setOnClickListener(mOnClickListener);
		view.findViewById(R.id.feedback).setOnClickListener(mOnClickListener);
		view.findViewById(R.id.czt_about).setOnClickListener(mOnClickListener);
	}
	
	/**
	 * One listener serves every row: each branch compares the clicked view id, and a view whose id
	 * matches no branch does nothing.
	 */
	private OnClickListener mOnClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			 if(v.getId() ==  R.id.rl718){
				// User info opens only when the Login flag is set and User is non-null; otherwise
				// the login screen opens.
				if(getApplication().Login && getApplication().User != null ){
					 Intent intent = new Intent(getActivity(), UserInfoActivitySec.class);
					 // Started through the host activity, so the result for
					 // Constants.USER_INFO_DETAIL arrives in the activity's onActivityResult, not
					 // in this fragment's.
					 getActivity().startActivityForResult(intent, Constants.USER_INFO_DETAIL);
				}else{	
					 Intent intent = new Intent(getActivity(), LoginActivity.class);
					 getActivity().startActivityForResult(intent, Constants.USER_LOGIN_INTENT);
				}
			     setActivityAnimation();
			 }else if (v.getId() == R.id.logout){
				 // Clears the in-memory login state first, then removes only the saved password
				 // from the "Login" preferences, leaving other stored entries. It then resets the
				 // label before returning to the home activity.
				 getApplication().Login = false;
				 getApplication().User = null;
				 getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).edit().remove("password").commit();
				 setUserUnLogin();
				 Intent intent = new Intent(getActivity(), CztActivity3.class);
				 // With CLEAR_TOP, if CztActivity3 is already in the task, the activities above it
				 // are finished instead of a new home screen being stacked on top.
				 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 getActivity().startActivity(intent);
			 }else if (v.getId() == R.id.message_recieved){
				 Intent intent = new Intent(getActivity(), MessageBoxActivity.class);
				 getActivity().startActivity(intent);
			 }else if(v.getId() == R.id.rlCarManagement){
				 if(getApplication().Login){
					 Intent intent = new Intent(getActivity(), CarManagementActivity.class);
					 getActivity().startActivityForResult(intent, Constants.USER_CAR_MANAGEMENT);
				 }else{
					 // A user who is not logged in gets a short notice and is sent to login
					 // instead of car management.
					 SingleToast.show(getActivity(), getResources().getString(R.string.user_unlogin_tips), Toast.LENGTH_SHORT);
					 Intent intent = new Intent(getActivity(), LoginActivity.class);
					 getActivity().startActivityForResult(intent, Constants.USER_LOGIN_INTENT);
				 }
				 setActivityAnimation();
			 }else if(v.getId() == R.id.vipservice){
				 gotoActivity(NewMemberServiceActivity.class);
				 setActivityAnimation();
			 }else if(v.getId() == R.id.message_push_setting){
				 gotoActivity(MsgAndPushActivity.class);
				 setActivityAnimation();
			 }else if(v.getId() == R.id.user_register_fast){
				 Intent intent = new Intent(getActivity(),NewCustomerRegisterActivity.class);
				 // Unlike most rows, this starts from the fragment itself, with the boolean extra
				 // speedReg set to true.
				 intent.putExtra("speedReg", true);
				 startActivity(intent);
				 setActivityAnimation();
			 }else if(v.getId() == R.id.apprecommend){
				 showAppRecommand(v);
			 }else if(v.getId() == R.id.support){
				 gotoActivity(SupportCenterActivity.class);
				 setActivityAnimation();
			 }else if(v.getId() == R.id.feedback){
				 // Depends on agent having been created in onStart.
				 agent.startFeedbackActivity();
				 setActivityAnimation();
			 }else if(v.getId() == R.id.czt_about){
				 gotoActivity(AboutUsActivity.class);
				 setActivityAnimation();
			 }
		}	
	};

	private void showAppRecommand(View v) {
		Dialog mDialog;
		// Uses the Holo light dialog theme from Honeycomb on and the default style before it.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
			mDialog = new Dialog(getActivity());
		}else{
			mDialog = new Dialog(getActivity(),android.R.style.Theme_Holo_Light_Dialog);
		}
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_app_recommend, null);
		GridView mGridView = (GridView) view.findViewById(R.id.gridView1);
		mGridView.setAdapter(new GridViewAdapter(getActivity()));
		mGridView.setNumColumns(3);
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Uri webPage = Uri.parse(appUrls[pos]);
				Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
				startActivity(intent);
			}
		});
    	mDialog.setTitle("推荐应用");
		mDialog.setContentView(view);
		mDialog.show();
	}

	static class GridViewAdapter extends BaseAdapter{

		static int[] drawables = {R.drawable.yjklogo};
		static String[] appNames = {"翼健康"};
		private Context context;
		private LayoutInflater inflater;
		

		public GridViewAdapter(Context c) {
			super();
			this.context = c;
			inflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {
			return drawables.length;
		}

		@Override
		public Object getItem(int position) {
			return drawables[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Recycles rows: child views are looked up once, when a row is inflated, and cached in
			// its tag.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.app_recommand_gridview_item, null);
				viewHolder = new ViewHolder();
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.icon.setImageDrawable(context.getResources().getDrawable(drawables[position]));
			viewHolder.name.setText(appNames[position]);
			return convertView;
		}
		
		static class ViewHolder{
			ImageView icon;
			TextView name;
		}
		
	}
	
	/**
	 * A plain start with no result and no extras; callers add the slide animation themselves.
	 */
	private void gotoActivity(Class<?> c){
		 Intent intent = new Intent(getActivity(),c);
		 getActivity().startActivity(intent);
	}
	
	private void setActivityAnimation(){
		// overridePendingTransition applies to the activity start just issued, so this must come
		// right after the start call. It uses push_left_in for the entering screen and nothing for
		// the leaving one.
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.nothing);
	}
	
	/**
	 * Casts the host activity's Application, so the app must use CurrApplication as its
	 * application class and the fragment must be attached.
	 */
	private CurrApplication getApplication(){
		return (CurrApplication) getActivity().getApplication(); 
	}
	
	/**
	 * Shows the given nick in the login label; setUserUnLogin puts the log-in prompt back.
	 */
	public void setUserLogin(String nick){
		login.setText(nick);
	}
	
	public void setUserUnLogin(){
		login.setText("立即登录");
	}
	

	
	/**
	 * A callback type that a host can register with setCityRoadStatus; the fragment stores it in
	 * mCityRoadStatus.
	 */
	public interface CityRoadStatus{
		void updateWeatherInterface();
		void onClickCityRoadStatus(int id);
	}
	

	public CityMDL getmCityMDL() {
		return mCityMDL;
	}

	public void setmCityMDL(CityMDL mCityMDL) {
		this.mCityMDL = mCityMDL;
	}

	public void setCityRoadStatus(CityRoadStatus mCityRoadStatus) {
		this.mCityRoadStatus = mCityRoadStatus;
	}
}
