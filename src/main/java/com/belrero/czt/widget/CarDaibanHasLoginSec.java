/*
 * Shows a logged-in user's outstanding traffic violations, the annual-inspection booking state of
 * each of their cars and their past orders, or a not-logged-in panel instead. `showview` starts
 * the loading: in mode 1 it waits one second, then starts the order task and either reuses stored
 * violation records or fetches fresh ones. Mode 2 starts both tasks at once. The two AsyncTasks
 * refill the shared lists behind three adapters and the per-plate count map `maps`, then notify
 * the adapters and resize the list views. `rlclick` routes taps to activities, folds and unfolds
 * sections and builds a batch selection limited to one plate.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.HistoryIllegal;
import com.gx.chezthb.IllegalDetailActivity;
import com.gx.chezthb.IllegalFwxzActivity;
import com.gx.chezthb.IllegalProcessDetail;
import com.gx.chezthb.IllegalProcessSearch;
import com.gx.chezthb.R;
import com.gx.chezthb.WFDB_MainStepActivity;
import com.belrero.czt.adapter.CarIllegalAdapter2;
import com.belrero.czt.adapter.CarLvYearAdapter;
import com.belrero.czt.adapter.CarLvjingduAdapter;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.OrderMDL;
import com.belrero.czt.model.PeccancyWOModel;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.model.VehicleIllegalMDL;
import com.belrero.czt.model.WeiZhangMDL;
import com.belrero.czt.sqlserver.VehicleIllegalDAL;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.util.UIUtil;
import com.belrero.czt.webservice.AnnualvehicleWS;
import com.belrero.czt.webservice.VehicleIssueWS;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CarDaibanHasLoginSec extends LinearLayout {
	Button btn, btn1, btn2;
	LinearLayout llitem1, llitem2, llitem3, llhaslogin, llnologin;
	RelativeLayout rlitem1, rlitem2, rlitem3;
	ImageView ivitem1, ivitem2, ivitem3;
	Drawable dable;
	ScrollView slhaslogin;
	private ListView lvwei;
	private ListView lvyear;
	private ListView lvstatus;
	RelativeLayout rlwei, rlcar, rljing, rlship;
	UserMDL userMDL;
	/**
	 * Rows of `lvwei`, filled by `clear` and `addAll` so that the list object given to
	 * `lvweiAdapter` in `init` stays in use; row clicks and batch selection index it by position.
	 */
	private List<VehicleIllegalMDL> lists = new ArrayList<VehicleIllegalMDL>();
	/**
	 * Orders from `getHistoryOrder`, held by `lvjingduAdapter`; `lvstatus` clicks index it by
	 * position.
	 */
	private List<OrderMDL> listorder = new ArrayList<OrderMDL>();
	/**
	 * The user's cars with their booking state set, rebuilt by each `getHistoryOrder` run and
	 * indexed by `lvyear` clicks.
	 */
	private List<UserCarMDL> listcarfilter = new ArrayList<UserCarMDL>();

	/**
	 * Cars of the current user; stays an empty list when there is no user or no mobile, so both
	 * tasks then loop over nothing.
	 */
	private List<UserCarMDL> listcar = new ArrayList<UserCarMDL>();

	private CarIllegalAdapter2 lvweiAdapter;
	private CarLvYearAdapter lvYearAdapter;
	private CarLvjingduAdapter lvjingduAdapter;
	/**
	 * Violation count per plate, kept as a decimal string such as "3"; cleared when a fetch starts
	 * and read by `lvyear` clicks.
	 */
	private HashMap<String, String> maps = new HashMap<String, String>();
	private List<VehicleIllegalMDL> listselect = new ArrayList<VehicleIllegalMDL>();
	private List<VehicleIllegalMDL> listslocal = new ArrayList<VehicleIllegalMDL>();
	/**
	 * Collects the fetched records across all cars in `doInBackground` and is returned as that
	 * task's result.
	 */
	private List<VehicleIllegalMDL> listnew = new ArrayList<VehicleIllegalMDL>();
	/**
	 * Writes the stored search time on insert and parses it back in `loaddata`, so both sides must
	 * keep this pattern.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private Context ct;

	public CarDaibanHasLoginSec(Context context, AttributeSet attrs) {
		super(context, attrs);
		// `ct` must be set before `init`, which inflates the layout with it.
		ct = context;
		init();
	}

	public CarDaibanHasLoginSec(Context context) {
		super(context);
		ct = context;
		init();
	}

	// type==0没有登录 type==1登录到主页 type=2登录到违章代办

	public void showview(int which) {

		// Only the values 0, 1 and 2 do anything; any other value leaves visibility and data as
		// they were.
		if (which == 0) {

			slhaslogin.setVisibility(View.GONE);
			llnologin.setVisibility(View.VISIBLE);
		} else if (which == 1) {

			slhaslogin.setVisibility(View.VISIBLE);
			llnologin.setVisibility(View.GONE);

			userMDL = CurrApplication.getInstance().User;
			listcar = new ArrayList<UserCarMDL>();
			if (userMDL != null) {
				if (userMDL.getMobile() != null) {
					listcar = userMDL.getCars();

				}
			}
			/***
			 * 第一步，查询订单，初始化预约，具体由adpater实现 第二步，先查询本地，再网络 本地无数据，请求网络
			 * 本地有数据，比较时间，大于两小时请求
			 */

			new Handler().postDelayed(new Runnable() {

				// Runs about one second after `showview` returns, on the looper of the thread that
				// created the Handler.
				@Override
				public void run() {
					// 只有登录到主页的时候，用户车辆才初始化，调用的是用户登录成功时的用户属性，和本地的进行比较展示
					new getHistoryOrder().execute(userMDL.getMobile(),
							userMDL.getPassword(), "");
					listslocal = new VehicleIllegalDAL(ct)
							.SelectNoticeByUsername(userMDL.getMobile());
					boolean isexcute = true;
					// Only the first stored record's search time decides whether the network is
					// asked again.
					if (listslocal != null && listslocal.size() > 0) {
						VehicleIllegalMDL vehicleillegalMDL = listslocal.get(0);
						isexcute = loaddata(vehicleillegalMDL.getSearchTime());
						if (isexcute) {
							new fetchViolations().execute();
						} else {
							// The stored records are less than two hours old, so they are shown as
							// they are and the per-plate counts are rebuilt from them.
							lists.clear();
							lists.addAll(listslocal);
							lvweiAdapter.notifyDataSetChanged();
							UIUtil.setListViewHeight(lvwei);
							maps.clear();
							// A car with no stored record still gets an entry of "0".
							for (UserCarMDL car : listcar) {
								int count = 0;
								for (VehicleIllegalMDL vimdl : listslocal) {
									if (vimdl.getCarCard().equals(
											car.getCarno())) {
										count = count + 1;
									}
								}
								maps.put(car.getCarno(), count + "");
							}

							Message message = Message.obtain();
							message.obj = maps;
							message.what = 1;

						}

					} else {
						new fetchViolations().execute();
					}

				}
			}, 1000);

		} else if (which == 2) {
			// Mode 2 leaves visibility unchanged, skips the delay and always fetches from the
			// network.
			userMDL = CurrApplication.getInstance().User;
			listcar = new ArrayList<UserCarMDL>();
			if (userMDL != null) {
				if (userMDL.getMobile() != null) {
					listcar = userMDL.getCars();
				}
			}
			new getHistoryOrder().execute(userMDL.getMobile(),
					userMDL.getPassword(), "");
			new fetchViolations().execute();
		}

	}

	/**
	 * Returns true when `strdate` is more than two hours in the past. For example, a search at
	 * 10:00 checked at 12:30 gives 9,000,000 ms, which is above 7,200,000, so it returns true.
	 */
	public boolean loaddata(String strdate) {

		boolean isin = false;
		try {
			Date date = sdf.parse(strdate);
			Date d = Calendar.getInstance().getTime(); // 当期日期
			long xuanze = d.getTime() - date.getTime();

			// 7,200,000 ms; a gap of exactly two hours is not larger, so it still counts as fresh.
			if (xuanze > (60 * 60 * 1000) * 2) { // 两小时
				isin = true;

			} else {
				isin = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			isin = false;
		}
		return isin;
	}

	private void init() {
		// Inflates into this view with attach set to true, so the `findViewById` calls below find
		// the inflated children.
		LayoutInflater.from(ct).inflate(R.layout.view_car_daibanhaslogin, this,
				true);
		llitem1 = (LinearLayout) findViewById(R.id.ll13813item1);
		llitem2 = (LinearLayout) findViewById(R.id.ll13813item2);
		llitem3 = (LinearLayout) findViewById(R.id.ll13813item3);

		rlitem1 = (RelativeLayout) findViewById(R.id.rlitem1click);
		rlitem2 = (RelativeLayout) findViewById(R.id.rlitem2click);
		rlitem3 = (RelativeLayout) findViewById(R.id.rlitem3click);
		dable = getResources().getDrawable(R.drawable.turnright);
		llhaslogin = (LinearLayout) findViewById(R.id.llhaslogin);
		llnologin = (LinearLayout) findViewById(R.id.llnologin);
		slhaslogin = (ScrollView) findViewById(R.id.slhaslogin);
		rlwei = (RelativeLayout) findViewById(R.id.rlwei);
		rlcar = (RelativeLayout) findViewById(R.id.rlcar);
		rljing = (RelativeLayout) findViewById(R.id.rljing);
		rlship = (RelativeLayout) findViewById(R.id.rlship);

		btn = (Button) findViewById(R.id.btn13728_abatch);
		btn1 = (Button) findViewById(R.id.btn1381showhistory);
		btn2 = (Button) findViewById(R.id.btn1381search);

		ivitem1 = (ImageView) findViewById(R.id.ivitem1);
		ivitem2 = (ImageView) findViewById(R.id.ivitem2);
		ivitem3 = (ImageView) findViewById(R.id.ivitem3);

		// Each tag mirrors its icon's drawable id so that `changeimg` can tell which icon is
		// shown; section 1 starts with the down icon and the others with the right arrow.
		ivitem1.setImageResource(R.drawable.downicon);
		ivitem1.setTag(R.drawable.downicon);

		ivitem2.setImageResource(R.drawable.turnright);
		ivitem2.setTag(R.drawable.turnright);
		
		ivitem3.setImageResource(R.drawable.turnright);
		ivitem3.setTag(R.drawable.turnright);

		// Every view gets its own `rlclick` instance; they all dispatch on the clicked view's id.
		btn1.setOnClickListener(new rlclick());
		btn2.setOnClickListener(new rlclick());
		rlwei.setOnClickListener(new rlclick());
		rlcar.setOnClickListener(new rlclick());
		rljing.setOnClickListener(new rlclick());
		rlship.setOnClickListener(new rlclick());
		btn.setOnClickListener(new rlclick());
		rlitem1.setOnClickListener(new rlclick());
		rlitem2.setOnClickListener(new rlclick());
		rlitem3.setOnClickListener(new rlclick());
		lvwei = (ListView) findViewById(R.id.lvwei);

		lvyear = (ListView) findViewById(R.id.lvyear);
		lvstatus = (ListView) findViewById(R.id.lvstatus);

		userMDL = CurrApplication.getInstance().User;

		lvweiAdapter = new CarIllegalAdapter2(lists, ct, true);
		lvwei.setAdapter(lvweiAdapter);
		lvwei.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(ct, IllegalDetailActivity.class);
				// The clicked position indexes `lists` directly, so `lists` must stay in step with
				// the adapter's rows.
				intent.putExtra("singleillegal", (Serializable) lists.get(arg2));
				ct.startActivity(intent);

			}
		});

		lvYearAdapter = new CarLvYearAdapter(listcarfilter, ct);
		lvyear.setAdapter(lvYearAdapter);

		lvyear.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A booked car only shows a toast. An unbooked car is refused only when its count
				// is above zero; otherwise the click does nothing further.
				UserCarMDL item = listcarfilter.get(position);
				if (item.getYuyue().equals("已预约")) {
					Toast.makeText(ct, "已预约", Toast.LENGTH_SHORT).show();
				} else {
					// maps holds counts as strings keyed by plate; a plate with no entry yet
					// yields null and is not treated as having violations.
					String count = maps.get(item.getCarno());
					if (count != null && Integer.valueOf(count) > 0) {
						Toast.makeText(ct, "车辆有违章，不能预约", Toast.LENGTH_SHORT)
								.show();
					}
				}

			}
		});

		lvjingduAdapter = new CarLvjingduAdapter(listorder, ct);
		lvstatus.setAdapter(lvjingduAdapter);

		lvstatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent intent = new Intent(ct, IllegalProcessDetail.class);
				OrderMDL o = listorder.get(arg2);
				// Builds JSON with `PeccancyWOModel` field names and turns it into that model with
				// Gson; the fee is passed as a string and `peccs` is left as an empty array.
				JsonObject order = new JsonObject();
				order.addProperty("id", o.getOrderid());
				order.addProperty("woState", o.getStatus());
				order.addProperty("totalCharge", String.valueOf(o.getFee()));
				order.addProperty("createDate", o.getCreate_time());
				order.add("peccs", new JsonArray());
				intent.putExtra("order", new Gson().fromJson(order, PeccancyWOModel.class));
				intent.putExtra("mobile", userMDL.getMobile());
				ct.startActivity(intent);
			}
		});
	}

	/**
	 * Swaps between the two icons by reading the Integer tag set in `init`; any other tag leaves
	 * the view unchanged.
	 */
	private void changeimg(View v) {
		ImageView im = (ImageView) v;
		Integer geterate = (Integer) im.getTag();
		switch (geterate) {
		case R.drawable.downicon:
			im.setImageResource(R.drawable.turnright);
			im.setTag(R.drawable.turnright);
			break;
		case R.drawable.turnright:
			im.setImageResource(R.drawable.downicon);
			im.setTag(R.drawable.downicon);
			break;
		default:
			break;
		}

	}

	/**
	 * Each call reverses the previous one, so a section alternates between shown and hidden;
	 * `INVISIBLE` counts as shown and becomes `GONE`.
	 */
	private void showwhichview(View llx) {
		// llItem1与Llitem2皆为LinearLayout
		if (llx.getVisibility() == View.GONE) {
			// 若没有显示，则显示
			llx.setVisibility(View.VISIBLE);
		} else {
			// 否则，隐藏
			llx.setVisibility(View.GONE);
		}

	}

	// 将违章查询结果转换为可代办的记录
	private VehicleIllegalMDL convertto(WeiZhangMDL wzm, String carno) {
		VehicleIllegalMDL vmdl = new VehicleIllegalMDL();
		vmdl.setCarCard(carno);
		vmdl.setWfsj(wzm.getShijian());
		vmdl.setWfdd(wzm.getDidian());
		vmdl.setWfmc(wzm.getXingwei());
		// Fee amounts are narrowed with `intValue`, which drops any fractional part.
		vmdl.setBenjin(wzm.getFee_benjin().intValue());
		vmdl.setKou_fen(wzm.getKou_fen());
		vmdl.setLateFee(wzm.getFee_zhinajin().intValue());
		vmdl.setStatus("可代办");
		return vmdl;
	}

	/**
	 * `rlcar` is matched but does nothing.
	 */
	private class rlclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.rlwei) {
				Intent intent = new Intent(ct, WFDB_MainStepActivity.class);
				ct.startActivity(intent);

			} else if (v.getId() == R.id.rlcar) {

			} else if (v.getId() == R.id.rljing) {

				Intent intent = new Intent(ct, IllegalProcessSearch.class);
				ct.startActivity(intent);

			} else if (v.getId() == R.id.rlship) {
				Toast.makeText(ct, "车船税代办", Toast.LENGTH_SHORT).show();
			} else if (v.getId() == R.id.btn13728_abatch) {
				if (lists != null && lists.size() > 0) {
					listselect.clear();
					// `mChecked` is read by the same index as `lists`, so checked row i selects
					// `lists.get(i)`.
					for (int i = 0; i < lvweiAdapter.mChecked.size(); i++) {
						if (lvweiAdapter.mChecked.get(i)) {
							listselect.add(lists.get(i));
						}
					}
					if (listselect.size() != 0) {
						
						// 此处对车牌号进行筛选，只能代办同一辆车
						boolean iscanuseuser=true;
						String carcard="";
						// Each plate is compared with the first selected plate, and a null plate
						// counts as "". For example, plates A, A, B stop at the third item, so
						// nothing is opened.
						for(int i=0;i<listselect.size();i++){
							VehicleIllegalMDL mdl = listselect.get(i);
							if (i == 0) {
								if (mdl.getCarCard() == null) {
									carcard = "";
								} else {
									carcard = mdl.getCarCard();
								}
							}
							String cartemp = "";
							if (mdl.getCarCard() == null) {
								cartemp = "";
							} else {
								cartemp = mdl.getCarCard();
							}

							if (!carcard.equals(cartemp)) {
								iscanuseuser = false;
								break;
							}
							
						}
						if(iscanuseuser){
							Intent intent = new Intent(ct,
									IllegalFwxzActivity.class);
							intent.putExtra("remark", "haslogin");
							intent.putExtra("listselect",
									(Serializable) listselect);
							ct.startActivity(intent);
						}else{
							Toast.makeText(ct, "请选择同一辆车的代办", Toast.LENGTH_SHORT).show();
						}
						
					} else {
						Toast.makeText(ct, "没有选中代办记录", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(ct, "没有可代办的记录", Toast.LENGTH_SHORT).show();
				}
			} else if (v.getId() == R.id.btn1381showhistory) {
				Intent intent = new Intent(ct, HistoryIllegal.class);
				ct.startActivity(intent);

			} else if (v.getId() == R.id.rlitem1click) {

				showwhichview(llitem1);
				changeimg(ivitem1);
			} else if (v.getId() == R.id.rlitem2click) {

				showwhichview(llitem2);
				changeimg(ivitem2);
			} else if (v.getId() == R.id.rlitem3click) {

				showwhichview(llitem3);
				changeimg(ivitem3);
			}

			else if (v.getId() == R.id.btn1381search) {
				Intent intent = new Intent(ct, WFDB_MainStepActivity.class);
				ct.startActivity(intent);

			}

		}

	}

	/**
	 * Receives mobile, password and a tag, in that order.
	 */
	private class getHistoryOrder extends
			AsyncTask<String, Integer, List<OrderMDL>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(List<OrderMDL> result) {
			// Runs on the UI thread and rebuilds the booking list from `listcar` on every run.
			listorder.clear();
			listcarfilter.clear();

			if (result != null) {
				listorder.addAll(result);
			}
			for (UserCarMDL car : listcar) {
				// Each car is reset first, and is marked booked only if some order with the same
				// plate has the annual-inspection service type; a null result leaves every car
				// unbooked.
				car.setYuyue("未预约");
				if (result != null) {
					for (OrderMDL order : result) {
						if (car.getCarno().equals(order.getCarno())) {
							if (order.getBusi().equals("车辆年审代办")) {
								car.setYuyue("已预约");
							}
						}
					}
				}

				listcarfilter.add(car);

			}
			lvYearAdapter.notifyDataSetChanged();
			lvjingduAdapter.notifyDataSetChanged();
			// Heights are recomputed after the data changes, since these lists sit inside the
			// ScrollView.
			UIUtil.setListViewHeight(lvyear);
			UIUtil.setListViewHeight(lvstatus);

			super.onPostExecute(result);

		}

		@Override
		protected List<OrderMDL> doInBackground(String... params) {
			String uacc = params[0];
			String upwd = params[1];
			String tag = params[2];
			JSONObject result = new AnnualvehicleWS().HistoryAnnualInfo(uacc,
					upwd, tag);
			// A failed status returns null, which `onPostExecute` treats as having no orders.
			if (JsonUtil.GetJsonStatu(result)) {
				List<OrderMDL> listres = (List<OrderMDL>) JsonUtil.fromJson(
						result, new TypeToken<List<OrderMDL>>() {
						}.getType(), "orders");
				return listres;
			} else
				return null;
		}
	}

	private class fetchViolations extends
			AsyncTask<String, Integer, List<VehicleIllegalMDL>> {

		@Override
		protected void onPostExecute(List<VehicleIllegalMDL> result) {

			// One timestamp is shared by all rows inserted in this run, and `loaddata` later
			// compares against it.
			Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
			String strdate = sdf.format(curDate);

			Message message = Message.obtain();
			message.obj = maps;
			message.what = 1;
			lists.clear();
			// A null result means no car's query succeeded. Any non-null result, even an empty
			// one, first deletes all of this user's stored records.
			if (result == null) {
				// no car's query was answered: the stored records stay and are shown
				lists.addAll(new VehicleIllegalDAL(ct).SelectNoticeByUsername(userMDL.getMobile()));
			} else {
				// 先删除本地旧记录，再保存新结果
				new VehicleIllegalDAL(ct).delete(userMDL.getMobile());
			}
			if (result != null && result.size() > 0) {
				for (VehicleIllegalMDL vehicleIllegalMDL : result) {
					new VehicleIllegalDAL(ct).Insert(
							vehicleIllegalMDL, userMDL.getMobile(), strdate);
				}

				lists.addAll(result);
			} else {

				// Shown both when nothing was answered and when the answered queries found no
				// violations.
				Toast.makeText(ct, "没有查找到相应数据", Toast.LENGTH_SHORT).show();
			}
			lvweiAdapter.notifyDataSetChanged();

			// The height adjustment's exceptions are caught so that `super.onPostExecute` still
			// runs.
			try {
				UIUtil.setListViewHeight(lvwei);
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			Toast.makeText(ct, "正在初始化数据，请稍候...", Toast.LENGTH_SHORT).show();
			// Runs on the UI thread before `doInBackground` starts writing counts.
			maps.clear();
			super.onPreExecute();
		}

		@Override
		protected List<VehicleIllegalMDL> doInBackground(String... params) {

			// `listnew` is a field reused by every run, so it is emptied first.
			listnew.clear();
			boolean answered = false;
			for (UserCarMDL car : listcar) {

				String cartype = car.getCartype().toString();
				String carno = car.getCarno();
				String rackno = car.getRackno();
				String viosmsflag = "0";
				String mobile = userMDL.getMobile();
				JSONObject result = new VehicleIssueWS().fetchViolations(
						mobile, cartype, carno, rackno, viosmsflag);
				// A car whose query fails keeps "0" and is then treated as having no violations.
				maps.put(carno, "0");
				if (JsonUtil.GetJsonStatu(result)) {
					answered = true;
					List<VehicleIllegalMDL> illegallist = (List<VehicleIllegalMDL>) JsonUtil.fromJson(
							result, new TypeToken<List<VehicleIllegalMDL>>() {
							}.getType(), "vios");
					if (illegallist != null && illegallist.size() > 0) {

						// 传入查询违章信息的车牌号码
						maps.put(carno, illegallist.size() + "");
						for (VehicleIllegalMDL vmdl : illegallist) {
							// Each record is tagged with the plate that was queried, which the
							// batch check and the counts rely on.
							vmdl.setCarCard(carno);

							listnew.add(vmdl);

						}

					}

				}

			}
			// One successful answer, even with no violations, gives a list; with no cars or no
			// successful answer the result is null and stored records are shown.
			return answered ? listnew : null;
		}
	}

}
