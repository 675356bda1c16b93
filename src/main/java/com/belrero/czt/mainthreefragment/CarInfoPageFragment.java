/*
 * Runs a home-screen fragment with a rotating banner carousel, a pager of per-car cards and
 * shortcut tiles that open other screens, some only after login. onStart rebuilds the car pager
 * from the logged-in user's cars and, while no banner is shown, starts GetAdvertisementBanner.
 * That task fetches banners from a web service, saves them locally and falls back to the local
 * store. setmCityMDL starts UpdateCityBanner, which rebuilds the banners from the local store for
 * the chosen city. Both tasks run setBannerV3 off the main thread and hand its views to
 * onPostExecute through two volatile fields, after which indicatroRunnable advances the carousel
 * every five seconds until onPause.
 */
package com.belrero.czt.mainthreefragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.czt.obd.activity.AutoSplashActivity;
import com.czt.obd.activity.GuidancePageActivity;
import com.czt.obd.view.MyToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.BannerDetailActivity;
import com.gx.chezthb.BindCarActivity;
import com.gx.chezthb.CarBookActivity;
import com.gx.chezthb.HistoryIllegalNewActivity;
import com.gx.chezthb.NewDynamicActivity;
import com.gx.chezthb.R;
import com.gx.chezthb.TrafficMapActivity;
import com.umeng.analytics.MobclickAgent;
import com.belrero.czt.adapter.CarInfoItemAdapter;
import com.belrero.czt.adapter.ViewPageAdapter;
import com.belrero.czt.cache.SimpleDiskLruCache;
import com.belrero.czt.cache.helper.BitmapCacheHelper;
import com.belrero.czt.cache.helper.NetUtils;
import com.belrero.czt.common.BannerView;
import com.belrero.czt.common.Constants;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.BannerModel;
import com.belrero.czt.model.CityMDL;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.sqlserver.AppConfigDAL;
import com.belrero.czt.sqlserver.BannerDAL;
import com.belrero.czt.test.home.CarInfoFragment;
import com.belrero.czt.test.home.CarInfoFragmentUnLogin;
import com.belrero.czt.test.home.FoundActivity;
import com.belrero.czt.test.home.MyFragmentStatePagerAdapter;
import com.gx.chezthb.LoginActivity;
import com.belrero.czt.test.home.TrafficServiceActivity;
import com.belrero.czt.test.home.ViolateSpotsManager;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.util.ObjectHelper;
import com.belrero.czt.webservice.UserAdminWS;
import com.belrero.czt.widget.CustomViewPager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Through MesureCarItemHeight, each CarInfoFragmentUnLogin placeholder reports its height, and
 * mesureCarItemHeight uses it to resize the car card area.
 */
