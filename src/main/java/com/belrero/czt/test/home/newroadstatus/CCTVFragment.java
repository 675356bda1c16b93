/*
 * Shows camera snapshots for one road at a time in a pull-to-refresh grid, with a dropdown list
 * for choosing the road. Creating the view starts loadRoadTask, which on its first successful run
 * fetches the road list into roads and cityNames, builds the dropdown's adapter and fetches the
 * first road's cameras. Later selections and pulls run loadCCTVListTask with the name shown in
 * roadName. Both tasks write the shared cctvs list in the background, and setCCTVData copies it
 * into snapShotList, which the grid adapter reads, so grid positions match cctvs indexes. Running
 * tasks are cancelled in onPause and restarted in onResume.
 */
package com.belrero.czt.test.home.newroadstatus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.R;
import com.belrero.czt.adapter.PopRoadListAdapter;
import com.belrero.czt.adapter.SnapShotAdapter;
import com.belrero.czt.model.CameraMDL;
import com.belrero.czt.model.CameraRoadMDL;
import com.belrero.czt.util.DeviceUtility;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.ShareGoeasyWS;
import com.belrero.czt.widget.RoadListView;
import com.belrero.widget.image.BelreroImageView;
import com.belrero.widget.pulltorefresh.PullToRefreshBase;
import com.belrero.widget.pulltorefresh.PullToRefreshGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CCTVFragment extends BaseFragment implements NewRoadStatusActivity.CCTVFragmentOnly{

	private PullToRefreshGridView mPullToRefreshGridView;
	private RelativeLayout viewAnchor;
	private TextView roadName;
	private PopupWindow popupWindow;
	/**
	 * Road names in the same order as roads, used as the dropdown texts and indexed by dropdown
	 * position; it stays null until a non-empty road list has loaded, and while it is null
	 * loadRoadTask fetches the list again.
	 */
	private List<String> cityNames;
	private List<CameraRoadMDL> roads;
	/**
	 * Cameras of the selected road, replaced by whichever task last finishes its background work;
	 * setCCTVData and showImageDetail read it by grid position.
	 */
	private List<CameraMDL> cctvs;
	private loadCCTVListTask cctvListTask;
	private loadRoadTask loadRoadTask;
	private PopRoadListAdapter roadListAdapter;
	private SnapShotAdapter adapter;
	private String title = "监控快拍";

	/**
	 * Backing list of the grid adapter, one map per camera with keys Name and Picturefile; it is
	 * cleared and refilled in place so the adapter keeps the same list object.
	 */
	private ArrayList<HashMap<String, String>> snapShotList = new ArrayList<HashMap<String, String>>();
	private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// arg2 is the grid position, which equals the cctvs index because setCCTVData adds one
			// entry per camera in list order.
			showImageDetail(arg2);
		}
	};

	@Override
	public void onAttach(Activity activity) {
		// After the base class stores the activity as title listener, the fragment also registers
		// itself for the activity's CCTVFragmentOnly callback, whose onRightButtonClick here does
		// nothing.
		super.onAttach(activity);
		((NewRoadStatusActivity)activity).setOnCCTVFragmentOnlyLisener(this);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("CCTVFragment", "onCreateView");
		View view=inflater.inflate(R.layout.fragment_cctv, null);
		// Reports title index 1 to the host; the listener was set in onAttach, which runs before
		// onCreateView.
		mNewRoadStatusRelativeLisener.onChangeTitleLisener(title, 1);
		
		mPullToRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.cctv_list);
		viewAnchor=(RelativeLayout) view.findViewById(R.id.view_anchor);
		viewAnchor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopupWindow();
			}
		});
		roadName=(TextView) view.findViewById(R.id.tvRoadName);
		
		// 监听下拉刷新
		mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		// 实例化adapter
		adapter = new SnapShotAdapter(getActivity(), snapShotList);
		mPullToRefreshGridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		mPullToRefreshGridView.setOnItemClickListener(clickListener);
		mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// Refreshes with the road name currently displayed; an empty name makes the task
				// skip the request and only end the refresh indicator.
				loadCCTVList(roadName.getText().toString());
			}
		});
		
		// A view recreated while an earlier road task still runs cancels that task, so only the
		// newest one delivers results.
		if (loadRoadTask != null
				&& loadRoadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadRoadTask.cancel(true);
		}
		loadRoadTask = new loadRoadTask();
		loadRoadTask.execute();
		
		return view;
	}
	
	private void showImageDetail(int position) {
		View imagedetailView = LayoutInflater.from(getActivity()).inflate(R.layout.view_showfavroadpic, null);
		BelreroImageView imageView = (BelreroImageView) imagedetailView.findViewById(R.id.showrouteimagedetail);

		try {
			// A failure to set the image URL is only logged, so the dialog still opens with the
			// camera name.
			imageView.setImageUrl(cctvs.get(position).getImagepathfull());
		} catch (Exception e) {
			e.printStackTrace();
		}

		TextView roadname = (TextView) imagedetailView.findViewById(R.id.roadname);
		roadname.setText(cctvs.get(position).getPoiname());

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(imagedetailView);
		AlertDialog dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				BelreroImageView view = (BelreroImageView) imagedetailView.findViewById(R.id.showrouteimagedetail);
			}
		});
		// The dialog is sized after show(): a square as wide as the screen minus 20 pixels, e.g.
		// 1060 by 1060 on a 1080-pixel-wide screen.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = DeviceUtility.getScreenSize(getActivity())[0] - 20;
		params.height = params.width;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setWindowAnimations(R.style.mystyle);
	}
	
	
	private void loadCCTVList(String name) {
		// An unfinished camera task is cancelled first, so cctvListTask always holds the newest
		// task and the older one's onCancelled leaves the progress dialog alone.
		if (cctvListTask != null
				&& cctvListTask.getStatus() != AsyncTask.Status.FINISHED) {
			cctvListTask.cancel(true);
		}
		cctvListTask = new loadCCTVListTask();
		cctvListTask.execute(name);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		Log.i("CCTVFragment", "onPause");
		// Cancelling here marks the tasks as cancelled, which onResume uses to decide what to
		// start again.
		if (loadRoadTask != null
				&& loadRoadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadRoadTask.cancel(true);
		}
		if (cctvListTask != null
				&& cctvListTask.getStatus() != AsyncTask.Status.FINISHED) {
			cctvListTask.cancel(true);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.i("CCTVFragment", "onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only one task is restarted and a cancelled road task wins; once cityNames exists, that
		// task reloads the first road's cameras rather than the road shown in roadName.
		if (loadRoadTask != null && loadRoadTask.isCancelled()) {
			loadRoadTask = new loadRoadTask();
			loadRoadTask.execute();
		} else if (cctvListTask != null && cctvListTask.isCancelled()) {
			loadCCTVList(roadName.getText().toString());
		}
	}

	@Override
	public void onRightButtonClick() {
		
	}
	
	/**
	 * 显示弹出层
	 */
	private void showPopupWindow() {
		// The window is built on first use and then reused, so its list gets roadListAdapter only
		// if the road list had loaded by that first opening.
		if (popupWindow == null) {
			popupWindow = makePopupWindow(getActivity());
		}
		// The x offset is two thirds of the screen width minus 30, e.g. 720 - 30 = 690 on a
		// 1080-pixel screen, shifting the one-third-wide window right of the anchor; the y offset
		// is 10 pixels.
		popupWindow.showAsDropDown(viewAnchor, this.getdisplaywidth() * 2 - 30,
				10);
	}
	
	private PopupWindow makePopupWindow(Context cx) {
		PopupWindow window = new PopupWindow(cx);

		RoadListView roadListView = new RoadListView(cx);
		if (roadListAdapter != null) {
			roadListView.getListView().setAdapter(roadListAdapter);
		}
		roadListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tapped position indexes cityNames, which has the same order as the
						// roads list in the adapter, so the loaded cameras match the tapped row.
						loadCCTVList(cityNames.get(position));
						roadName.setText(cityNames.get(position));
						if (null != popupWindow) {
							popupWindow.dismiss();
						}

					}
				});
		// 设置background，不然 setOutsideTouchable 即使设置了也会无效
				window.setBackgroundDrawable(cx.getResources().getDrawable(R.drawable.bg_sub_list));
				window.setContentView(roadListView);
				// 设置好参数之后再show
				window.setWidth(this.getdisplaywidth());
				// Height is 80 percent of the grid's current height, truncated, e.g. 1000 pixels
				// gives 800; it is fixed when the window is first built.
				window.setHeight((int) (mPullToRefreshGridView.getHeight() * 0.8));
				window.setFocusable(true);
				window.setTouchable(true);
				// 设置允许在外点击消失
				window.setOutsideTouchable(true);
				return window;
	}
	
	/**
	 * Returns one third of the display width by integer division, e.g. 1080 gives 360 and 1000
	 * gives 333; it is both the dropdown width and the unit of its x offset.
	 */
	private int getdisplaywidth() {
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return width / 3;
	}

	/*
	 * 数据加载task相关
	 */
	private class loadCCTVListTask extends AsyncTask<String, Integer, Object> {
		/**
		 * Opens the progress dialog on the UI thread before the request; onPostExecute or
		 * onCancelled closes it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 // 显示进度条  
		    DialogHelper.showProgressDialog(getActivity(), "正在加载数据...");
		}

		@Override
		protected void onPostExecute(Object result) {

			DialogHelper.closeProgressDialog();

			// A skipped request leaves the grid showing the previous data; the pull-to-refresh
			// indicator is always completed.
			if (cctvs != null) {
				setCCTVData();
			} else {
				mPullToRefreshGridView.onRefreshComplete();
			}
			
			super.onPostExecute(result);
		}

		@Override
		protected Object doInBackground(String... params) {
			String roadName = params[0];
			// A null or empty name returns before any request and leaves cctvs unchanged.
			if (roadName == null || roadName.equals("")) {
				return null;
			}
			ShareGoeasyWS ws = new ShareGoeasyWS();
			JSONObject jsonObject = ws.fetchCameraByName(roadName);
			// A failed status replaces cctvs with an empty list, so the grid is cleared instead of
			// keeping the previous road's cameras.
			if (JsonUtil.GetJsonStatuOld(jsonObject)) {
				Type listType = new TypeToken<List<CameraMDL>>() {
				}.getType();
				cctvs = (List<CameraMDL>) JsonUtil.fromJson(jsonObject, listType);
			} else {
				cctvs = new ArrayList<CameraMDL>();
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			// A task replaced by a newer one leaves the progress dialog to that task; only the one
			// still stored in cctvListTask closes it.
			if (cctvListTask == this) {
				DialogHelper.closeProgressDialog();
			}
			super.onCancelled();
		}

	}

	/**
	 * doInBackground returns null after attempting the fetch and an empty string when cityNames
	 * already existed, and onPostExecute branches on that.
	 */
	private class loadRoadTask extends AsyncTask<Void, Integer, Object> {
		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(getActivity(), "正在加载数据...");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Object result) {
			// A non-null result means the road list was already loaded, so the first road's
			// cameras are fetched again by a separate camera task.
			if (result != null) {
				loadCCTVList(cityNames.get(0));
				roadName.setText(cityNames.get(0));
			} else {
				// After a fetch, cityNames is still null if the request failed or held no roads,
				// and cctvs is unchanged if the camera request failed, so each part is shown only
				// when present.
				if (cityNames != null) {
					roadName.setText(cityNames.get(0));
				}
				if (cctvs != null && cctvs.size() > 0) {
					setCCTVData();
				}
			}
			DialogHelper.closeProgressDialog();
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			if (CCTVFragment.this.loadRoadTask == this) {
				DialogHelper.closeProgressDialog();
			}
			super.onCancelled();
		}

		@Override
		protected Object doInBackground(Void... params) {
			ShareGoeasyWS ws = new ShareGoeasyWS();
			// Only a successful non-empty load builds cityNames; otherwise it stays null and the
			// next run fetches again.
			if (cityNames == null) {
				JSONObject jsonObject = ws.fetchCameraRoads();
				if (JsonUtil.GetJsonStatuOld(jsonObject)) {
					Type listType = new TypeToken<List<CameraRoadMDL>>() {
					}.getType();
					roads = (List<CameraRoadMDL>) JsonUtil.fromJson(jsonObject, listType);

					if (roads != null && roads.size() > 0) {
						if (cityNames == null) {
							cityNames = new ArrayList<String>();
							for (CameraRoadMDL item : roads)
								cityNames.add(item.getRoadName());
							roadListAdapter = new PopRoadListAdapter(
									getActivity(), roads);
						}

						// The first road's cameras are fetched in the same background run, so the
						// first display needs no second task.
						jsonObject = ws.fetchCameraByName(cityNames.get(0));
						if (JsonUtil.GetJsonStatuOld(jsonObject)) {
							listType = new TypeToken<List<CameraMDL>>() {
							}.getType();
							cctvs = (List<CameraMDL>) JsonUtil.fromJson(jsonObject, listType);
						}
					}
				}
				return null;
			} else
				return "";
		}
	}
	
	/**
	 * 设置CCTV快拍数据
	 */
	public void setCCTVData() {
		// Rebuilds snapShotList from cctvs in order, then notifies the adapter and ends the
		// refresh indicator; both callers reach it from onPostExecute, on the UI thread.
		snapShotList.clear();
		for (CameraMDL cctv : cctvs) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("Name", cctv.getPoiname());
			map.put("Picturefile",  String.valueOf(cctv.getImagepathsimple()));
			snapShotList.add(map);
		}
		adapter.notifyDataSetChanged();
		mPullToRefreshGridView.onRefreshComplete();
	}
}
