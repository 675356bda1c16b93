/*
 * Shows one page per car in a ViewPager, using the keys of the application-wide map, with a radio
 * tab for each page. It keeps the tab selection, the pager position and the horizontal scroll in
 * step. The right button refreshes the selected car in two chained requests. It first picks the
 * matching request bean from the shared list and fetches a token. Only once the token arrives does
 * WzQuery post the bean as JSON and redraw the current page from the parsed IllegalBean. mCarId is
 * the shared state that ties the visible tab to the refresh, and every outcome is reported by
 * toast.
 */
package com.gx.chezthb;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.czt.obd.data.WzRequestDataBean;
import com.czt.obd.tools.HttpPostUtils;
import com.czt.obd.view.MyToast;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.belrero.czt.adapter.ViewPageAdapter;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.IllegalBean;
import com.belrero.czt.util.DeviceUtility;
import com.belrero.czt.webservice.WebServiceBase;
import com.belrero.czt.widget.SeeMyIllegalHasDoWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryIllegalNewActivity extends BaseActivity {

	private final static int SUCCESS = 1;
	protected final static int QUERY_TOKENID = 0;
	public static final int WZ_RESULT = 2;
	protected static final int ERROR = 3;
	private ViewPageAdapter mPageAdapter;
	private ViewPager mViewPager;
	private HorizontalScrollView mHsView;
	private ProgressDialog mDialog;
	private RadioGroup mCarTitile;
	private LayoutInflater inflater;
	/**
	 * Plate key of the selected car. It starts as the first map key or the "carNo" extra, is
	 * updated whenever a page is selected, and is read by the refresh.
	 */
	private String mCarId="";
	private List<WzRequestDataBean> list = new ArrayList<WzRequestDataBean>();
	private List<View> mViews;
	/**
	 * Bean chosen by the last refresh click. If no plate matches, it keeps its earlier value,
	 * which is null on the first click, and then the token callback skips the query.
	 */
	private WzRequestDataBean wzRequestDataBean;
	/**
	 * Read from the "newWz" extra. It decides where the initial car comes from and is passed to
	 * every page widget.
	 */
	private boolean mWhichPage = false;
	private String mToken = null;
	private String wzResult = null;
	private List<IllegalBean> list2 = new ArrayList<IllegalBean>();
	private static final String APPLICATION_JSON = "application/json";
	private static final String CONTENT_TYPE_TEXT_JSON = "text/json";
	private Map<String, IllegalBean> mMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setBaseContentLayout(R.layout.historyillegalnewlayout);
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		
		setTitle("我的违章");
		getRightButton().setVisibility(View.VISIBLE);
		getRightButton().setBackgroundResource(R.drawable.illegal_refresh);
		init();
		mDialog = new ProgressDialog(this);
		mDialog.setMessage("违章刷新...");

	}


	@Override
	public void btnRightClick() {
			// Scans every entry, so if several plates match, the last one wins.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getPlateNumber().equals(mCarId)) {
					wzRequestDataBean = list.get(i);
				}
			}
			requestTokenId();
		
	}



	private void init() {
		mWhichPage = this.getIntent().getBooleanExtra("newWz", false);
		mMap = new HashMap<String, IllegalBean>();
		mViewPager = (ViewPager) findViewById(R.id.vp2);
		mCarTitile = (RadioGroup) findViewById(R.id.title_car_no);
		mHsView = (HorizontalScrollView) findViewById(R.id.hs1644_2);
		mViews = new ArrayList<View>();
		mPageAdapter = new ViewPageAdapter(this, mViews);
		mViewPager.setAdapter(mPageAdapter);
		inflater = LayoutInflater.from(this);
		// The map and list come from the application object, so this screen shows whatever data is
		// already cached there.
		mMap = CurrApplication.getInstance().map;
		list = CurrApplication.getInstance().list;
		try{
			// With an empty map nothing is built and mCarId stays "".
			if (mMap.size()>0) {
				if (!mWhichPage) {
					mCarId = mMap.keySet().iterator().next();
				}else{
					mCarId = this.getIntent().getStringExtra("carNo");
				}

				// Tabs and pages are added in one pass over the same keySet, so tab index i and
				// page index i always refer to the same car.
				for (String key : mMap.keySet()) {
					IllegalBean illegalBean = mMap.get(key);
					RadioButton rbButton = (RadioButton)inflater.inflate(R.layout.view_item_top_radiobutton, null);
					rbButton.setTag(key);
					rbButton.setText(key);
					// Each tab is one third of the screen width, so three fit across the scroll
					// view.
					rbButton.setWidth(DeviceUtility.getScreenSize(this)[0]/3);
					mCarTitile.addView(rbButton);
					SeeMyIllegalHasDoWidget item = new SeeMyIllegalHasDoWidget(this);
					item.setData2(key,illegalBean,mWhichPage);
					mViews.add(item);
				}
				mPageAdapter.notifyDataSetChanged();

				for (int i = 0; i < mCarTitile.getChildCount(); i++) {
					// A missing "carNo" extra leaves mCarId null, so this call throws and the
					// catch below closes the screen. When nothing matches, no tab is checked and
					// the pager stays on page 0.
					if (mCarId.equals(((RadioButton)mCarTitile.getChildAt(i)).getTag())) {
						((RadioButton)mCarTitile.getChildAt(i)).setChecked(true);
						// Offset is (width - 30) / 3 * i in integer math. For example, a width of
						// 1080 gives 350 per tab, so tab 2 scrolls to 700.
						mHsView.scrollTo(((DeviceUtility.getScreenSize(this)[0])-30)/3* i, 0);
						mViewPager.setCurrentItem(i);
						break;
					}
				}
				mCarTitile.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						// Maps the checked tab back to its child index, which is also its page
						// index.
						for (int i = 0; i < arg0.getChildCount(); i++) {
							if (((RadioButton)arg0.getChildAt(i)).isChecked()) {
								mViewPager.setCurrentItem(i);
								break;
							}
						}
					}
				});

				mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageSelected(int arg0) {
						// Uses the same offset formula as the initial scroll. Checking the tab
						// fires onCheckedChanged, which sets the pager to the same item, and
						// mCarId is updated so a refresh targets the visible car.
						mHsView.scrollTo(((DeviceUtility.getScreenSize(HistoryIllegalNewActivity.this)[0])-30)/3*arg0, 0);
						((RadioButton)mCarTitile.getChildAt(arg0)).setChecked(true);
						mCarId = (String) ((RadioButton)mCarTitile.getChildAt(arg0)).getTag();
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
			}
		}catch (Exception e){
			e.printStackTrace();
			finish();
			MyToast.showToast(HistoryIllegalNewActivity.this,"数据异常,请重试",1);
		}

	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	/**
	 * 刷新当前选中车辆的违章信息
	 */
	class WzQuery extends AsyncTask<String, Void, String> {

		WzRequestDataBean wzRequestDataBean;

		public WzQuery(WzRequestDataBean wzRequestDataBean) {
			this.wzRequestDataBean = wzRequestDataBean;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the dialog only if it is not already visible.
			if (mDialog != null && !mDialog.isShowing()) {
				mDialog.show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			Gson gson = new Gson();
			// The bean is serialized with the tokenId that was set on it just before this task
			// started.
			String data = gson.toJson(wzRequestDataBean);
			Log.i("WzMessage",data);
			return HttpPostUtils
					.requestSeverUseJson(WebServiceBase.NEW_INFO_URL, data);
		}

		@Override
		protected void onPostExecute(String wzResult) {
			super.onPostExecute(wzResult);
			try {
				// An empty reply shows a failure toast. A null reply fails this test and then
				// throws in the JSONObject constructor, which the catch turns into the generic
				// error toast.
				if (!"".equals(wzResult)) {
					JSONObject jsonObject = new JSONObject(wzResult);
					String code = jsonObject.getString("code");
					// Success needs code "0" and an absent or null "desc"; the whole reply is then
					// parsed as an IllegalBean. Code "0" with a desc shows that desc instead.
					if ("0".equals(code)) {
						if (jsonObject.isNull("desc")) {
							Gson gson1 = new Gson();
							IllegalBean illegalBean = gson1.fromJson(wzResult,
									IllegalBean.class);

							// Redraws the page at the pager's current index, labelled with mCarId.
							SeeMyIllegalHasDoWidget item = (SeeMyIllegalHasDoWidget) mViews.get(mViewPager.getCurrentItem());
							item.setData2(mCarId, illegalBean,mWhichPage);
							MyToast.showToast(HistoryIllegalNewActivity.this, "刷新完成",1);
						} else {
							MyToast.showToast(HistoryIllegalNewActivity.this, jsonObject.getString("desc"),1);
						}
					}else {
						MyToast.showToast(HistoryIllegalNewActivity.this, jsonObject.getString("desc"),1);
					}
				} else {
					MyToast.showToast(HistoryIllegalNewActivity.this, "刷新失败",1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				MyToast.showToast(HistoryIllegalNewActivity.this, "数据异常,请稍候再试！",1);
			} finally {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		}
	}

	/**
	 * Builds the login body from WebServiceBase's account fields with accountType 1. If a put
	 * fails, requestDataString is still null when the request is sent.
	 */
	private void requestTokenId() {
		JSONObject jsonObject = new JSONObject();
		String requestDataString = null;
		try {
			jsonObject.put("account", WebServiceBase.tokenIdCount);
			jsonObject.put("password", WebServiceBase.tokenIdPSW);
			jsonObject.put("accountType", 1);
			requestDataString = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 先取得token，拿到后再查询违章
		new requestTokenId().execute(WebServiceBase.TOKENID_URL,
				requestDataString);

	}

	/**
	 * On code 0 it stores the token, sets it on the selected bean and starts WzQuery. Any other
	 * code, an empty reply or a JSON error ends without a toast, and no dialog is open at this
	 * stage because only WzQuery shows it.
	 */
	class requestTokenId extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return HttpPostUtils.requestSeverUseJson(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				if (!"".equals(result)) {

					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.getInt("code");
					if (code == 0) {
						mToken = jsonObject.getString("tokenId");
						if (mToken != null && wzRequestDataBean != null) {
							wzRequestDataBean.setTokenId(mToken);
							new WzQuery(wzRequestDataBean).execute();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