public class CarInfoPageFragment extends Fragment implements
		MyFragmentStatePagerAdapter.UpdateableFragment, CarInfoFragmentUnLogin.MesureCarItemHeight {

	/**
	 * Banner carousel pager; in onCreateView its adapter is built over
	 * advertisementBannerViewLists while that list is still empty.
	 */
	private CustomViewPager advertisementBanner;
	private RelativeLayout bannerViewContainer;
	private ViewPageAdapter advertisementBannerAdapter;

	private LinearLayout indicatorContainer;

	/**
	 * The list given to the banner adapter in onCreateView; it is only cleared and refilled in
	 * place from advertisementBannerViewListsBak, never reassigned.
	 */
	private ArrayList<View> advertisementBannerViewLists = new ArrayList<View>();
	/**
	 * Last complete set of banner views; both onCancelled handlers copy it back into the displayed
	 * list, so a cancelled reload leaves the previous banners on screen.
	 */
	private ArrayList<View> advertisementBannerViewListsBak = new ArrayList<View>();
	/**
	 * Click targets aligned by index with the displayed views, because setBannerV3 appends to both
	 * lists in the same loop; the single-tap handler looks up the current page here.
	 */
	private ArrayList<BannerView> advertisementBannerView2Lists = new ArrayList<BannerView>();
	/** Filled by setBannerV3 off the main thread; onPostExecute moves them into the lists above. */
	private volatile ArrayList<View> loadedBannerViews;
	private volatile ArrayList<BannerView> loadedBannerActions;
	/**
	 * One indicator dot per banner; it starts as ten empty slots until setIndicator replaces it,
	 * and its length is the wrap-around point for indicatroRunnable.
	 */
	private ImageView[] indicatorImage = new ImageView[10];

	private GetAdvertisementBanner mGetAdvertisementBannerTask;

	/**
	 * City whose name filters banners in setBannerV3; it is set through setmCityMDL, which also
	 * reloads the city banners.
	 */
	private CityMDL mCityMDL;

	private LinearLayout carItemContainer;


	// 车辆名牌布局
	private CustomViewPager mCarItemViewPager;
	
	//车辆名牌左边图标
	private LinearLayout mCztLeft;
	//车辆名牌右边图标
	private LinearLayout mCztRight;
	
	// 车辆名牌适配器
	private CarInfoItemAdapter mCarInfoItemAdapter;
	
	private TextView averageViolation;
	
	/**
	 * Message code that updateBannerPicture sends to mHandler to request a network banner load.
	 */
	private static final int UPDATE_BANNER_FROM_DB_FIALED = 6000;

	private ProgressDialog progressDialog;

	/** 广告轮播当前位置 */
	private AtomicInteger indicatorNumberAtomicInteger = new AtomicInteger(0);

	private boolean first = true;

	private Runnable mRunnalbe;

	private DownLoadTask task;
	private UpdateCityBanner mUpdateCityBanner;
	/**
	 * updateBannerPicture clears this before its loop test, so that loop body runs once.
	 */
	private boolean loadOnce = true;

	private ArrayList<Fragment> mCarInfoItemFragments = new ArrayList<Fragment>();
	
	/**
	 * Car page index saved in onPause and restored in onStart after the adapter is rebuilt.
	 */
	private int indexCarInfoFragment = 0;

	@SuppressWarnings("unused")
	private TextView violationContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Inflates the layout, wires the click handlers of the tiles and both pagers, then sizes the
	 * car area and banner container from the screen; the car pager gets its adapter and pages only
	 * in onStart.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("onCreatView","CarInfoPageFragment");
		View thisView = inflater.inflate(R.layout.carinfo_pager_fragment, null);
		mCztLeft= (LinearLayout) thisView.findViewById(R.id.czt_img_left);
		mCztRight = (LinearLayout) thisView.findViewById(R.id.czt_img_right);
		// The left arrow moves the car pager one page forward and the right arrow one page back;
		// ViewPager clamps an out-of-range index to the first or last page.
		mCztLeft.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				mCarItemViewPager.setCurrentItem(mCarItemViewPager.getCurrentItem() + 1);
			}
		});
		mCztRight.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				mCarItemViewPager.setCurrentItem(mCarItemViewPager.getCurrentItem() - 1);
			}
		});
		LinearLayout violation_weekly = (LinearLayout) thisView
				.findViewById(R.id.violation_weekly);
		violation_weekly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Three outcomes: logged in with cars opens the violation history, logged in
				// without cars shows the bind-car prompt, and not logged in opens login for a
				// result on the host activity with Constants.USER_LOGIN_INTENT.
				if (isLogin()) {
					MobclickAgent.onEvent(v.getContext(), "1003103");
					List<UserCarMDL> cars = CurrApplication.getInstance().User.getCars();
					if (cars!=null && cars.size()>0) {
						Intent intent = new Intent(getActivity(),
								HistoryIllegalNewActivity.class);
						intent.putExtra("newWz", false);

						getActivity().startActivity(intent);
						getActivity().overridePendingTransition(
								R.anim.push_up_in, R.anim.nothing);
					}else {
						isCarBootProcess(CurrApplication.getInstance().User);
					}
				} else {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivityForResult(intent, Constants.USER_LOGIN_INTENT);
					getActivity().overridePendingTransition(R.anim.push_left_in,
							R.anim.nothing);
				}
			}
		});
		LinearLayout car_book=(LinearLayout) thisView.findViewById(R.id.car_book);
		
		car_book.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Logged-in users go to AutoSplashActivity; all others go to GuidancePageActivity.
				if(isLogin()){
					Intent intent = new Intent(getActivity(), AutoSplashActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity(), GuidancePageActivity.class);
					startActivity(intent);
				}
			}
		});
		

		LinearLayout czt_wz_more = (LinearLayout) thisView
				.findViewById(R.id.czt_wz_more);
		czt_wz_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(v.getContext(), "1003102");
				// Uses the city name held in a static field of CarInfoFragment; onPause calls the
				// manager's cancelTask.
				ViolateSpotsManager.getInstance().getSpots(getActivity(), CarInfoFragment.cityName);
				
			}
		});

		averageViolation = (TextView) thisView
				.findViewById(R.id.average_violation);
		LinearLayout violation_ave = (LinearLayout) thisView
				.findViewById(R.id.violation_ave);
		violation_ave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(v.getContext(), "1003105");
				Intent intent = new Intent(getActivity(),
						CarBookActivity.class);
				// The current text of the average-violation label becomes the title extra for
				// CarBookActivity.
				String title = averageViolation.getText().toString();
				intent.putExtra("title", title);
				getActivity().startActivity(intent);
			}
		});

		LinearLayout czt_wzbl = (LinearLayout) thisView
				.findViewById(R.id.czt_wzbl);
		czt_wzbl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same login gate as the weekly violation tile, but without the car check:
				// logged-in users open the service screen, and others are sent to login for a
				// result.
				if(isLogin()){
					Intent intent = new Intent(getActivity(),
							TrafficServiceActivity.class);
					intent.putExtra("source", "service");
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_up_in,
							R.anim.nothing);
				}else {

					Intent intent = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivityForResult(intent, Constants.USER_LOGIN_INTENT);
					getActivity().overridePendingTransition(R.anim.push_left_in,
							R.anim.nothing);
				}
			}
		});

		LinearLayout czt_jtlk = (LinearLayout) thisView
				.findViewById(R.id.czt_jtlk);
		czt_jtlk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "1003104");
				Intent intent = new Intent(getActivity(), TrafficMapActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_up_in,
						R.anim.nothing);
			}
		});

		LinearLayout czt_fj = (LinearLayout) thisView.findViewById(R.id.czt_fj);
		czt_fj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						FoundActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_up_in,
						R.anim.nothing);
			}
		});

		LinearLayout czt_zxhd = (LinearLayout) thisView
				.findViewById(R.id.czt_zxhd);
		czt_zxhd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						NewDynamicActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_up_in,
						R.anim.nothing);
			}
		});

		advertisementBanner= (CustomViewPager) thisView.findViewById(R.id.imageView2);
		bannerViewContainer = (RelativeLayout) thisView.findViewById(R.id.banner_container);

		// The default banner image stays as the pager background until a banner task's
		// onPostExecute clears it.
		advertisementBanner.setBackgroundResource(R.drawable.czt_banner_top_new);
		advertisementBannerAdapter = new ViewPageAdapter(getActivity(),
				advertisementBannerViewLists);
		advertisementBanner.setAdapter(advertisementBannerAdapter);

		indicatorContainer = (LinearLayout) thisView
				.findViewById(R.id.page_indicator);
		// 广告位轮播
		advertisementBanner
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						try {
							// Marks the selected dot on and every other dot off; the catch absorbs
							// exceptions raised while the array still holds empty slots or when
							// the position lies beyond it.
							for (int i = 0; i < indicatorImage.length; i++) {
								indicatorImage[position].setBackgroundResource(R.drawable.banner_check_on);
								if (position != i) {
									indicatorImage[i].setBackgroundResource(R.drawable.banner_check_off);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});

		advertisementBanner
				.setOnSingleTouchListener(new CustomViewPager.OnSingleTouchListener() {

					@Override
					public void onSingleTouch(MotionEvent event) {
						// Forwards a tap to the BannerView of the visible page, whose action opens
						// BannerDetailActivity as set up in setBannerV3.
						advertisementBannerView2Lists.get(advertisementBanner.getCurrentItem()).performAtion();
					}
				});
		
		mCarItemViewPager = (CustomViewPager) thisView.findViewById(R.id.carinfo_item);
		carItemContainer = (LinearLayout) thisView.findViewById(R.id.car_item);
		mCarItemViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Keeps up to three car pages on each side alive, so swiping back and forth does not
		// recreate their fragments.
		mCarItemViewPager.setOffscreenPageLimit(3);
		
		//测量布局尺寸
		mesureLayoutHere(thisView);
		return thisView;
	}
	
	/**
	 * Returns the default display from the host activity's window manager, so the fragment must be
	 * attached when this is called.
	 */
	private Display getDisplay(){
		WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display;
	}

	/**
	 * Saves the car page index, cancels the spots lookup and any unfinished city banner task, and
	 * stops the carousel timer; onStart restarts the timer, so rotation runs from start until
	 * pause.
	 */
	@Override
	public void onPause() {
		Log.i("onPause","CarInfoPageFragment");
		super.onPause();
		indexCarInfoFragment = mCarItemViewPager.getCurrentItem();
		ViolateSpotsManager.getInstance().cancelTask();
		cancelUpdateCityBanner();
		try {
			indicatorHandler.removeCallbacks(indicatroRunnable);
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds the car pages from the current login state on every start, so a login or a newly
	 * bound car appears when the user returns. Each car gets a CarInfoFragment carrying its plate
	 * and brand, plus a bind-car placeholder while there are fewer than three cars. Without a
	 * login or without cars, the pager holds a single placeholder and the arrows are hidden.
	 */
	@Override
	public void onStart() {
		Log.i("onStarts","CarInfoPageFragment");
		super.onStart();
		
		mCarInfoItemFragments.clear();
		if (isLogin()) {
			List<UserCarMDL> cars = CurrApplication.getInstance().User.getCars();
			if (cars != null && cars.size() > 0) {
				for (int j = 0; j < cars.size(); j++) {
					CarInfoFragment mFragment = new CarInfoFragment();
					Bundle args = new Bundle();
					args.putString("car", cars.get(j).getCarno());
					args.putString("cartype", cars.get(j).getBrand_name());
					mFragment.setArguments(args);
					mCarInfoItemFragments.add(mFragment);
				}
				//加一个绑定车辆的模块
				if (cars.size()<3) {
					// Example: two cars give three pages, the last being the placeholder; three or
					// more cars give no placeholder.
					CarInfoFragmentUnLogin mFragment =  new CarInfoFragmentUnLogin();
					Bundle args = new Bundle();
					args.putString("car", "null");
					mFragment.setArguments(args);
					// Registering this fragment lets the placeholder's measured height resize
					// carItemContainer through mesureCarItemHeight.
					mFragment.setOnCarItemHeightListener(this);
					mCarInfoItemFragments.add(mFragment);
				}
				mCztLeft.setVisibility(View.VISIBLE);
				mCztRight.setVisibility(View.VISIBLE);
			} else {
				// 未登录或没有车牌
				mCztLeft.setVisibility(View.GONE);
				mCztRight.setVisibility(View.GONE);
				CarInfoFragmentUnLogin mFragment =  new CarInfoFragmentUnLogin();
				Bundle args = new Bundle();
				args.putString("car", "null");
				mFragment.setArguments(args);
				mFragment.setOnCarItemHeightListener(this);
				mCarInfoItemFragments.add(mFragment);
			}
		} else {
			// 未登录
			mCztLeft.setVisibility(View.GONE);
			mCztRight.setVisibility(View.GONE);
			CarInfoFragmentUnLogin mFragment =  new CarInfoFragmentUnLogin();
			Bundle args = new Bundle();
			args.putString("car", "null");
			mFragment.setArguments(args);
			mFragment.setOnCarItemHeightListener(this);
			mCarInfoItemFragments.add(mFragment);
		}

		// A fresh adapter over the rebuilt list replaces the previous one on each start.
		mCarInfoItemAdapter = new CarInfoItemAdapter(getChildFragmentManager(), mCarInfoItemFragments);
		mCarInfoItemAdapter.notifyDataSetChanged();
		mCarItemViewPager.setAdapter(mCarInfoItemAdapter);
		// Restores the page saved in onPause; if cars have since been removed, the pager clamps
		// the index to the last page.
		mCarItemViewPager.setCurrentItem(indexCarInfoFragment);
		// Requests a banner load; mHandler ignores the request when banners are already showing.
		updateBannerPicture();
		try {
			indicatorHandler.removeCallbacks(indicatroRunnable);
			// Adding the negated current value sets the counter to zero, so rotation resumes from
			// the first banner after five seconds.
			indicatorNumberAtomicInteger.addAndGet(-indicatorNumberAtomicInteger.get());
			indicatorHandler.postDelayed(indicatroRunnable, 5000);
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Rebuilds the car pages like onStart, but passes each car serialized as JSON under "car",
	 * adds no bind-car placeholder and leaves the arrows' visibility unchanged. The new adapter is
	 * attached before notifyDataSetChanged, and serialization failures propagate to the caller.
	 */
	public void resetCarInfo() throws Exception{
		mCarInfoItemFragments.clear();
		if (isLogin()) {
			List<UserCarMDL> cars = CurrApplication.getInstance().User.getCars();
			if (cars != null && cars.size() > 0) {
				for (int j = 0; j < cars.size(); j++) {
					CarInfoFragment mFragment = new CarInfoFragment();
					Bundle args = new Bundle();
					args.putString("car", JsonUtil.toJson(cars.get(j)));
					mFragment.setArguments(args);
					mCarInfoItemFragments.add(mFragment);
				}
				
			} else {
				//未登录或者没有车牌的模块
				CarInfoFragmentUnLogin mFragment =  new CarInfoFragmentUnLogin();
				Bundle args = new Bundle();
				args.putString("car", "null");
				mFragment.setArguments(args);
				mFragment.setOnCarItemHeightListener(this);
				mCarInfoItemFragments.add(mFragment);
			}
		} else {
			CarInfoFragmentUnLogin mFragment =  new CarInfoFragmentUnLogin();
			Bundle args = new Bundle();
			args.putString("car", "null");
			mFragment.setArguments(args);
			mFragment.setOnCarItemHeightListener(this);
			mCarInfoItemFragments.add(mFragment);
		}
		
		mCarInfoItemAdapter = new CarInfoItemAdapter(getChildFragmentManager(), mCarInfoItemFragments);
		// 绑定车辆后强制更新
		mCarItemViewPager.setAdapter(mCarInfoItemAdapter);
		mCarInfoItemAdapter.notifyDataSetChanged();
	}

	/**
	 * Logged in means the application's Login flag is set and a User exists; callers read User
	 * right after this returns true.
	 */
	private boolean isLogin() {
		if (CurrApplication.getInstance().Login
				&& CurrApplication.getInstance().User != null) {
			return true;
		}
		return false;
	}

	/**
	 * Cancels an unfinished city banner task before starting a new one; a cancelled AsyncTask runs
	 * onCancelled instead of onPostExecute, so only the latest city's result reaches the carousel.
	 */
	public void updateCityBanner() {
		if (mUpdateCityBanner != null
				&& mUpdateCityBanner.getStatus() != AsyncTask.Status.FINISHED) {
			mUpdateCityBanner.cancel(true);
		}
		mUpdateCityBanner = new UpdateCityBanner();
		mUpdateCityBanner.execute();
	}

	public void cancelUpdateCityBanner() {
		if (mUpdateCityBanner != null
				&& mUpdateCityBanner.getStatus() != AsyncTask.Status.FINISHED) {
			mUpdateCityBanner.cancel(true);
		}
	}

	public void updateNewsUIv2() {

	}
	
	/**
	 * UpdateableFragment callback that does nothing here; banner loads go through the no-argument
	 * overload.
	 */
	@Override
	public void updateBannerPicture(boolean debug) {
		
	}

	/**
	 * Posts one UPDATE_BANNER_FROM_DB_FIALED message to mHandler; because loadOnce is set false
	 * inside the body, the do-while runs exactly once.
	 */
	public void updateBannerPicture() {
		do {
			loadOnce = false;
			Message.obtain(mHandler, UPDATE_BANNER_FROM_DB_FIALED).sendToTarget();
		} while (loadOnce);
	}

	/**
	 * Replaces the dot array with result dots, the first one on, each with a right margin of a
	 * quarter of MyToast.getScreenHeight; e.g. a height of 1920 gives 480-pixel gaps. It edits
	 * indicatorContainer, so it runs on the main thread from onPostExecute, before the timer
	 * restarts and wraps at the new count.
	 */
	@SuppressWarnings("unused")
	private void setIndicator(Integer result) {
		// 重建指示器图片数组
		indicatorImage = new ImageView[result];

		indicatorContainer.removeAllViews();

		for (int j = 0; j < result; j++) {
			LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			indicatorParams.setMargins(0, 0, (MyToast.getScreenHeight(getActivity()))/4, 0);
			ImageView pageIndicatorImage = new ImageView(getActivity());
			indicatorImage[j] = pageIndicatorImage;
			if (j == 0) {
				pageIndicatorImage.setBackgroundResource(R.drawable.banner_check_on);
			} else {
				pageIndicatorImage.setBackgroundResource(R.drawable.banner_check_off);
			}
			pageIndicatorImage.setLayoutParams(indicatorParams);
			indicatorContainer.addView(pageIndicatorImage);
		}
	}

	/**
	 * Only the description is used, and only once violationContent has been assigned; otherwise
	 * the call does nothing.
	 */
	public void updateViolationPoint(String desc,
			String cityName) {
		if (violationContent != null) {
			violationContent.setText(desc);
		}
	}

	// 广告条自动更新
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case UPDATE_BANNER_FROM_DB_FIALED:
				// Starts a network load only while no banner is displayed, cancelling an
				// unfinished earlier load first; once banners are up, later onStart requests do
				// nothing.
				if (advertisementBannerViewLists.size() == 0) {
					if (mGetAdvertisementBannerTask != null && mGetAdvertisementBannerTask.getStatus() != AsyncTask.Status.FINISHED) {
						mGetAdvertisementBannerTask.cancel(true);
					}
					mGetAdvertisementBannerTask = new GetAdvertisementBanner();
					mGetAdvertisementBannerTask.execute();
				}
				break;
			}
		}
	};

	/**
	 * Rebuilds the carousel from locally stored banners filtered for the current city; setmCityMDL
	 * starts it through updateCityBanner.
	 */
	class UpdateCityBanner extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Refills the displayed list from the backup, so the last complete banner set stays
			// visible after a cancel.
			advertisementBannerViewLists.clear();
			for (View itemView : advertisementBannerViewListsBak) {
				advertisementBannerViewLists.add(itemView);
			}
			advertisementBannerAdapter.notifyDataSetChanged();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				BannerDAL mBannerDAL = new BannerDAL(getActivity());
				ArrayList<BannerModel> temp = mBannerDAL.Select();

				// An empty or missing local store makes doInBackground return null, so
				// onPostExecute leaves the carousel unchanged; a null mCityMDL makes getName
				// throw, and the catch also ends in null.
				if (temp == null || temp.size() == 0) {
					
				} else {
					return setBannerV3(temp,getmCityMDL().getName());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// A non-null result means setBannerV3 completed, so the volatile fields hold its
			// lists; they become the backup and the click targets before the dots are rebuilt and
			// the displayed list is refilled.
			if (result != null) {
				advertisementBannerViewListsBak = loadedBannerViews;
				advertisementBannerView2Lists = loadedBannerActions;
				setIndicator(result);
				advertisementBanner.setBackgroundResource(0);
				advertisementBannerViewLists.clear();
				for (View itemView : advertisementBannerViewListsBak) {
					advertisementBannerViewLists.add(itemView);
				}
				advertisementBannerAdapter.notifyDataSetChanged();

				// Shows the first banner and zeroes the counter; the timer's first tick, five
				// seconds later, raises it to 1 and moves to the second banner.
				advertisementBanner.setCurrentItem(0);
				indicatorHandler.removeCallbacks(indicatroRunnable);
				indicatorNumberAtomicInteger.addAndGet(-indicatorNumberAtomicInteger.get());
				indicatorHandler.postDelayed(indicatroRunnable, 5000);
				Log.i("CarInfoPageFragment", "按城市设置广告");
			}
		}
	}

	/**
	 * 从网络请求 最新广告资源 会进行本地持久化存储
	 * 
	 */
	class GetAdvertisementBanner extends AsyncTask<Void, String, Integer> {

		@Override
		protected void onCancelled() {
			super.onCancelled();
			advertisementBannerViewLists.clear();
			for (View itemView : advertisementBannerViewListsBak) {
				advertisementBannerViewLists.add(itemView);
			}
			advertisementBannerAdapter.notifyDataSetChanged();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

		}

		/**
		 * Three paths: a response with a non-empty banners string is parsed, filtered, saved and
		 * displayed; a null processed response falls back to the local store; an empty banners
		 * string returns null. A missing key, a parse error or a null city is caught and also
		 * yields null.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			Integer sum = null;
			UserAdminWS ws = new UserAdminWS();

			// 获取 轮播
			JSONObject result = ws.planBanner();

			JSONObject processedData = JsonUtil.GetJsonObject(result);
			try {
				if (processedData != null) {
					if (processedData.getString("banners").length() > 0) {
						Gson gson = new Gson();

						// The anonymous TypeToken subclass keeps the List element type available
						// to Gson at runtime.
						List<BannerModel> banners = gson.fromJson(
								processedData.getString("banners"),
								new TypeToken<List<BannerModel>>() {}.getType());
						// 过滤图文类型
						for (Iterator<BannerModel> iterator = banners.iterator(); iterator
								.hasNext();) {
							// Removing through the iterator drops banners whose data type equals
							// the literal without a ConcurrentModificationException.
							BannerModel item = iterator.next();
							if (item.getData_type().equals("图文")) {
								iterator.remove();
							}
						}
						// 持久化
						if (banners != null && banners.size() > 0) {
							BannerDAL mBannerDAL = new BannerDAL(getActivity());
							mBannerDAL.Select();
							// Insert stores the filtered list, then the current time in
							// milliseconds is saved under the UPDATE_BANNER_TIME key.
							mBannerDAL.Insert(banners);
							AppConfigDAL mAppConfigDAL = new AppConfigDAL(getActivity());
							// 存入更新时间戳
							mAppConfigDAL.insert("UPDATE_BANNER_TIME", String.valueOf(System.currentTimeMillis()));

							sum = setBannerV3(banners, getmCityMDL().getName());
						}

						// sum stays null when filtering left no banners, so onPostExecute skips
						// the update.
						return sum;
					}
				} else {
					Log.i("获取广告超时","CarInfoPageFragment");
					// Falls back to the banners saved by an earlier successful fetch.
					BannerDAL mBannerDAL = new BannerDAL(getActivity());
					ArrayList<BannerModel> temp = mBannerDAL.Select();

					if (temp == null || temp.size() == 0) {
						
					} else {
						return setBannerV3(temp,getmCityMDL().getName());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// isAdded skips the update if the fragment was detached while the task ran, because
			// setIndicator and the pager need the host activity.
			if (result != null && isAdded()) {
				advertisementBannerViewListsBak = loadedBannerViews;
				advertisementBannerView2Lists = loadedBannerActions;
				setIndicator(result);
				advertisementBanner.setBackgroundResource(0);
				advertisementBannerViewLists.clear();
				for (View itemView : advertisementBannerViewListsBak) {
					advertisementBannerViewLists.add(itemView);
				}
				advertisementBannerAdapter.notifyDataSetChanged();

				advertisementBanner.setCurrentItem(0);

				indicatorHandler.removeCallbacks(indicatroRunnable);
				indicatorNumberAtomicInteger
						.addAndGet(-indicatorNumberAtomicInteger.get());
				// not while paused: onStart starts the scrolling again
				if (isResumed()) {
					indicatorHandler.postDelayed(indicatroRunnable, 5000);
				}
				Log.i("网络下载的图片","CztActivity3");
			}
		}
	}

	/**
	 * Bound to the looper of the thread that constructed the fragment; each message's what field
	 * is the banner index to show.
	 */
	private Handler indicatorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			advertisementBanner.setCurrentItem(msg.what);
		}
	};
	
	/**
	 * True when url is non-null, non-empty and contains '?', which decides whether the banner
	 * click appends parameters with '&' or with '?'.
	 */
	public static boolean hasParam(String url){
		if (url != null && !url.equals("") && url.indexOf("?") >= 0) {
			return true;
		}
		return false;
	}
	
	/**定时器 此处为从 0 到循环结束*/
	public Runnable indicatroRunnable = new Runnable() {
		@Override
		public void run() {
			// Advances the counter and wraps it by subtracting the dot count; e.g. with three
			// dots, 2 becomes 3, which exceeds 2 and drops to 0. The index is posted to
			// indicatorHandler, and the runnable re-posts itself every 5000 ms until
			// removeCallbacks stops it.
			indicatorNumberAtomicInteger.incrementAndGet();
			if (indicatorNumberAtomicInteger.get() > indicatorImage.length -1) {
				indicatorNumberAtomicInteger.addAndGet(-indicatorImage.length);
			}
			indicatorHandler.sendEmptyMessage(indicatorNumberAtomicInteger.get());
			indicatorHandler.postDelayed(this, 5000);
		}
	};

	/**
	 * Runs on a task's worker thread. Keeps banners whose city is "0" or equals Constants.cityCode
	 * for cityName, sorts them by city string and builds one BannerView per kept banner. Both
	 * lists are published through the volatile fields, and the kept count is returned to become
	 * the dot count.
	 */
	private int setBannerV3(List<BannerModel> banners, String cityName) {
		ArrayList<View> views = new ArrayList<View>();
		ArrayList<BannerView> actions = new ArrayList<BannerView>();
		
		//按城市筛选banner
		List<BannerModel> bannerModels = new ArrayList<BannerModel>();
		for (BannerModel mBannerModel : banners) {
			if (mBannerModel.getCity().equals("0")) {
				bannerModels.add(mBannerModel);
			} else if (mBannerModel.getCity().equals(Constants.cityCode.get(cityName))) {
				bannerModels.add(mBannerModel);
			}
		}
		// Collections.sort is stable, so banners with equal city strings keep the order of the
		// source list.
		Collections.sort(bannerModels, new Comparator<BannerModel>() {
			@Override
			public int compare(BannerModel lhs, BannerModel rhs) {
				return lhs.getCity().compareTo(rhs.getCity());
			}
		});
		
		
		// 取网络图片
		for (int i = 0; i < bannerModels.size(); i++) {
			final BannerModel mBannerModel = bannerModels.get(i);

			BitmapCacheHelper mBitmapCacheHelper = new BitmapCacheHelper();

			// The disk cache is keyed by image address; a download happens only on a miss, and a
			// successful download is stored for the next load.
			byte[] mBytes = SimpleDiskLruCache.getInstance(getActivity()).get(
					mBannerModel.getImage_addr());
			if (mBytes == null) {
				mBytes = NetUtils.getBytesFromNetwork(mBannerModel
						.getImage_addr());
				if (mBytes != null) {
					// 下载完成后 缓存到本地
					Log.i("下载图片到本地","CarInfoPageFragment");
					SimpleDiskLruCache.getInstance(getActivity()).put(
							mBannerModel.getImage_addr(), mBytes);
				}
			}
			Bitmap mBitmap = mBitmapCacheHelper.deserialize(mBytes);
			// A failed download or undecodable bytes fall back to the default banner drawable, so
			// every kept banner still gets a page.
			if (mBitmap == null) {
				mBitmap = BitmapFactory
						.decodeResource(getActivity().getResources(),
								R.drawable.czt_banner_top_new);
			}

			final int tag = i;
			BannerView item = new BannerView(getActivity());
			actions.add(item);
			views.add(item.getBannerView(mBitmap,
					bannerModels.get(tag).getName()));
			item.setOnActionListener(new BannerView.BannerAction() {

				@Override
				public void performAction() {
					MobclickAgent.onEvent(CarInfoPageFragment.this.getActivity(), "1003304");
					// 跳转 到 资讯页面所点击的图片
					Intent intent = new Intent(getActivity(),
							BannerDetailActivity.class);
					Bundle bundle = new Bundle();
					// With local 0 the link opens with imsi and userid appended, userid being the
					// mobile number when logged in and empty otherwise; with local 1 the
					// description is passed instead; any other value sends an empty bundle. E.g.
					// "a?x=1" becomes "a?x=1&imsi=…&userid=…", while "a" becomes
					// "a?imsi=…&userid=…".
					if (mBannerModel.getLocal() == 0) {
						if (CurrApplication.getInstance().Login && CurrApplication.getInstance().User != null) {
							//判断是否有参数
							if(hasParam(mBannerModel.getLink())){
								bundle.putString("bannerLink", mBannerModel.getLink() + "&imsi="
										+ CurrApplication.getInstance().imsi + "&userid="
										+ CurrApplication.getInstance().User.getMobile());
							}else {
								bundle.putString("bannerLink", mBannerModel.getLink() + "?imsi="
										+ CurrApplication.getInstance().imsi + "&userid="
										+ CurrApplication.getInstance().User.getMobile());
							}
							
						} else {
							if(hasParam(mBannerModel.getLink())){
							bundle.putString("bannerLink",
									mBannerModel.getLink() + "&imsi="
											+ CurrApplication.getInstance().imsi
											+ "&userid=");}
							else {
								bundle.putString("bannerLink",
										mBannerModel.getLink() + "?imsi="
												+ CurrApplication.getInstance().imsi
												+ "&userid=");
							}
						}
					} else if (mBannerModel.getLocal()== 1) {
						bundle.putString("bannerDesc", mBannerModel.getDesc());
					}
					intent.putExtra("banner", bundle);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.fade, R.anim.nothing);
					Log.i("点击"+mBannerModel.getLink(), "CztActivity3");

				}
			});

		}
		// These volatile fields hand the finished lists to onPostExecute on the main thread.
		loadedBannerViews = views;
		loadedBannerActions = actions;
		return bannerModels.size();
	}

	/**
	 * 下载安装包
	 */
	public class DownLoadTask extends AsyncTask<Void, Integer, Long> {

		private ProgressReportingOutputStream mOutputStream;
		private DownloadFinishCallback mdfCallBack;

		/**
		 * The callback runs from onPostExecute on the main thread, and only if the task was not
		 * cancelled.
		 */
		public DownLoadTask(DownloadFinishCallback dfCallBack) {
			mdfCallBack = dfCallBack;
		}

		protected void onPreExecute() {
		}

		protected Long doInBackground(Void... paths) {
			return download();
		}

		/**
		 * Progress is shown only once progressDialog has been set.
		 */
		protected void onProgressUpdate(Integer... progress) {
			if (progressDialog != null)
				progressDialog.setMessage("正在下载成翼行：" + progress[0] + "%");
		}

		protected void onPostExecute(final Long result) {
			if (!isCancelled()) {
				mdfCallBack.finish();
			}
		}

		/**
		 * Creates the target directory under external storage if needed, writes the response to
		 * softwareName there and returns the byte count; an IOException before copying returns 0.
		 */
		private long download() {
			URL url = null;
			URLConnection connection = null;
			long total = 0;
			try {
				url = new URL(softwareUrl);
				connection = url.openConnection();
				int length = connection.getContentLength();

				File catalog = new File(getSDCardPath() + softwarePath);
				// 创建出相应的软件存储目录
				if (!catalog.exists()) {
					catalog.mkdirs();
				}
				File file = new File(getSDCardPath() + softwarePath + "/"
						+ softwareName);
				mOutputStream = new ProgressReportingOutputStream(file);
				total = copy(connection.getInputStream(), mOutputStream, length);
				mOutputStream.close();
				return total;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return total;

		}

		/**
		 * Copies in 8 KB chunks and publishes the cumulative percentage after each chunk; e.g.
		 * length 40000 after 8192 bytes gives (int)(0.2048 * 100) = 20. Both streams are closed in
		 * finally even after a failure, and the count copied so far is returned.
		 */
		private int copy(InputStream input, OutputStream output, int length) {
			final int BUFFER_SIZE = 1024 * 8;

			byte[] buffer = new byte[BUFFER_SIZE];

			BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
			BufferedOutputStream out = new BufferedOutputStream(output,
					BUFFER_SIZE);

			int count = 0, n = 0;
			try {
				while ((n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
					out.write(buffer, 0, n);
					count += n;
					int percent = (int) (((float) count / length) * 100);
					publishProgress(percent);
				}
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return count;

		}

		/**
		 * Hands every write straight to FileOutputStream; progress comes from copy, not from this
		 * stream.
		 */
		private final class ProgressReportingOutputStream extends
				FileOutputStream {

			public ProgressReportingOutputStream(File file)
					throws FileNotFoundException {
				super(file);
			}

			@Override
			public void write(byte[] buffer, int byteOffset, int byteCount)
					throws IOException {
				super.write(buffer, byteOffset, byteCount);
			}
		}

	}

	/**
	 * Implemented by whoever creates a DownLoadTask; it runs after a download that was not
	 * cancelled.
	 */
	public interface DownloadFinishCallback {
		public void finish();
	}
	
	
	
	
	//设置carItemContainer的高度
	@Override
	public void mesureCarItemHeight(int width ,int height){
		// Zero weight stops the LinearLayout from stretching the container, so the reported height
		// is used as is; the width fills the parent.
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) carItemContainer.getLayoutParams();
		params.weight = 0;
		params.height = height;
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		carItemContainer.setLayoutParams(params);
		
	}
	
	private int carItem;
	/**
	 * Sizes the car area to a quarter of the display height minus the status bar, e.g. (1920 - 60)
	 * / 4 = 465 pixels; the banner container takes the full width and 0.50625 of it as height.
	 * carItem keeps the same quarter value.
	 */
	private void mesureLayoutHere(View thisView){
		Window window = getActivity().getWindow();
		Rect frame = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight= frame.top;
		int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
		int titleBarHeight = contentViewTop - statusBarHeight;
		WindowManager manger = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
		Display display = manger.getDefaultDisplay();
		int realHeight = display.getHeight();
		int width = display.getWidth();
		int []temp = new int [2];
		carItemContainer.getLocationInWindow(temp);
		int tempSize = ObjectHelper.dip2px(getActivity(),3);
		int realHeightNoTop = realHeight - statusBarHeight;
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) carItemContainer.getLayoutParams();
		params.height = realHeightNoTop /4;
		carItem = realHeightNoTop/4;
		carItemContainer.setLayoutParams(params);
		
		// The cast truncates, e.g. 1080 * 0.50625 = 546.75 becomes 546.
		int bannerHeight = (int) (width * 0.50625);
		android.widget.LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((width-tempSize)/2+2, (width-tempSize)/2);
		android.widget.LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams((width-tempSize)/2, (width-tempSize*2)/4);
		android.widget.LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams((width-tempSize)/2, (width-tempSize)/2);
		android.widget.LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams((width-tempSize*2)/4, (width-tempSize*2)/4);
		android.widget.LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams((width-tempSize*2)/4, (width-tempSize*2)/4);
		LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(width, bannerHeight);
		bannerViewContainer.setLayoutParams(param6);
	}

	public CityMDL getmCityMDL() {
		return mCityMDL;
	}

	/**
	 * Setting the city immediately restarts the city banner task, which reads the new name through
	 * getmCityMDL on its worker thread.
	 */
	public void setmCityMDL(CityMDL mCityMDL) {
		this.mCityMDL = mCityMDL;
		updateCityBanner();
	}
	
	
	private String softwareUrl = "http://download.example/down/cex_app_cyx/cex_app_cyx.apk";
	private String softwarePath = "/czt/download";
	private String softwareName = "cyx.apk";

	/**
	 * Opens the file at the same path download writes to, with the package-archive MIME type, so
	 * the system offers to install it.
	 */
	private void setupSoftware() {
		File file = new File(getSDCardPath() + softwarePath + "/" + softwareName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		startActivity(intent);

	}

	/**
	 * Returns the external storage root when it is mounted and an empty string otherwise; callers
	 * append softwarePath and softwareName directly.
	 */
	private String getSDCardPath() {
		String sdcardDir = "";
		boolean sdcardExist = Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState());
		if (sdcardExist) {
			File sdDir = Environment.getExternalStorageDirectory();
			// 获取跟目录
			sdcardDir = sdDir.getPath();
		}
		return sdcardDir;
	}
	
	/**
	 * Returns true as soon as any network reports CONNECTED; a null ConnectivityManager or network
	 * array gives false.
	 */
	private boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * Acts only when the user has no cars: it shows the bind-car dialog, whose OK button opens
	 * BindCarActivity with the user's mobile and password and then closes it, while the cancel
	 * button only closes it.
	 */
	public void isCarBootProcess(final UserMDL userMDL) {
			if (userMDL.getCars() == null || userMDL.getCars().size()==0) {
				
				final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
				View view = View.inflate(getActivity(), R.layout.dialog_vehicle_guidance, null);
				dialog.setContentView(view);
				dialog.show();
				Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
				Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
				TextView tv_content= (TextView) view.findViewById(R.id.tv_content);
				tv_content.setText("亲，你还没绑定车辆资料喔,请先绑定车辆！");
				btn_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getActivity(),BindCarActivity.class);
						intent.putExtra("user", userMDL.getMobile());
						intent.putExtra("password", userMDL.getPassword());
						startActivity(intent);
						dialog.cancel();
					}
				});
				btn_cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.cancel();
					}
				});
				
			}
		
	}

}
