/*
 * Shows one car's card: plate, car-type text, number of unhandled violations and last update time.
 * onCreateView reads the "car" and "cartype" arguments; with a plate it counts violations from the
 * shared CurrApplication map and notifies the host Activity, which onAttach requires to implement
 * onCreateViewSuccess, otherwise it shows an add-plate prompt. A broadcast receiver for action
 * "com.belrero.czt.test" recounts when the extra "updatedata" is "yes". Taps open car management
 * or login, or the violation history for this plate.
 */
package com.belrero.czt.test.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.obd.tools.DateTools;
import com.gx.chezthb.CarManagementActivity;
import com.gx.chezthb.LoginActivity;
import com.gx.chezthb.HistoryIllegalNewActivity;
import com.gx.chezthb.R;
import com.belrero.czt.common.Constants;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.IllegalBean;
import com.belrero.czt.model.IllegalBeanChild;
import com.belrero.czt.util.SingleToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CarInfoFragment extends Fragment {
	/**
	 * Public and static, so a change made anywhere is seen by every instance.
	 */
	public static String cityName="广州";
	private TextView tvCarNo;
	private TextView mCartypeinfo;
	private LinearLayout mUntreated;
	private TextView mTxtUntreated;
	private TextView mTime;
	
	
	private boolean isViewCreated;
	private String carNo;
	
	private ViewGroup carItemViewpager;
	/**
	 * Set in onAttach; a host Activity that does not implement the interface makes attachment
	 * fail.
	 */
	private onCreateViewSuccess mListener;
	private Receiver receiver;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("CarInfoFragment", "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("CarInfoFragment", "onCreateView");
		// Inflated with a null root, so the layout's root layout_* attributes are not applied
		// against the container.
		View view = inflater.inflate(R.layout.view_item_carinfo_fragment_metro,null);
		initializeView(view);
		// A new receiver is registered on every onCreateView and unregistered in onDestroyView.
		receiver = new Receiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.belrero.czt.test");
		// On API 33 and later the receiver is registered as not exported, so only broadcasts from
		// this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(receiver, filter);
		}
		
		// Any exception here, such as missing arguments, is swallowed and leaves the card partly
		// filled; the container is still stored below.
		try {
			carNo = getArguments().getString("car");
			// The fallback text is used both when the key is absent and when the stored value is
			// null or the literal "(null)".
			String mCarType = getArguments().getString("cartype","设置车辆信息");
			if (null != mCarType && !mCarType.equals("(null)")) {
				mCartypeinfo.setText(mCarType);
			}else {
				mCartypeinfo.setText("设置车辆信息");
			}
			
       
            
			// The host is told the view is ready only when a plate was supplied.
			if(carNo != null){
				setDataAll(carNo);
				isViewCreated = true;
				mListener.onCreateViewDone();
			}else {
				setUnlogin();
			}
		} catch (Exception e) {
		}
		// Kept so the click handler can cast it to ViewPager and read the current page; this
		// assumes the fragment lives inside a ViewPager.
		carItemViewpager = container;
		return view;
	}

	private void initializeView(View view) {
		tvCarNo = (TextView) view.findViewById(R.id.czt_car_no);
		mCartypeinfo = (TextView) view.findViewById(R.id.czt_cartypeinfo);
		mUntreated = (LinearLayout) view.findViewById(R.id.czt_line_untreated);
		mTxtUntreated = (TextView) view.findViewById(R.id.czt_txt_untreated);
		mTime = (TextView) view.findViewById(R.id.czt_update_time);
		RelativeLayout mCarinfoEvent = (RelativeLayout) view.findViewById(R.id.czt_carinfo_event);
		mCarinfoEvent.setOnClickListener(onClickListener);
		mUntreated.setOnClickListener(onClickListener);
		
		// Falls back to the current time from DateTools when no update time has been saved under
		// "updatetimeinfo".
		SharedPreferences preferences = getActivity().getSharedPreferences("updatetime",Context.MODE_WORLD_READABLE);
		/* 写入更新时间 */
		mTime.setText("更新：" + preferences.getString("updatetimeinfo", DateTools.currentDateMil2()));
	}

	private void setViewCreated(boolean isViewCreated) {
		this.isViewCreated = isViewCreated;
	}

	private void setUnlogin() {
		tvCarNo.setText("添加车牌");
	}

	/**
	 * Counts entries whose getClbj() is not "1" as untreated. If the global map is empty, the
	 * count text is left unchanged. If the bean has no list (no violations), the count reads 0.
	 */
	private void setDataAll(String car) {
		carNo = car;
		tvCarNo.setText(car);
		Map<String, IllegalBean> map = CurrApplication.getInstance().map;
		// Example: a matched bean whose children have clbj "1", "0" and "2" shows 2, since every
		// value other than "1" counts as untreated.
		if (map.size() > 0) {
			Set<String> set = map.keySet();
			IllegalBean illegalBean = null;
			for (String key : set) {
				if (key.equals(car)) {
					illegalBean = map.get(key);
				}
			}
			if (illegalBean != null) {
				List<IllegalBeanChild> illegalBeanChildren = illegalBean
						.getPeccancyInfos();
				if (illegalBeanChildren != null) {
					int uNcl = 0;
					for (int i = 0; i < illegalBeanChildren.size(); i++) {
						if (!(illegalBeanChildren.get(i).getClbj())
								.equals("1")) {
							uNcl++;
						}
					}
					mTxtUntreated.setText(uNcl + "");
				} else {
					mTxtUntreated.setText("0");
				}
			} else {
				mTxtUntreated.setText("0");
			}
		}
	}

	/**
	 * Besides the untreated count, builds a per-car entry in mapCurrMonth from violations in the
	 * current or previous month; as with setDataAll, nothing is written when the global map is
	 * empty.
	 */
	private void setData(String car) {
		carNo = car;
		tvCarNo.setText(car);
		Map<String, IllegalBean> map = CurrApplication.getInstance().map;
		if (map.size() > 0) {
			Set<String> set = map.keySet();
			IllegalBean illegalBean = null;
			for (String key : set) {
				if (key.equals(car)) {
					illegalBean = map.get(key);
				}
			}
			if (illegalBean != null) {
				List<IllegalBeanChild> illegalBeanChildren = illegalBean
						.getPeccancyInfos();
				List<IllegalBeanChild> peccItemList = new ArrayList<IllegalBeanChild>();
				if (illegalBeanChildren != null) {
					int uNcl = 0, uYcl = 0;
					for (int i = 0; i < illegalBeanChildren.size(); i++) {
						if (!(illegalBeanChildren.get(i).getClbj())
								.equals("1")) {
							uNcl++;

						}

						try {
							String mTime = illegalBeanChildren.get(i)
									.getPecDate();
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM");
							// pecDate is read as epoch milliseconds, formatted to yyyy-MM and
							// parsed back, so the resulting Date holds only the year and month.
							mTime = sdf.format(Long.parseLong(mTime));
							Date date = sdf.parse(mTime);
							String year = (date.getYear() + 1900) + "";
							String month = (date.getMonth() + 1) + "";
							// Assumes DateTools.currentDate() returns a 10-character yyyy-MM-dd
							// string: characters 0 to 3 give the year and 5 to 6 the month.
							String mCuurYear = DateTools.currentDate().substring(0, DateTools.currentDate().length() - 6);
							String mCurrMonth = DateTools.currentDate().substring(5, DateTools.currentDate().length() - 3);
							int mCYear = Integer.parseInt(mCuurYear);
							int mCmonth = Integer.parseInt(mCurrMonth);
							int mYear = Integer.parseInt(year);
							int mMonth = Integer.parseInt(month);
							// Kept only when in the current year with month at least current minus
							// one; with current month 6, months 5 and 6 count, while in month 1
							// the previous December is excluded because its year differs.
							if (mCYear == mYear) {
								if (mCmonth-1*1 <= mMonth) {
									uYcl++;
									IllegalBeanChild itemIllegeBeanChildItem = illegalBeanChildren.get(i);
									peccItemList.add(itemIllegeBeanChildItem);
								}

							}
						} catch (Exception e) {
							// A pecDate that is not a number is skipped for the month filter but
							// has already been counted as untreated above.
							e.printStackTrace();
						}
					}
					// The filtered bean copies the original description; an empty IllegalBean is
					// stored when nothing matched, so the plate always gets an entry once the map
					// is non-empty.
					if (peccItemList.size() > 0) {
						IllegalBean mIllegalBeanItem;
						mIllegalBeanItem = new IllegalBean();
						mIllegalBeanItem.setPeccancyInfos(peccItemList);
						String desc = illegalBean.getDesc();
						mIllegalBeanItem.setDesc(desc);

						CurrApplication.getInstance().mapCurrMonth.put(car,mIllegalBeanItem);
					} else {
						CurrApplication.getInstance().mapCurrMonth.put(car,new IllegalBean());
					}

					mTxtUntreated.setText(uNcl + "");
				} else {
					mTxtUntreated.setText("0");
					CurrApplication.getInstance().mapCurrMonth.put(car,new IllegalBean());
				}
			} else {
				CurrApplication.getInstance().mapCurrMonth.put(car, new IllegalBean());
			}
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.czt_carinfo_event) {
				// Both launches go through the Activity, so their results arrive in the Activity's
				// onActivityResult, not this fragment's.
				if (CurrApplication.getInstance().Login) {
					Intent carmanage = new Intent(getActivity(), CarManagementActivity.class);
					if (carItemViewpager != null) {
						ViewPager mViewPager = (ViewPager) carItemViewpager;
						int cuurtItem = mViewPager.getCurrentItem();
						// The current pager page is sent as "position" only when a container was
						// captured in onCreateView.
						carmanage.putExtra("position", cuurtItem);
					}
					getActivity().startActivityForResult(carmanage, Constants.USER_CAR_MANAGEMENT);
				} else {
					SingleToast.show(
							getActivity(),
							getResources().getString(
									R.string.user_unlogin_tips),
							Toast.LENGTH_SHORT);
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					getActivity().startActivityForResult(intent, Constants.USER_LOGIN_INTENT);
				}
			}

			else if (v.getId() == R.id.czt_line_untreated) {
				Intent temp = new Intent(getActivity(), HistoryIllegalNewActivity.class);
				temp.putExtra("newWz", true);
				// carNo is null when the card was built without a plate.
				temp.putExtra("carNo", carNo);
				getActivity().startActivity(temp);
				getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.nothing);
			}

		}
	};

	/**
	 * Recounts only the untreated number through setDataAll; mapCurrMonth is not rebuilt here.
	 */
	class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("----------", "进入接收");
			if ((intent.getExtras().getString("updatedata")).equals("yes")
					&& carNo != null) {
				setDataAll(carNo);
				Log.d("----------", "接收成功");
			}

		}

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("CarInfoFragment", "onPause");
		setViewCreated(false);
	}

	@Override
	public void onDestroyView() {
		// The null check and reset keep the receiver from being unregistered twice; a fresh one is
		// registered on the next onCreateView.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("CarInfoFragment", "onStart");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (onCreateViewSuccess) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnArticleSelectedListener");
		}
	}
	
	public interface onCreateViewSuccess{
		public void onCreateViewDone();
	}
}
