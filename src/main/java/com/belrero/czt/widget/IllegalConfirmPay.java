/*
 * Builds the payment-method step of a violation-processing flow. It inflates a form and fills a
 * method spinner with two options. It loads city names from a local database on a background task,
 * and each city selection loads that city's areas from a web service. Date and time pickers fill
 * the visit fields, keeping only dates after today. On submit, checkinput validates the form, the
 * values are copied into the host activity's agentMDL, and a broadcast carrying step "5" is sent.
 * The host calls setData to show the fee amounts read from that same model.
 */
package com.belrero.czt.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.R;
import com.gx.chezthb.WFDB_MainStepActivity;
import com.belrero.czt.model.AreaMDL;
import com.belrero.czt.model.CityMDL;
import com.belrero.czt.sqlserver.CityDAL;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.util.ObjectHelper;
import com.belrero.czt.webservice.UserAdminWS;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**违法处理 确定处理方式*/
public class IllegalConfirmPay extends LinearLayout{
	    /**
	     * Two alternative panels: showview hides both and then shows one, so at most one is
	     * visible.
	     */
	    private LinearLayout llyipay, llhomepay;
	    TextView totalMoney, tvBenjin, tvZhinajin, tvServicefare, tvKuaidi;
	    RelativeLayout rlhomedate, rlhometime;
	    Spinner sp1, spcity, sparea;
	    EditText etaddress, etfax, etpostno;
	    TextView tvhomedate, tvhometime;
	    EditText ethomecity, ethomearea;
	    Button btnsubmit;
	    private Context ct;
	    /**
	     * Visit-hour code written to the model on submit. The time picker sets "9" for hours up to
	     * 12 and "13" for later hours.
	     */
	    String timeType = "9";

	    ArrayAdapter<String> adapter, adaptercity, adapterarea;
	    /**
	     * The tasks clear and refill these lists in place and then notify the adapters. Assigning
	     * new list objects would leave the adapters showing the old ones.
	     */
	    private List<String> spinnerlist = new ArrayList<>();
	    private List<String> spinnercity = new ArrayList<>();
	    private List<String> spinnerarea = new ArrayList<>();
	    /**
	     * Holds "now", taken each time a picker opens. The date listener compares against this
	     * value, so the cutoff is the moment the dialog opened.
	     */
	    private Calendar c = null;

	    public IllegalConfirmPay(Context context) {
	        super(context);
	        // Later cast to WFDB_MainStepActivity, so this view must be created with that activity
	        // as its context.
	        this.ct = context;
	        init();
	    }

	    public IllegalConfirmPay(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        this.ct = context;
	        init();
	    }

