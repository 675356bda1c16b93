/*
 * A home-screen panel that stacks an auto-scrolling banner pager, a pager of per-car fragments, a
 * violation summary row and a list of weekly message rows. Construction runs init, which wires the
 * listeners, starts MyTask to fetch banners in the background and calls load to build the car
 * fragments. Callers then push data in through setCarInfoFragmentWBWF and setLoadThisWeek. The
 * weekly task fills mMessageInfo and records lastId, which the footer row's ReadMoreMessage task
 * uses as its paging cursor. The banner runnable and handler share the what counter and
 * imageViews, and attaching to or detaching from the window starts or stops the five-second cycle.
 */
package com.belrero.czt.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.BannerDetailActivity;
import com.gx.chezthb.R;
import com.gx.chezthb.SeeMyIllegaNewActivity;
import com.belrero.czt.adapter.ViewPageAdapter;
import com.belrero.czt.common.BannerView;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.BannerModel;
import com.belrero.czt.model.MessageListMDL;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.test.home.CarInfoFragment;
import com.belrero.czt.test.home.MessageTitleView;
import com.belrero.czt.test.home.NormalFragmentAdapter;
import com.belrero.czt.test.home.ViolateSpotsManager;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.util.ObjectHelper;
import com.belrero.czt.util.PrintTime;
import com.belrero.czt.webservice.UserAdminWS;
import com.belrero.czt.webservice.VehicleIssueWS;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.jivesoftware.smack.util.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every constructor ends in init, so all child views and tasks are set up before the instance is
 * returned.
 */
@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
public class HomeCarInfoViewSec extends LinearLayout {

	public HomeCarInfoViewSec(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	// Only this constructor assigns fm before init runs; the other two leave fm null when init
	// builds NormalFragmentAdapter.
	public HomeCarInfoViewSec(Context context,FragmentManager fm) {
		super(context);
		mContext = context;
		this.fm = fm;
		init();
	}

	public HomeCarInfoViewSec(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	
	// The progress bar and text are shown together by setOnLoading and hidden together by
	// setOnLoadend.
	ProgressBar pbLoad;
	TextView tvProcess;
	// Receives the hot-spot row, the weekly message rows and the read-more footer, in that order.
	LinearLayout mMessageInfo;
	// Holds only the violation row; load and the weekly task show or hide it through
	// showMessageTitle.
	LinearLayout mMessageTitle;
	LinearLayout lrSpace;
	private CustomViewPager mCarInfoViewPager;
	CustomViewPager bannerViewpager;	
	LinearLayout pageIndicator;  
	List<View> banner_image;
	List<View> eventViews;
	ViewPageAdapter banner_adapter; 
	List<Map<String,String>> mList;
	private NormalFragmentAdapter mFragmentAdapter;
	private loadThisWeekTask mLoadThisWeekTask;	
	private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	
	private Context mContext;
	// True only after setCarInfoFragmentWBWF saw a non-empty latestTime; gates the violation row's
	// click.
	private boolean unHandlerViolationPrepare;

	// Makes the global layout listener copy lrSpace's height into the car pager only once.
	boolean isLoad=false;
	private void init(){
		LayoutInflater.from(mContext).inflate(
				R.layout.view_home_carinfo_fragment_2, this, true);
		pbLoad = (ProgressBar) findViewById(R.id.pbLoad);
		tvProcess = (TextView) findViewById(R.id.tvProcess);
		mMessageInfo = (LinearLayout)findViewById(R.id.llInfo);
		mMessageTitle = (LinearLayout)findViewById(R.id.add_two_more);
        mMessageTitle.setVisibility(View.GONE);
        lrSpace = (LinearLayout) this.findViewById(R.id.lrSpace);
        bannerViewpager = (CustomViewPager)findViewById(R.id.imageView2);  
     //初始化brannera的点  
        pageIndicator = (LinearLayout) findViewById(R.id.page_indicator);
        banner_image = new ArrayList<View>();
        // The adapter and MyTask share banner_image, so filling that list and calling
        // notifyDataSetChanged is what shows the loaded banners.
        banner_adapter = new ViewPageAdapter(mContext, banner_image);//banner的adapter  
        bannerViewpager.setAdapter(banner_adapter);
        // Placeholder background until banners arrive; MyTask clears it with resource 0.
        bannerViewpager.setBackgroundResource(R.drawable.czt_banner_top_new);
      //设置图片点击监听  
        bannerViewpager.setOnSingleTouchListener(new CustomViewPager.OnSingleTouchListener() {
			
			@Override
			public void onSingleTouch(MotionEvent ev) {
				// bannerViews is only filled once the banner task finishes; a tap before that, or
				// on a page with no matching entry, is ignored.
				int current = bannerViewpager.getCurrentItem();
				if (current >= 0 && current < bannerViews.size()) {
					bannerViews.get(current).performAtion();
				}
			}
		});
        bannerViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {  
            @Override  
            public void onPageSelected(int position) {  
                //小圆点随之变化  
            	for (int i = 0; i < imageViews.length; i++) {  
                    // Turns the selected dot on and every other dot off; for position 2 of 4
                    // banners, dot 2 is on and dots 0, 1 and 3 are off.
                    imageViews[position].setBackgroundResource(R.drawable.banner_check_on);  
                    if (position != i) {  
                    	imageViews[i].setBackgroundResource(R.drawable.banner_check_off);  
                    }  
                }
            }  
            @Override  
            public void onPageScrolled(int arg0, float arg1, int arg2) {  
            }  
            @Override  
            public void onPageScrollStateChanged(int arg0) {  
            }  
        });
        
        // Heights are zero before layout, so the car pager is sized from lrSpace inside the layout
        // callback; mCarInfoViewPager is assigned below, before that callback can run.
        ViewTreeObserver vto1 = lrSpace.getViewTreeObserver();  
        vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
            @Override  
            public void onGlobalLayout() {
            	if(isLoad==false){
            		isLoad=true;
            		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCarInfoViewPager
            				.getLayoutParams();
            		params.height = lrSpace.getHeight();
            		mCarInfoViewPager.setLayoutParams(params);
            	}
            }  
        });  
		mCarInfoViewPager = (CustomViewPager)findViewById(R.id.customViewPager1);
		
