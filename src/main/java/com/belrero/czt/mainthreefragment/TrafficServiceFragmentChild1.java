/*
 * Builds the screen where a user picks one of their saved cars, or types plate, frame, engine and
 * phone values, checks them, and runs a live violation query; below the form it lists the user's
 * past orders. onCreateView binds the views, loads the car-type spinner and pre-fills the form
 * from the logged-in user's cars, and onResume starts GetOrderHistory and can fill the form from
 * arguments and trigger a search by itself. fetchViolations gets a token, posts the car data and,
 * on results, opens the next step activity. GetOrderHistory reuses a cached token and cached
 * history when they are valid, otherwise it fetches them, and then refills the orders list shown
 * by the adapter. The fields cars, carnos, lists, orders and desc are shared between the UI thread
 * and these background tasks.
 */
package com.belrero.czt.mainthreefragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.BannerDetailActivity;
import com.gx.chezthb.DrivingSampleActivity;
import com.gx.chezthb.IllegalProcessDetail;
import com.gx.chezthb.R;
import com.gx.chezthb.WFDB_MainStepActivity;
import com.umeng.analytics.MobclickAgent;
import com.belrero.czt.adapter.CarQueryOrderAdapter;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.PeccancyInfoModel;
import com.belrero.czt.model.PeccancyWOModel;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.HttpConnectUtil;
import com.belrero.czt.util.RegExpValidator;
import com.belrero.czt.util.UIUtil;
import com.belrero.czt.webservice.WebServiceBase;
import com.belrero.czt.widget.IllegalSearch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrafficServiceFragmentChild1 extends Fragment {
	Spinner s1709_cartype;
	EditText et1435_2, et1528_2, et1530_2, et1807_2;
	Button btn1834_search;
	Button btnxldwon, btn;
	Button btn2;
	LinearLayout ll1859_1;
	TextView tv1435_1, tv1528_1;
	ArrayAdapter<String> adapter3;
	ArrayAdapter<String> adaptercarno;
	LinearLayout llhaslogin;
	ScrollView slhaslogin;
	TextView empty;
	Drawable dable;
	private ListView lvstatus;
	UserMDL userMDL;
	/**
	 * Holds the violation results. fetchViolations writes it from its background thread, and its
	 * onPostExecute reads it on the UI thread.
	 */
	private List<PeccancyInfoModel> lists = new ArrayList<PeccancyInfoModel>();
	private List<PeccancyWOModel> orders = new ArrayList<PeccancyWOModel>();
	private List<UserCarMDL> cars = new ArrayList<UserCarMDL>();
	private List<String> strcars = new ArrayList<String>();
	private CarQueryOrderAdapter lvjingduAdapter;
	int carnosize = 0;
	/**
	 * Indexed in step with cars: carnos[i] is the plate of cars.get(i). Both onCreateView and
	 * updateData rebuild it to the size of the car list.
	 */
	String[] carnos = new String[3];
	String[] cartypes = new String[4];
	/**
	 * Taken from the application in onCreateView to choose which saved car pre-fills the form. A
	 * value below zero selects the first car.
	 */
	int showindex = -1;
	/**
	 * Holds a server message from a code-0 reply that is not the success text. It is set in the
	 * background and shown by fetchViolations.onPostExecute.
	 */
	String desc = null;
	RelativeLayout rlitem1, rlitem3;
	LinearLayout llitem1, llitem3;
	ImageView ivitem1, ivitem3;
	private GetOrderHistory mGetOrderHistory = null;

	@Override
	public void onResume() {
		Log.i("oncreateView", "TrafficServiceFragmentChild1");
		super.onResume();
		// Cancels an unfinished earlier load so that only one history task touches the shared
		// orders list at a time.
		if (mGetOrderHistory != null
				&& mGetOrderHistory
						.getStatus() != AsyncTask.Status.FINISHED) {
			mGetOrderHistory.cancel(true);
		}
		if (userMDL != null) {
			mGetOrderHistory = new GetOrderHistory();
			// Runs only for a logged-in user. The first argument is the contact phone number used
			// in the order query.
			mGetOrderHistory.execute(userMDL.getMobile(), "");
		}
		Bundle mBundle = getArguments();
		if (mBundle != null) {
			// One-shot request to fill the form and search at once. It is reset below so that
			// later resumes do not repeat the search.
			boolean daibanRequest = mBundle.getBoolean("daibanRequest", false);
			if (daibanRequest) {
				String carno = mBundle.getString("carno");
				UserCarMDL resultMdl = (UserCarMDL) mBundle
						.getSerializable("resultMdl");
				// An absent plate becomes an empty string so that autosearch can call equals. With
				// no matching plate, autosearch returns 0 and the first saved car is used.
				if (carno == null) {
					carno = "";
				}
				if (resultMdl != null) {
					searchcartype(resultMdl);
				} else {
					searchcartype(autosearch(carno));
				}
				// Goes through the same validation and query path as a user tap on the search
				// button.
				btn1834_search.performClick();
				mBundle.putBoolean("daibanRequest", false);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the list is not
		// refilled and no toast appears after the fragment stops.
		if (mGetOrderHistory != null
				&& mGetOrderHistory
						.getStatus() != AsyncTask.Status.FINISHED) {
			mGetOrderHistory.cancel(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("oncreateView", "TrafficServiceFragmentChild1");
		final View thisView = inflater.inflate(R.layout.traffic_service_fragment_child1, null);
		// Reports a fixed analytics event id each time the view is created.
		MobclickAgent.onEvent(getActivity(), "1003201");
		// Opens a web page in BannerDetailActivity, passing the user's phone number (empty when
		// not logged in) and the current city name. The btn_kuajing branch of rlclick does the
		// same thing.
		thisView.findViewById(R.id.llitem4).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(v.getContext(),BannerDetailActivity.class);
				Bundle mBundle = new Bundle();
				String usermobile = "";
				if(CurrApplication.getInstance().User!=null&&CurrApplication.getInstance().User.getMobile()!=null){
					usermobile = CurrApplication.getInstance().User.getMobile();
				}
				mBundle.putString("bannerLink","http://cross.example/html/public/cross/wap_index.html?user="+usermobile+"&city="+CurrApplication.getInstance().cityMdl.getName());
				mBundle.putString("title", "跨境包车");
				intent.putExtra("banner", mBundle);
				startActivity(intent);
			}
		});
		s1709_cartype = (Spinner) thisView.findViewById(R.id.s1709_cartype);
		et1435_2 = (EditText) thisView.findViewById(R.id.et1435_2);
		et1528_2 = (EditText) thisView.findViewById(R.id.et1528_2);
		et1530_2 = (EditText) thisView.findViewById(R.id.et1530_2);
		et1807_2 = (EditText) thisView.findViewById(R.id.et1807_2);
		btn1834_search = (Button) thisView.findViewById(R.id.btn1834_search);
		btnxldwon = (Button) thisView.findViewById(R.id.btnxldown);
		ll1859_1 = (LinearLayout) thisView.findViewById(R.id.ll1859_1);
		tv1435_1 = (TextView) thisView.findViewById(R.id.tv1435_1);
		tv1528_1 = (TextView) thisView.findViewById(R.id.tv1528_1);
		empty = (TextView) thisView.findViewById(R.id.empty);
		SpannableString ss = new SpannableString(tv1435_1.getText()
				.toString());
		// Colours characters 7 to 9 of the label (the end index is exclusive). The label's layout
		// text must be at least 10 characters long, or setSpan throws.
		ss.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 174, 255)), 7,
				10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv1435_1.setText(ss);
		SpannableString ss1 = new SpannableString(tv1528_1.getText()
				.toString());
		// Colours characters 8 to 10. This label must be at least 11 characters long.
		ss1.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 174, 255)), 8,
				11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv1528_1.setText(ss1);
		rlitem1 = (RelativeLayout) thisView.findViewById(R.id.rlitem1click);
		rlitem3 = (RelativeLayout) thisView.findViewById(R.id.rlitem3click);
		llitem3 = (LinearLayout) thisView.findViewById(R.id.ll13813item3);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Arguments with source "agency" hide llitem1, and any other source hides llitem3.
			// Without arguments both sections stay visible.
			if (!bundle.getString("source", "").equals("agency")) {
				thisView.findViewById(R.id.llitem3).setVisibility(View.GONE);
			}else{
				thisView.findViewById(R.id.llitem1).setVisibility(View.GONE);
			}
		}

		ivitem1 = (ImageView) thisView.findViewById(R.id.ivitem1);
		ivitem3 = (ImageView) thisView.findViewById(R.id.ivitem3);
		// The tag stores the drawable id that is currently shown, because changeimg reads it to
		// decide which icon to swap in.
		ivitem1.setImageResource(R.drawable.downicon);
		ivitem1.setTag(R.drawable.downicon);
		ivitem3.setImageResource(R.drawable.turnright);
		ivitem3.setTag(R.drawable.turnright);
		rlitem1.setOnClickListener(new rlclick());
		rlitem3.setOnClickListener(new rlclick());
		thisView.findViewById(R.id.btn_kuajing).setOnClickListener(new rlclick());

		lvstatus = (ListView) thisView.findViewById(R.id.lvstatus);
		lvstatus.setEmptyView(empty);
		// Snapshot of the user at view creation. A null user leaves the form empty and makes
		// onResume skip the history load.
		userMDL = CurrApplication.getInstance().User;
		showindex = CurrApplication.getInstance().index;
		cartypes = getResources().getStringArray(R.array.cartypes);
		adapter3 = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item,
				cartypes);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s1709_cartype.setAdapter(adapter3);
		if (userMDL != null) {
			// carnos is sized to the car count, so that a dialog position or showindex indexes
			// both arrays alike.
			cars = userMDL.getCars();
			carnosize = cars.size();
			carnos = new String[carnosize];
			if (cars != null && cars.size() > 0) {
				for (int i = 0; i < cars.size(); i++) {
					UserCarMDL car = cars.get(i);
					carnos[i] = car.getCarno();
				}
				et1530_2.setText(userMDL.getMobile());
				// The dialog item position equals the index into cars, because carnos was filled
				// in the same order.
				btnxldwon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new AlertDialog.Builder(getActivity())
								.setTitle("选择车辆")
								.setItems(carnos,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												searchcartype(which);
											}
										}).show();

					}
				});
				if (carnos != null && carnos.length > 0) {
					Log.i("SHOW", showindex + "");
					// For example, a showindex of 2 pre-fills the form from the third saved car.
					if (showindex >= 0) {
						searchcartype(showindex);
					} else {
						searchcartype(0);
					}

				}
			}
		}

		tv1435_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),
						DrivingSampleActivity.class);
				getActivity().startActivity(intent);
			}
		});
		tv1528_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),
						DrivingSampleActivity.class);
				getActivity().startActivity(intent);
			}
		});

		btn1834_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run in order and only the first failure is reported. A frame number like
				// "ABC123" passes because it is six characters long and not blank.
				if ("".equals(et1807_2.getText().toString())) {
					Toast.makeText(getActivity(), "请选择车牌号", 1000).show();
				} else if ("".equals(et1435_2.getText().toString().trim())
						|| et1435_2.getText().toString().length() != 6
						) {
					et1435_2.setError("请输入正确的车架号");
				} else if ("".equals(et1528_2.getText().toString())
						|| et1528_2.getText().toString().length() != 6
						) {
					et1528_2.setError("请输入正确的发动机号");
				} else if (!RegExpValidator.IsMobilephone(et1530_2.getText()
						.toString())) {
					et1530_2.setError("请输入正确的手机号");
				} else {
					// The parameter order (type code, plate, frame, engine, phone) must match the
					// indexes read in fetchViolations.doInBackground.
					new fetchViolations()
							.execute(new String[] {
									getCarType(s1709_cartype.getSelectedItem()
											.toString()),
									et1807_2.getText().toString(),
									et1435_2.getText().toString(),
									et1528_2.getText().toString(),
									et1530_2.getText().toString() });
				}

			}
		});

		lvjingduAdapter = new CarQueryOrderAdapter(orders, getActivity());
		lvstatus.setAdapter(lvjingduAdapter);
		lvstatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(getActivity(),
						IllegalProcessDetail.class);
				// Indexes orders directly; this matches the rows only while the adapter wraps this
				// same list instance, which onPreExecute and onPostExecute keep by clearing and
				// refilling it rather than replacing it.
				intent.putExtra("order", (Serializable) orders.get(arg2));
				intent.putExtra("mobile", userMDL.getMobile());
				getActivity().startActivity(intent);
			}

		});

		return thisView;
	}

	/**
	 * 将车辆类型转化为编号，以便提交车辆信息
	 * @param cartype
	 * @return
	 */
	private String getCarType(String cartype) {
		// Maps a spinner label to the numeric code sent to the server. A label not listed here
		// gives an empty string.
		String ctype = "";
		if ("小型车蓝牌车".equals(cartype.trim())) {
			ctype = "1";
		} else if ("大型车黄牌车".equals(cartype.trim())) {
			ctype = "2";
		} else if ("外籍车黑牌汽车".equals(cartype.trim())) {
			ctype = "3";
		} else if ("挂车".equals(cartype.trim())) {
			ctype = "5";
		}
		return ctype;
	}

	/**
	 * 重编号转化为页面上的显示字符
	 * @param cartype
	 * @return
	 */
	private String getCarType(int cartype) {
		// Maps a stored car-type code back to a spinner label. Only 1, 2, 31 and 15 are
		// recognised; any other code gives an empty string, which matches no spinner entry.
		String ctype = "";
		if (cartype == 1) {
			ctype = "小型车蓝牌车";
		} else if (cartype == 2) {
			ctype = "大型车黄牌车";
		} else if (cartype == 31) {
			ctype = "外籍车黑牌汽车";
		} else if (cartype == 15) {
			ctype = "挂车";
		}
		return ctype;
	}

	/**
	 * 显示隐藏TIP
	 * @param v
	 */
	private void showwhichview(View v) {
		// Toggles between GONE and VISIBLE. A view that is INVISIBLE counts as not GONE and
		// becomes GONE.
		if (v.getVisibility() == View.GONE) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * 切换改变图片
	 * @param v
	 */
	private void changeimg(View v) {
		ImageView iv = (ImageView) v;
		// The tag must hold the Integer drawable id set in onCreateView; a view without a tag
		// would fail on unboxing. Tags other than the two icons leave the view unchanged.
		Integer tag = (Integer) iv.getTag();
		switch (tag) {
		case R.drawable.downicon:
			iv.setImageResource(R.drawable.turnright);
			iv.setTag(R.drawable.turnright);
			break;
		case R.drawable.turnright:
			iv.setImageResource(R.drawable.downicon);
			iv.setTag(R.drawable.downicon);
			break;
		default:
			break;
		}
	}

	/**
	 * 更新车辆信息
	 */
	public void updateData() {
		// Rebuilds only cars and carnos from the current user. The form fields are not refilled.
		cars = userMDL.getCars();
		carnosize = cars.size();
		carnos = new String[carnosize];
		if (cars != null && cars.size() > 0) {
			for (int i = 0; i < cars.size(); i++) {
				UserCarMDL car = cars.get(i);
				carnos[i] = car.getCarno();
			}
		}
	}

	/**
	 * 根据车牌号查找车辆信息
	 * @param carno
	 * @return 返回车辆下标
	 */
	public int autosearch(String carno) {
		// Linear search that returns the first matching index, or 0 when nothing matches. For
		// example, with carnos {"A1","B2"}, "B2" gives 1 and "C3" gives 0. carno must not be null.
		int index = 0;
		for (int i = 0; i < carnos.length; i++) {
			if (carno.equals(carnos[i])) {
				index = i;
				break;
			}
		}

		return index;
	}
	/**
	 * 列表选择某一条时查找车辆信息
	 * @param which
	 */
	private void searchcartype(int which) {
		try {
			// An index out of range, or an engine number shorter than six characters, throws into
			// the catch below, which shows a toast. Fields already set before the failure keep
			// their new text.
			et1435_2.setText(cars.get(which).getRackno());
			String engineno = cars.get(which).getEngine();
			// Keeps only the last six characters of the engine number; for example, "1234567890"
			// becomes "567890".
			et1528_2.setText(cars.get(which).getEngine()
					.substring(cars.get(which).getEngine().length() - 6,
							cars.get(which).getEngine().length()));
			et1807_2.setText(cars.get(which).getCarno());
			String cartypestr = getCarType(cars.get(which).getCartype().intValue());
			// index stays -1 when the car's type label is not one of the spinner entries.
			int index = -1;
			for (int i = 0; i < cartypes.length; i++) {
				if (cartypestr.equals(cartypes[i])) {
					index = i;
					break;
				}
			}
			s1709_cartype.setSelection(index);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "发动机号错误,请修改为6位", Toast.LENGTH_LONG)
					.show();
		}
	}

	private void searchcartype(UserCarMDL resultMdl) {
		// Same fill as the index version, but any failure is swallowed with no message.
		try {
			et1435_2.setText(resultMdl.getRackno());
			et1528_2.setText(resultMdl.getEngine()
					.substring(resultMdl.getEngine().length() - 6,
							resultMdl.getEngine().length()));
			et1807_2.setText(resultMdl.getCarno());
			String cartypestr = getCarType(resultMdl.getCartype().intValue());
			int index = -1;
			for (int i = 0; i < cartypes.length; i++) {
				if (cartypestr.equals(cartypes[i])) {
					index = i;
					break;
				}
			}
			s1709_cartype.setSelection(index);
		} catch (Exception e) {
		}
	}
	/**
	 * 实时查询方法
	 */
	private class fetchViolations extends
			AsyncTask<String, Integer, String> {
		/**
		 * Captured in onPreExecute so that onPostExecute uses the activity that started the query.
		 */
		private Context mContext;
		@Override
		protected String doInBackground(String... params) {
			String cartype = params[0];
			String carno = params[1];
			String rackno = params[2];
			String engineno =params[3];
			String s = params[4];
			String  string="";
			try {
				// Requests a fresh token on every query. GetOrderHistory, by contrast, reuses a
				// cached token while it is valid.
				JSONObject tokenid = new JSONObject();
				tokenid.put("account", WebServiceBase.tokenIdCount);
				tokenid.put("password", WebServiceBase.tokenIdPSW);
				tokenid.put("accountType", "2");
				String result = HttpConnectUtil
						.getHttpClient(getActivity()).postToJson(
								WebServiceBase.TOKENID_URL, tokenid.toString());
				if (result != null) {
					JSONObject tokenidResult = new JSONObject(result);
					// Code 0 continues to the violation query. Codes -1, -6 and -7 return the
					// server's desc text, and any other code returns a generic failure text.
					switch (tokenidResult.getInt("code")) {
					case 0:
						String tokenidString = tokenidResult
								.getString("tokenId");
						JSONObject info = new JSONObject();
						info.put("plateNumber", carno);
						info.put("plateNumberType", cartype);
						info.put("carFrameNum", rackno);
						info.put("engineNumber", engineno);
						info.put("tokenId", tokenidString);
						String infoResult = HttpConnectUtil
								.getHttpClient(getActivity()).postToJson(
										WebServiceBase.INFO_URL,
										IllegalSearch.toUnicode(
												info.toString(), false)
												.replaceAll("\\\\:", ":"));
						Log.i("-------------", infoResult);
						if (infoResult != null) {
							JSONObject getmsg = new JSONObject(infoResult);
							switch (getmsg.getInt("code")) {
							case 0:
								// A code-0 reply whose desc is not the literal "null" and not the
								// success text is treated as a message for the user rather than as
								// results.
								if (!"null".equals(getmsg.getString("desc"))
										&& getmsg.getString("desc") != null
										&& !getmsg.getString("desc").equals(
												"操作成功")) {
									desc = getmsg.getString("desc");
									string = "desc";
								} else {
									if (lists != null) {
										lists.clear();
									}
									Gson gson = new Gson();
									// Replaces the list with the parsed peccancyInfos array. Gson
									// can yield null here, which onPostExecute treats the same as
									// an empty list.
									lists = gson
											.fromJson(
													getmsg.getString("peccancyInfos"),
													new TypeToken<List<PeccancyInfoModel>>() {
													}.getType());
									string = "ok";
								}
								break;
							case -1:
							case -6:
							case -7:
								string = getmsg.getString("desc");
								if (string == null) {
									string = "操作失败";
								}
								break;

							default:
								string = "操作失败";
							}

						} else {
							string = "网络不给力";
						}
						break;
					case -1:
					case -6:
					case -7:
						string = tokenidResult.getString("desc");
						if (string == null) {
							string = "操作失败";
						}
						break;
					default:
						string ="操作失败";
						break;
					}
				} else {
					string = "网络不给力";
				}
			} catch (JSONException e) {
				// Any parsing or network exception gives the same error text, and onPostExecute
				// shows it as a toast.
				string = "网络返回数据错误";
			} catch (Exception e) {
				string = "网络返回数据错误";
			}
				return string;
		}

		@Override
		protected void onPostExecute(String result) {
			DialogHelper.closeProgressDialog();
			// Only "ok" with a non-empty list opens WFDB_MainStepActivity at step "2", passing the
			// form values, the type code and the results.
			if (result.equalsIgnoreCase("ok")) {
				if ( (lists != null
						&& lists.size() == 0) || lists == null
						|| lists == null) {
					Toast.makeText(mContext,"无违章信息", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(mContext,
							WFDB_MainStepActivity.class);
					intent.putExtra("step", "2");
					intent.putExtra("carno", et1807_2.getText().toString());
					intent.putExtra("cartype", getCarType(s1709_cartype
							.getSelectedItem().toString()));
					intent.putExtra("chejia", et1435_2.getText().toString());
					intent.putExtra("fadong", et1528_2.getText().toString());
					intent.putExtra("mobile", et1530_2.getText().toString());
					intent.putExtra("searchlist", (Serializable) lists);
					mContext.startActivity(intent);
				}
			} else if (result.equalsIgnoreCase("desc")) {
				if (desc != null) {
					result=desc;
					Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
				}

			} else {
				// A server desc that reads "null" is replaced by the generic failure text.
				if (result.equals("null")) {
					result = "操作失败";
				}
				Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			// Cancelling the progress dialog cancels this task, so onPostExecute, which would
			// close the dialog, is not run.
			DialogHelper.showProgressDialog(getActivity(),
					"正在实时查询，请稍候...", false,
					new DialogHelper.onTaskCancel() {
						@Override
						public void onTaskCancel() {
							fetchViolations.this.cancel(true);
						}
					});
			mContext = getActivity();
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * 用户查询历史信息的方法
	 */
	private class GetOrderHistory extends
			AsyncTask<String, Void, String> {
		private List<PeccancyWOModel> mLoadedOrders;

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread and empties the shared list, keeping the adapter in step
			// before the refill in onPostExecute.
			orders.clear();
			lvjingduAdapter.notifyDataSetChanged();
		}

		@Override
		protected String doInBackground(String... params) {
			String s = "";
			try {
				String mobile = params[0];
				String s1 = params[1];
				SharedPreferences spf = getActivity()
						.getSharedPreferences("cztconfig", Context.MODE_PRIVATE);
				String result,queryString;
				JSONObject tokenid = new JSONObject();
				JSONObject tokenResult;
				// While the token is valid, the whole stored token reply (code plus tokenId) is
				// reused from the cztconfig preferences instead of being posted again.
				if(HttpConnectUtil.isTokenValid(getActivity())){
					result =spf.getString("tokenid", null);
				}else{
					tokenid.put("account", WebServiceBase.tokenIdCount);
					tokenid.put("password", WebServiceBase.tokenIdPSW);
					tokenid.put("accountType", "2");
					result = HttpConnectUtil.getHttpClient(getActivity())
							.postToJson(WebServiceBase.TOKENID_URL,
									tokenid.toString());
				}
				tokenResult = new JSONObject(result);
				int tokencode = tokenResult.getInt("code");
				switch (tokencode) {
				case 0:
					JSONObject queryOrder;
					// A valid cached history is used unless its ordersTotal is 0, in which case
					// the server is asked again.
					if(HttpConnectUtil.isQueryOrderValid(getActivity())){
						
						queryString=HttpConnectUtil.readOrderHistory(getActivity());
						JSONObject	queryOrderResult=new JSONObject(queryString);
						int ordersTotal=queryOrderResult.getInt("ordersTotal");
						if(ordersTotal==0){
							queryOrder = new JSONObject();
							queryOrder.put("plateNumber", "");
							queryOrder.put("contactNum", mobile);
							queryOrder.put("page", "1");
							// Requests only the first page of at most 100 orders for this phone
							// number, across all plates.
							queryOrder.put("pageSize", "100");
							queryOrder.put("tokenId", tokenResult.getString("tokenId"));
							queryString = HttpConnectUtil.getHttpClient(getActivity()).postToJson(
									WebServiceBase.QUERY_ORDER_URL, queryOrder.toString());
						}
					}else{
						queryOrder = new JSONObject();
						queryOrder.put("plateNumber", "");
						queryOrder.put("contactNum", mobile);
						queryOrder.put("page", "1");
						queryOrder.put("pageSize", "100");
						queryOrder.put("tokenId", tokenResult.getString("tokenId"));
						queryString = HttpConnectUtil.getHttpClient(getActivity()).postToJson(
								WebServiceBase.QUERY_ORDER_URL, queryOrder.toString());
					}
					
					JSONObject queryOrderResult = new JSONObject(queryString);
					switch (queryOrderResult.getInt("code")) {
					case 0:
						// The first successful server reply is written to the cache and marked
						// valid, so later loads read it from there.
						if(!HttpConnectUtil.isQueryOrderValid(getActivity())){
							HttpConnectUtil.setQueryOrderValid(getActivity(), true);
							HttpConnectUtil.writeOrderHistory(getActivity(), queryString);
						}
						Gson gson = new Gson();
						List<PeccancyWOModel> tempOrders = (List<PeccancyWOModel>) gson
								.fromJson(
										queryOrderResult.getString("orders"),
										new TypeToken<List<PeccancyWOModel>>() {
										}.getType());
						// Keeps a copy here; the adapter's list is refilled and notified on the
						// UI thread in onPostExecute.
						mLoadedOrders = new ArrayList<PeccancyWOModel>(tempOrders);
						s = "ok";
						break;
					default:
						// A failing order query returns the server's desc text, which
						// onPostExecute shows as a toast.
						s = queryOrderResult.getString("desc");
						if (s == null) {
							s = "操作失败";
						}
						break;
					}
					break;
				default:
					s = tokenResult.getString("desc");
					if (s == null) {
						s = "操作失败";
					}
					break;
				}
			} catch (Exception e) {
				// Any exception, including a missing token or query reply, gives this one message.
				s = "网络数据格式错误";
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			// Refills the same list instance the adapter wraps, then notifies the adapter and
			// resizes the list view through UIUtil.
			if (result.equalsIgnoreCase("ok")) {
				orders.clear();
				orders.addAll(mLoadedOrders);
				lvjingduAdapter.notifyDataSetChanged();
				UIUtil.setListViewHeight(lvstatus);
			} else {
				Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class rlclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id: each header toggles its section and its arrow
			// icon, and btn_kuajing opens the same page as the llitem4 click in onCreateView.
			if (v.getId() == R.id.rlitem1click) {
				showwhichview(ll1859_1);
				changeimg(ivitem1);
			} else if (v.getId() == R.id.rlitem3click) {
				showwhichview(llitem3);
				changeimg(ivitem3);
			}else if(v.getId()==R.id.btn_kuajing){
				Intent intent =new Intent(v.getContext(),BannerDetailActivity.class);
				Bundle mBundle = new Bundle();
				String usermobile = "";
				if(CurrApplication.getInstance().User!=null&&CurrApplication.getInstance().User.getMobile()!=null){
					usermobile = CurrApplication.getInstance().User.getMobile();
				}
				mBundle.putString("bannerLink","http://cross.example/html/public/cross/wap_index.html?user="+usermobile+"&city="+CurrApplication.getInstance().cityMdl.getName());
				mBundle.putString("title", "跨境包车");
				intent.putExtra("banner", mBundle);
				startActivity(intent);
			}

		}
	}

}