	    private void init() {
	        LayoutInflater.from(ct).inflate(
	                R.layout.confirmpaylayout, this, true);
	        llyipay = (LinearLayout) findViewById(R.id.ll13725_yipay);
	        llhomepay = (LinearLayout) findViewById(R.id.ll13725_home);
	        totalMoney = (TextView) findViewById(R.id.total_money);
	        tvBenjin = (TextView) findViewById(R.id.tv_benjin);
	        tvZhinajin = (TextView) findViewById(R.id.tv_zhinajin);
	        tvServicefare = (TextView) findViewById(R.id.tv_servicefare);
	        tvKuaidi = (TextView) findViewById(R.id.tv_kuaidi);
	        rlhomedate = (RelativeLayout) findViewById(R.id.rlhomedate);
	        rlhometime = (RelativeLayout) findViewById(R.id.rlhometime);
	        sp1 = (Spinner) findViewById(R.id.sp13725_method);
	        spcity = (Spinner) findViewById(R.id.sp13725_rlcity);
	        sparea = (Spinner) findViewById(R.id.sp13725_rlarea);
	        etaddress = (EditText) findViewById(R.id.et13725_homeadd);
	        etfax = (EditText) findViewById(R.id.et13725fax);
	        etpostno = (EditText) findViewById(R.id.et13725postno);
	        tvhomedate = (TextView) findViewById(R.id.tv13725_homedate);
	        tvhometime = (TextView) findViewById(R.id.tv13725_hometime);
	        ethomecity = (EditText) findViewById(R.id.et13725_homecity);
	        ethomearea = (EditText) findViewById(R.id.et13725_homearea);
	        btnsubmit = (Button) findViewById(R.id.btn13725submit);
	        // One listener class serves all three views and tells them apart by view id.
	        rlhomedate.setOnClickListener(new rlclick());
	        rlhometime.setOnClickListener(new rlclick());
	        btnsubmit.setOnClickListener(new rlclick());

	        spinnerlist.add("上门收费");
	        spinnerlist.add("翼支付");
	        adapter = new ArrayAdapter<String>(
	                ct,
	                android.R.layout.simple_spinner_item, spinnerlist);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        sp1.setAdapter(adapter);
	        // Position 0 is selected at start, so the home-visit panel is the one shown first.
	        sp1.setSelection(0);

	        adaptercity = new ArrayAdapter<String>(
	                ct,
	                android.R.layout.simple_spinner_item, spinnercity);
	        adaptercity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spcity.setAdapter(adaptercity);


	        adapterarea = new ArrayAdapter<>(
	                ct,
	                android.R.layout.simple_spinner_item, spinnerarea);
	        adapterarea.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        sparea.setAdapter(adapterarea);
	        
	        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// Position 0 is the home-visit option and position 1 is the other method.
					// Choosing the other method swaps panels and shows a not-supported toast.
					if (arg2==0) {
						//上门收费
						showview(llhomepay);
					}else if(arg2==1){
						showview(llyipay);
                        Toast.makeText(ct, "暂时还不支持易支付", Toast.LENGTH_SHORT).show();
					}
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});
	        
	        spcity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// Passes the city text as displayed, including the suffix added when the list
					// was built, as the task's only parameter.
					new loadarea().execute(spinnercity.get(arg2));
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});
	        
	        // Started last, after the adapters and listeners exist, so its result has an adapter
	        // to update.
	        new DataBaseOperator().execute();

	    }

	    /**
	     * Loads the areas for one city off the UI thread and refills the area spinner with their
	     * names.
	     */
	    class loadarea extends AsyncTask<String, Void, List<AreaMDL>> {

	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	        }

	        @Override
	        protected void onPostExecute(List<AreaMDL> result) {
	            // A null result leaves the previous area list in place.
	            if (result != null) {
	                spinnerarea.clear();
	                for (AreaMDL areaMDL : result) {
	                    spinnerarea.add(areaMDL.getName());
	                }
	                adapterarea.notifyDataSetChanged();
	            }
	            super.onPostExecute(result);
	        }

	        @Override
	        protected List<AreaMDL> doInBackground(String... params) {

	            String citycode = params[0];
	            // Network call made on the background thread. Its JSON reply is parsed below.
	            JSONObject json = new UserAdminWS().queryareaList(citycode);
	            List<AreaMDL> list = null;
	            // The "list" field is parsed only when the status check passes. Otherwise null is
	            // returned and the area list is left untouched.
	            if (JsonUtil.GetJsonStatu(json)) {
	                list = (List<AreaMDL>) JsonUtil.fromJson(json,
	                        new TypeToken<List<AreaMDL>>() {
	                        }.getType(), "list");
	            }
	            return list;
	        }

	    }

	    class DataBaseOperator extends
	            AsyncTask<Void, Void, List<CityMDL>> {

	        @Override
	        protected List<CityMDL> doInBackground(Void... params) {
	            // Reads the stored city records on the background thread.
	            CityDAL dal = new CityDAL(ct);
	            List<CityMDL> mdllist = dal.Select();
	            return mdllist;
	        }

	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	        }

	        @Override
	        protected void onPostExecute(List<CityMDL> result) {
	            super.onPostExecute(result);
	            if (result != null) {
	                spinnercity.clear();
	                for (CityMDL cityMDL : result) {
	                    // Appends "市" to each name. This text is what the area lookup and the
	                    // submitted model receive.
	                    spinnercity.add(cityMDL.getName() + "市");
	                }
	                adaptercity.notifyDataSetChanged();
	            } else {
	                // A null result from the database read shows a failure toast and leaves the
	                // city list unchanged.
	                Toast.makeText(ct, "加载城市数据失败", 1000).show();
	            }
	        }

	    }

	    private class rlclick implements OnClickListener {

	        @Override
	        public void onClick(View v) {
	            if (v.getId() == rlhomedate.getId()) {
	                // 上门日期，只接受今天之后的日期
	                c = Calendar.getInstance();
	                // The dialog opens on today's day plus one, so it starts on tomorrow.
	                DatePickerDialog dia = new DatePickerDialog(ct, new DatePickerDialog.OnDateSetListener() {

	                    @Override
	                    public void onDateSet(DatePicker dp, int year,
	                                          int month, int dayOfMonth) {
	                        // Keeps only dates strictly after today. For example, if today is
	                        // month 4, day 10, then month 4, day 10 is ignored and month 4, day 11
	                        // is kept. Earlier years and months are ignored as well. Both Calendar
	                        // and DatePicker count months from 0, so they compare directly.
	                        if (year == c.get(Calendar.YEAR)) {
	                            if (month < c.get(Calendar.MONTH)) {
	                            } else if (month == c.get(Calendar.MONTH)
	                                    && dayOfMonth <= c
	                                    .get(Calendar.DAY_OF_MONTH)) {
	                            } else {
	                                tvhomedate.setText(ObjectHelper.FormatDateString(
	                                        year, month, dayOfMonth));
	                            }
	                        } else if (year > c.get(Calendar.YEAR)) {
	                            tvhomedate.setText(ObjectHelper.FormatDateString(year,
	                                    month, dayOfMonth));
	                        }
	                    }
	                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + 1);
	                dia.show();
	            } else if (v.getId() == rlhometime.getId()) {
	                c = Calendar.getInstance();

	                // The false flag opens the picker in 12-hour mode. The listener still receives
	                // hourOfDay in the 0–23 range.
	                TimePickerDialog dia = new TimePickerDialog(ct, new TimePickerDialog.OnTimeSetListener() {

	                    @Override
	                    public void onTimeSet(TimePicker view,
	                                          int hourOfDay, int minute) {
	                        // Minutes are not zero-padded, so 9:05 is shown as "9:5".
	                        tvhometime.setText(hourOfDay + ":" + minute);
	                        // 上午为 "9"，下午为 "13"
	                        if (hourOfDay <= 12) {
	                            // Hours 0 to 12 map to "9". For example, 12:30 gives "9" and 13:00
	                            // gives "13".
	                            timeType = "9";
	                        } else {
	                            timeType = "13";
	                        }
	                    }
	                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
	                dia.show();

	            } else if (v.getId() == R.id.btn13725submit) {
	                // The choice is decided by comparing the selected item's text with the second
	                // option's label.
	                if ("翼支付".equals(sp1.getSelectedItem().toString())) {
	                    Toast.makeText(ct, "目前只支持上门收费", 1000).show();
	                } else {
	                    // The model is filled only after every check passes, so a failed check
	                    // leaves agentMDL unchanged.
	                    if (checkinput()) {
	                        ((WFDB_MainStepActivity) ct).agentMDL.setPaytype("6");
	                        ((WFDB_MainStepActivity) ct).agentMDL.setDeliverydate(tvhomedate.getText().toString());
	                        ((WFDB_MainStepActivity) ct).agentMDL.setDeliveryhour(timeType);
	                        ((WFDB_MainStepActivity) ct).agentMDL.setDeliverycity(spcity.getSelectedItem().toString());
	                        ((WFDB_MainStepActivity) ct).agentMDL.setDeliveryarea(sparea.getSelectedItem().toString());
	                        ((WFDB_MainStepActivity) ct).agentMDL.setAddr(etaddress.getText().toString());
	                        ((WFDB_MainStepActivity) ct).agentMDL.setTaxno(etfax.getText().toString());
	                        ((WFDB_MainStepActivity) ct).agentMDL.setPostno(etpostno.getText().toString());
	                        // The broadcast is sent after all the setters run, so any receiver of
	                        // this action sees the filled model with step "5".
	                        Intent intent = new Intent("com.czt.sendstep");
	                        intent.putExtra("step", "5");
	                        ct.sendBroadcast(intent);
	                    }

	                }
	            }
	        }
	    }

	    /**
	     * Checks stop at the first failure, so only one error is shown per submit. getSelectedItem
	     * returns null when a spinner has no items, so an empty city or area list is reported
	     * as missing input here.
	     */
	    private boolean checkinput() {
	        boolean falg = false;
	        // Empty text means the date picker has not set a date yet.
	        if ("".equals(tvhomedate.getText().toString())) {
	            tvhomedate.setError("请选择上门日期");
	        } else if ("".equals(tvhometime.getText().toString())) {
	            tvhometime.setError("请选择上门时间");
	        } else if (spcity.getSelectedItem() == null || "".equals(spcity.getSelectedItem().toString())) {
	            Toast.makeText(ct, "请输入城市", Toast.LENGTH_SHORT).show();
	        } else if (sparea.getSelectedItem() == null || "".equals(sparea.getSelectedItem().toString())) {
	            Toast.makeText(ct, "请输入区域", Toast.LENGTH_SHORT).show();
	        } else if ("".equals(etaddress.getText().toString())) {
	            etaddress.setError("请输入具体地址");
	        } else if (etaddress.getText().toString().length() < 6) {
	            // Length is counted in characters, so an address of five characters is rejected.
	            etaddress.setError("地址太短了.");
	        } else if ("".equals(etpostno.getText().toString()) || etpostno.getText().toString().length() != 6) {
	            // Requires exactly six characters. The characters themselves are not checked for
	            // digits.
	            etpostno.setError("请输入正确的邮政编码");
	        }else {
	            falg = true;
	        }
	        return falg;
	    }

	    /**
	     * The argument must be one of the two panels, or both panels end up hidden.
	     */
	    private void showview(View view) {
	        llyipay.setVisibility(View.GONE);
	        llhomepay.setVisibility(View.GONE);
	        view.setVisibility(View.VISIBLE);
	    }

	    public void setData() {
	        // The array needs at least four entries. Index 0 fills the total, and indices 1 to 3
	        // fill the three breakdown labels.
	        float[] moneydata = ((WFDB_MainStepActivity) ct).agentMDL.getAboutmonty();
	        // Rounds to two decimals using the default locale, for example 123.456 becomes
	        // "123.46".
	        String temp = String.format("%.2f", moneydata[0]);
	        // Html.fromHtml lets only the amount be drawn in the highlight colour.
	        totalMoney.setText(Html.fromHtml("支付金额：<font color=#FF9900>" + temp + "</font>元"));
	        tvBenjin.setText(String.format("%.2f元", moneydata[1]));
	        tvZhinajin.setText(String.format("%.2f元", moneydata[2]));
	        tvServicefare.setText(String.format("%.2f元", moneydata[3]));
	        // Always shows 15.00, whatever is in the model.
	        tvKuaidi.setText(String.format("%.2f元", 15.0f));
	    }
	}