		mList = new LinkedList<Map<String,String>>();
		// Banners load asynchronously; until onPostExecute runs, imageViews is null and
		// bannerViews is empty.
		new MyTask(mContext,banner_image).execute();
		mFragmentAdapter = new NormalFragmentAdapter(fm, true, mFragments);
		mCarInfoViewPager.setAdapter(mFragmentAdapter);		
		violationRow = new MessageTitleView(mContext);//违章
		hotSpotRow = new MessageTitleView(mContext);//同城多发点
		// Placeholder counts until real data comes from setCarInfoFragmentWBWF.
		showViolationRow("**","****");
		showHotSpotRow();
		violationRow.getView().setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				// Opens the violation list for the first car in the user's list.
				if(unHandlerViolationPrepare){
					Intent intent=new Intent(mContext,SeeMyIllegaNewActivity.class);
					intent.putExtra("carno", CurrApplication.getInstance().User.getCars().get(0).getCarno());
					mContext.startActivity(intent);
				}
			}
		});
		hotSpotRow.getView().setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {			
				// Uses whatever city was last passed to setmCityName; it is null if that was never
				// called.
				ViolateSpotsManager.getInstance().getSpots(mContext,mCityName);
			}
		});
		// The hot-spot row is not added here; loadThisWeekTask puts it at the top of mMessageInfo.
		mMessageTitle.addView(violationRow.getView());
		load();
		
		initMoreItem();
		moreInfo = (ScrollView) findViewById(R.id.scrollView1);
	}
	private LinearLayout itemLoading;
	private View itemReadMore;
	private LinearLayout itemReadMoreLayout;
	// Builds the footer row that pages in more messages; it is attached to mMessageInfo only by
	// loadThisWeekTask.
	private void initMoreItem(){
		itemReadMore = LayoutInflater.from(mContext).inflate(R.layout.layout_item_more, null);
		itemReadMoreLayout = (LinearLayout)itemReadMore.findViewById(R.id.item_read_more);
		itemLoading = (LinearLayout)itemReadMore.findViewById(R.id.item_loading);
		itemReadMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The read-more part is hidden while a request is in flight, so taps during
				// loading do nothing.
				if(itemReadMoreLayout.getVisibility() == View.VISIBLE){
					setItemLoadingVisibility();
					if(readMoreMessageTask != null && readMoreMessageTask.getStatus() != AsyncTask.Status.FINISHED) readMoreMessageTask.cancel(true);
					readMoreMessageTask = new ReadMoreMessage();
					// These four strings become the last four arguments of queryMessageList;
					// lastId is the msg_id of the last row already shown.
					readMoreMessageTask.execute("2","1",lastId,"10");
				}
			}
		});
	}
	
	private void setItemReadMoreVisibility(){
		itemReadMoreLayout.setVisibility(View.VISIBLE);
		itemLoading.setVisibility(View.GONE);
	}
	
	private void setItemLoadingVisibility(){
		itemReadMoreLayout.setVisibility(View.GONE);
		itemLoading.setVisibility(View.VISIBLE);
	}
	
	// Sums the per-car counts in mHashMap, keyed by car number; cars A and B with values "2" and
	// "3" give 5. A car with no entry, or a non-numeric one, makes Integer.valueOf throw
	// NumberFormatException.
	public void setCarInfoFragmentWBWF(HashMap<String,String> mHashMap,String latestTime){
		int counts = 0;
		List<UserCarMDL> cars = CurrApplication.getInstance().User.getCars();
		for (UserCarMDL item : cars) {
			counts += Integer.valueOf(mHashMap.get(item.getCarno()));
		}
		
		// An empty latestTime means there is no record to open: the click is disabled and the time
		// is left blank.
		if ("".equals(latestTime)) {
			unHandlerViolationPrepare = false;
			showViolationRow(String.valueOf(counts),"");
		} else {
			unHandlerViolationPrepare = true;
			showViolationRow(String.valueOf(counts),new SimpleDateFormat("MM月dd日hh时mm分").format(ObjectHelper.toDate(latestTime)));
		}
		
	}
	private MessageTitleView violationRow;
	private MessageTitleView hotSpotRow;
	private String mCityName;
	private void showViolationRow(String counts,String time){
		violationRow.initializeView("您共有"+counts+"笔未处理违章", "最新一条违章记录发生在"+time);
		violationRow.setTextColor(R.color.orange);
	}
	private void  showHotSpotRow(){
		hotSpotRow.initializeView("同城违章多发点", "与你同一城市的交通违法多发点");
		hotSpotRow.setTextColor(R.color.holo_blue);
	}
	
	private FragmentManager fm;
	private boolean showMessageTitle;
	public String getmCityName() {
		return mCityName;
	}

	public void setmCityName(String mCityName) {
		this.mCityName = mCityName;
	}

	// Rebuilds the car fragment list. A logged-in user with cars gets one fragment per car, with
	// the car serialized as JSON under "car". A logged-in user with no cars, or a logged-out user,
	// gets one fragment whose "car" is the string "null".
	public void load(){
		mFragments.clear();
		System.gc();
		if(CurrApplication.getInstance().Login&&CurrApplication.getInstance().User!=null){
			List<UserCarMDL> cars = CurrApplication.getInstance().User.getCars();
			if(cars != null && cars.size() > 0){
				for (int j = 0; j < cars.size(); j++) {
					CarInfoFragment mFragment = new CarInfoFragment();
					Bundle args = new Bundle();
					args.putString("car", JsonUtil.toJson(cars.get(j)));
					mFragment.setArguments(args);
					mFragments.add(mFragment);
				}
			}else{
				CarInfoFragment mFragment = new CarInfoFragment();
				Bundle args = new Bundle();
				args.putString("car", "null");
				mFragment.setArguments(args);
				mFragments.add(mFragment);
			
				// With no cars, the violation row falls back to its placeholder and stops reacting
				// to clicks.
				showViolationRow("**","****");
				unHandlerViolationPrepare=false;
			}
			showMessageTitle = true;
		}else{
			CarInfoFragment mFragment = new CarInfoFragment();
			Bundle args = new Bundle();
			args.putString("car", "null");
			mFragment.setArguments(args);
			mFragments.add(mFragment);
			// Logged out: the violation title area stays hidden.
			showMessageTitle = false;
		}
		showMessageTitle();
		// The pager shows the rebuilt list only after this notification.
		mCarInfoViewPager.getAdapter().notifyDataSetChanged();
	}
	
	// Cancelling an unfinished task means its onPostExecute never runs, so an older response
	// cannot overwrite the rows for the newer city.
	public void setLoadThisWeek(String city){
		if (mLoadThisWeekTask != null
				&& mLoadThisWeekTask.getStatus() != AsyncTask.Status.FINISHED)
			mLoadThisWeekTask.cancel(true);
		mLoadThisWeekTask = new loadThisWeekTask();
		mLoadThisWeekTask.execute(city);
	}

	
	private void showMessageTitle(){
		if(showMessageTitle) mMessageTitle.setVisibility(View.VISIBLE);
		else mMessageTitle.setVisibility(View.GONE);
	}
	
	public void setOnLoading(){
		tvProcess.setVisibility(View.VISIBLE);
		pbLoad.setVisibility(View.VISIBLE);
	}
	public void setOnLoadend(){
		tvProcess.setVisibility(View.GONE);
		pbLoad.setVisibility(View.GONE);
	}
	// Fetches banners off the main thread in doInBackground, then builds the banner pages, dot
	// indicators and click actions in onPostExecute.
	class MyTask extends AsyncTask<Void,Void,List<BannerModel>> {
		
		private Context mContext;
		private List<View> viewList;  
		public MyTask(Context mContext,List<View> viewList) {
			this.mContext=mContext;
			this.viewList=viewList;
		}
		public MyTask() {
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		} 
		@Override
		protected void onCancelled() {
			super.onCancelled();
		} 
		@Override
		protected void onPostExecute(List<BannerModel> result) {
			setOnLoadend();
			if(result!=null){
			    try{
					viewList.clear();
					bannerViewpager.setBackgroundResource(0);
				 	// imageViews is sized to the banner count; the page listener and the
				 	// auto-scroll runnable both index it.
				 	imageViews = new ImageView[result.size()]; 
					for(int i=0;i<result.size();i++){				
						BannerView bannerViewNow = new BannerView(mContext);
						bannerViews.add(bannerViewNow);
						// A final copy of i per iteration, so each banner's listener opens its own
						// entry.
						final int tag=i;
						viewList.add(bannerViewNow.getBannerView(decodeBase64(result.get(tag).getImage_small()), result.get(tag).getName()));
						final List<BannerModel> result_final=result;
						bannerViewNow.setOnActionListener(new BannerView.BannerAction() {
							
							@Override
							public void performAction() {
								Intent intent = new Intent(mContext,BannerDetailActivity.class);
	      				        Bundle bundle = new Bundle();
	      				        // A local value of 0 sends the link and 1 sends the description;
	      				        // any other value starts the activity with an empty bundle.
	      				        if(result_final.get(tag).getLocal()==0){
	      				        	bundle.putString("bannerLink",
	      				        			result_final.get(tag).getLink());
		      				        
	      				        }else if(result_final.get(tag).getLocal()==1){
	      				        	bundle.putString("bannerDesc",
	      				        			result_final.get(tag).getDesc());
	      				        }
      				            intent.putExtra("banner", bundle);	      			            
      				            mContext.startActivity(intent);
							}
						});
					}
					for (int i = 0; i < result.size(); i++) {  
			            LayoutParams mParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);  
			            mParams.setMargins(0, 0, 5, 0);  
			            ImageView mImageView = new ImageView(mContext);  
			            imageViews[i] = mImageView;  
			            // The first dot starts on because the pager starts at page 0.
			            if (i == 0) {  
			                mImageView.setBackgroundResource(R.drawable.banner_check_on);  
			            } else {  
			                mImageView.setBackgroundResource(R.drawable.banner_check_off);  
			            }  
			            mImageView.setLayoutParams(mParams);  
			            pageIndicator.addView(mImageView);  
			        }
					banner_adapter.notifyDataSetChanged(); 		 
				 	Log.i("performance", "gc() here");
				 	// Starts the auto-scroll cycle; the runnable keeps reposting itself.
				 	handler.postDelayed(runnable, 5000);//每隔5s自动播放
		    	}catch(Exception ex){
		    		ex.printStackTrace();
		    		Toast.makeText(mContext, "获取广告失败，期待您的反馈！", 1000).show();
		    	}
			}else{
				// A null result covers failed status, an empty banners string and parse errors
				// alike.
				Toast.makeText(mContext, "网络不给力", 1000).show();
			}
		}
		@Override
		protected List<BannerModel> doInBackground(Void ... params) {
			PrintTime.print("获取广告", true);
			JSONObject out = new UserAdminWS().planBanner();
			PrintTime.print("获取广告", false);

			JSONObject resultJSONObject = JsonUtil.GetJsonObject(out);
			JSONObject result = new JSONObject();
			try {
				result.put("inf", resultJSONObject);//返回的结果为“inf”键值对
				result.put("res", out.getJSONObject("res"));
			} catch (Exception e) {
			}
			try{
				if (JsonUtil.GetJsonStatu(result)) {
					if (result.getJSONObject("inf").getString("banners")
							.length() > 0) {
					return (new Gson())
							.fromJson(
									result.getJSONObject("inf").getString("banners"),
									new TypeToken<List<BannerModel>>() {}.getType()); 
					}
				}
			}catch(Exception ex){
				
			}
			return null; 
		}
	}  
	public boolean handlerRun=false;
	/* 每隔5秒进行一次对ViewPager的设置滚动 */		
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			handlerRun=true;
			bannerViewpager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};	
	// Index of the next banner page to show; it stays in the range 0 to imageViews.length - 1.
	AtomicInteger what = new AtomicInteger(0);
	ImageView[] imageViews; 
	// Kept parallel to the banner pages, so the single-touch listener can map the current page to
	// its BannerView.
	ArrayList<BannerView> bannerViews = new ArrayList<BannerView>();
	// Sends the current index, then advances it with wraparound. With 3 banners and what at 2, it
	// sends 2, increments to 3, and since 3 > 2 subtracts 3 to get 0, so the pages cycle 0, 1, 2,
	// 0.
	public Runnable runnable = new Runnable() { 
		public void run() {
				handler.sendEmptyMessage(what.get());		
				what.incrementAndGet();//随即改变当前值
				if (what.get() > imageViews.length -1) {//判断是否到最后一个
					what.addAndGet(-imageViews.length); //加上一个负数
				}
				handler.postDelayed(this, 5000);
		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (imageViews != null && imageViews.length > 0) {
			// Removing pending callbacks first keeps a re-attach from running two overlapping
			// cycles.
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 5000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the self-reposting runnable while the view is off screen.
		handler.removeCallbacks(runnable);
		super.onDetachedFromWindow();
	}
	
  // Decodes a Base64 image string to a Bitmap. It returns null when decoding throws an Exception,
  // which is logged, or an OutOfMemoryError.
  public static Bitmap decodeBase64(String input){
	  	byte[] decodedByte = null;
	  	Bitmap bmp = null; 
	  	try{
	        decodedByte = Base64.decode(input);
	        BitmapFactory.Options opts = new BitmapFactory.Options();
	        opts.inJustDecodeBounds = true;
	        opts.inPreferredConfig = Bitmap.Config.ARGB_4444; 
	        opts.inPurgeable = true;
	        opts.inInputShareable = true;
	        opts.inSampleSize = 8;
	        bmp=BitmapFactory.decodeByteArray(decodedByte, 0,  decodedByte.length);
	        
	  	}catch(Exception ex){
	  		Log.e("image from base64", ex.getMessage());
	  		bmp = null;
	  	}catch(java.lang.OutOfMemoryError e1){	
	  	}

	    return bmp;
	}  
	  
	// Loads the weekly messages for a city. onPreExecute clears the list and hides the title,
	// doInBackground builds one row view per item, and onPostExecute lays out the hot-spot row,
	// then the items, then the footer.
	class loadThisWeekTask extends AsyncTask<Object, Object, List<View>> {
		@Override
		protected void onPreExecute() {
			setOnLoading();
			mMessageTitle.setVisibility(View.GONE);
			mMessageInfo.removeAllViews();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<View> result) {
			setOnLoadend();
			showMessageTitle();
			mList.clear();
			mMessageInfo.removeAllViews();
			if (result != null) {
				mMessageInfo.addView(hotSpotRow.getView());
				for (View view : result) {
					mMessageInfo.addView(view);
				}
				// The footer must stay the last child, because ReadMoreMessage inserts new rows at
				// getChildCount() - 1.
				mMessageInfo.addView(itemReadMore,mMessageInfo.getChildCount());
			}
			super.onPostExecute(result);
		}

		@Override
		protected List<View> doInBackground(Object... params) {
			PrintTime.print("获取新闻", true);
			JSONObject out = new VehicleIssueWS().fetchThisWeekIssue(params[0]
					.toString());
			PrintTime.print("获取新闻 ", false);
			LinkedList<View> list = new LinkedList<View>();
			// Null comes back on a failed status, a missing payload or an exception. An empty list
			// comes back when "zixun" is empty, and then only the hot-spot row and footer are
			// shown.
			if (JsonUtil.GetJsonStatu(out)) {
				JSONObject inObj = JsonUtil.GetJsonObject(out);
				LinkedList<View> newsList = new LinkedList<View>();
				if (inObj != null) {
					try {
						JSONArray jsonarray = JsonUtil.GetJsonArray(inObj, "zixun");
						if (jsonarray != null && jsonarray.length() > 0) {
							// The shared messages list is replaced only when the response actually
							// has items.
							CurrApplication.getInstance().messages.clear();
							for (int i = 0; i < jsonarray.length(); i++) {
								JSONObject jobj = jsonarray.getJSONObject(i);
								ThisWeekInfoView newInfoView = new ThisWeekInfoView(
										mContext);

								boolean parity = false;
								// Odd rows get true; rows 0, 1 and 2 get false, true, false.
								if (i % 2 == 0) {
									parity = false;
								} else {
									parity = true;
								}
								newInfoView.setData(
										JsonUtil.GetString(jobj, "title"),
										JsonUtil.GetString(jobj, "sub_title"),
										parity,
										JsonUtil.GetString(jobj, "msg_id"));
								newsList.add(newInfoView);
								CurrApplication.getInstance().messages.add(JsonUtil.GetString(jobj, "msg_id"));
								// Records the last row's msg_id as the cursor for the read-more
								// request.
								if(i == jsonarray.length()-1){
									lastId = JsonUtil.GetString(jobj, "msg_id");
								}
							}
							return newsList;
						}
						return newsList;
					} catch (Exception ex) { }

				}
			}
			return null;
		}
	}
	
	private ReadMoreMessage readMoreMessageTask = null;
	// "0" is the cursor until the first weekly load sets it.
	private String lastId = "0";
	class ReadMoreMessage extends AsyncTask<String,Void,List<MessageListMDL>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected List<MessageListMDL> doInBackground(String... params) {
			// Parses the list found under the "messages" key of the response.
			JSONObject response = new UserAdminWS().queryMessageList("", "", "0", params[0], params[1], params[2], params[3]);
			List<MessageListMDL> illegalNotices = (List<MessageListMDL>) JsonUtil
	                .fromJson(response, new TypeToken<List<MessageListMDL>>()
	                {
	                }.getType(), "messages");
			return illegalNotices;
		}
		
		@Override
		protected void onPostExecute(List<MessageListMDL> result) {
			super.onPostExecute(result);
			// The footer returns to its read-more state whatever the result, so the user can
			// retry.
			setItemReadMoreVisibility();
			if (result != null && result.size() > 0) {
				for (int i = 0; i < result.size(); i++) {
					ThisWeekInfoView newInfoView = new ThisWeekInfoView(
							mContext);
					boolean parity = false;
					// Parity restarts at 0 for each page, so rows alternate within each batch.
					if (i % 2 == 0) {
						parity = false;
					} else {
						parity = true;
					}
					newInfoView.setData(
							result.get(i).getTitle(),
							result.get(i).getSub_title(),
							parity,
							result.get(i).getMsg_id());
					// Inserts just before the footer, so new rows follow the existing ones.
					mMessageInfo.addView(newInfoView,mMessageInfo.getChildCount()-1);
					if(i == result.size()-1){
						// Moves the cursor forward so the next tap asks for the page after this
						// one.
						lastId = result.get(i).getMsg_id();
					}
				}
			}
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	
	
	
	 private ScrollView moreInfo;
	 private ListView moreInfo2;
}
