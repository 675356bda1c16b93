/*
 * Shows seven driving-behaviour counters in a grid for either the current week or the current day,
 * with tab buttons to switch between them. onCreate fills three index-aligned lists (labels,
 * counts, icons), binds them to a DriverOptimizeGridAdapter, and starts a week query. Each query
 * arms a 30-second timeout on mHandler, shows mDialog, and runs GetDriverInfo. GetDriverInfo posts
 * a signed JSON request off the UI thread, then rewrites munmList in place and notifies the
 * adapter. The adapter keeps the same list instances, so the grid picks up the new counts.
 */
package com.czt.obd.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.czt.obd.activity.yz.YzFlowsActivity;
import com.czt.obd.tools.YzGlobalCreateParameter;
import com.czt.obd.tools.YzHttpToos;
import com.czt.obd.view.MyToast;
import com.gx.chezthb.R;
import com.umeng.analytics.MobclickAgent;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.util.DateCommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriverOptimizeActivity extends Activity {
    private Button btnBaseRight;
    private TextView riqi;
    private String riqizhou;
    private String riqiday;
    private Button left;
    private Button button_ri;
    private Button button_zhou;
    private GridView grid;
    /**
     * mNameList, mDrawableList and munmList are parallel lists: index i in each describes the same
     * grid cell. The adapter holds these very instances, so they must stay seven entries long and
     * in the same order.
     */
    private ArrayList<String> mNameList = new ArrayList<String>();
    private ArrayList<Drawable> mDrawableList = new ArrayList<Drawable>();
    private ArrayList<String> munmList = new ArrayList<String>();

    private long mExitTime;
    ProgressDialog mDialog;
    Handler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_driveroptimi);
        MobclickAgent.onEvent(this, "1003405");
        riqi = (TextView) findViewById(R.id.riqi);
        // The week label is this week's Monday, then "--", then today's date with dots. The
        // substrings take characters 0–4, 5–7 and 8–10 of the "yyyy-MM-dd HH:mm:ss" string from
        // currDate, which are the year, month and day.
        riqizhou = DateCommonUtils.getWeekDay().get("mon") + "--" + currDate().substring(0, 4) + "." + currDate().substring(5, 7) + "." + currDate().substring(8, 10);
        riqiday = DateCommonUtils.getTheDate();
        riqi.setText(riqizhou);
        button_ri = (Button) findViewById(R.id.button_ri);
        button_zhou = (Button) findViewById(R.id.button_zhou);
        button_ri.setOnClickListener(listener);
        button_zhou.setOnClickListener(listener);
        findViewById(R.id.btnBaseLeft).setOnClickListener(listener);

        grid = (GridView) findViewById(R.id.grid);

        mNameList.add("超速");
        mNameList.add("急减速");
        mNameList.add("急加速");
        mNameList.add("高转速");
        mNameList.add("急转弯");
        mNameList.add("转速不匹配");
        mNameList.add("怠速");

        // Placeholder counts shown until the first response arrives, one per label above.
        munmList.add("0次");
        munmList.add("0次");
        munmList.add("0次");
        munmList.add("0次");
        munmList.add("0次");
        munmList.add("0次");
        munmList.add("0次");

        mDrawableList.add(getResources().getDrawable(R.drawable.jsyh_cs));
        mDrawableList.add(getResources().getDrawable(R.drawable.jsyh_jjs));
        mDrawableList.add(getResources().getDrawable(R.drawable.jsyh_js));
        mDrawableList.add(getResources().getDrawable(R.drawable.jsyh_gzs));
        mDrawableList.add(getResources().getDrawable(R.drawable.jsyh_jzw));
        mDrawableList.add(getResources().getDrawable(R.drawable.jsyh_bpp));
        mDrawableList.add(getResources().getDrawable(R.drawable.jsyh_ts));
        grid.setAdapter(new DriverOptimizeGridAdapter(this, mNameList, munmList, mDrawableList));
        mHandler = new Handler();
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在查询...");
        // The initial query covers the week so far, from Monday at 00:00:00 until now. The true
        // flag selects the week-style parsing in onPostExecute.
        String begindate = DateCommonUtils.getWeekDay_y().get("mon") + " 00:00:00";
        String enddate = currDate();
        // The timeout is armed before the task starts. onPostExecute removes it only when the
        // dialog is still showing.
        mHandler.postDelayed(timeOutRun, 30000);
        new GetDriverInfo(begindate, enddate, true).execute();
        // The right title button is only shown for "bdy" accounts
        if (!CurrApplication.getInstance().accType.equals("bdy")) {
            findViewById(R.id.btnBaseRight).setVisibility(View.GONE);
        }
        findViewById(R.id.btnBaseRight).setOnClickListener(listener);
    }

    /**
     * Shows a no-data toast and rebinds a new adapter over the current lists, which redraws the
     * grid with whatever counts munmList holds.
     */
    public void updateUI_fail() {
        MyToast.showToast(this, "当前暂无数据", 1);
        grid.setAdapter(new DriverOptimizeGridAdapter(this, mNameList, munmList,
                mDrawableList));
    }

    /**
     * Handles back, the right title button, and the day/week tabs. Each tab restyles both buttons,
     * swaps the date label, arms the timeout and starts a new query for its range.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        public void onClick(View v) {
            String begindate;
            String enddate;
            switch (v.getId()) {
                case R.id.btnBaseLeft:
                    finish();
                    break;
                case R.id.btnBaseRight:
                    Intent intent2 = new Intent();
                    intent2.setClass(DriverOptimizeActivity.this, YzFlowsActivity.class);
                    DriverOptimizeActivity.this.startActivity(intent2);
                    overridePendingTransition(R.anim.push_left_in,
                            R.anim.nothing);
                    break;
                case R.id.button_ri:
                    button_zhou.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    button_ri.setBackgroundDrawable(getResources().getDrawable(R.drawable.jc_tab));
                    button_ri.setTextColor(Color.parseColor("#FFFFFF"));
                    riqi.setText(riqiday);
                    button_ri.setTextSize(20);
                    button_zhou.setTextSize(18);
                    button_zhou.setTextColor(Color.parseColor("#141414"));
                    mHandler.postDelayed(timeOutRun, 30000);
                    // The first 10 characters of currDate are "yyyy-MM-dd", so the day range runs
                    // from today's midnight to now. The false flag makes onPostExecute read from
                    // dayInfos.
                    begindate = currDate().substring(0, 10) + " 00:00:00";
                    enddate = currDate();
                    new GetDriverInfo(begindate, enddate, false).execute();
                    break;
                case R.id.button_zhou:
                    button_ri.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    button_zhou.setBackgroundDrawable(getResources().getDrawable(R.drawable.jc_tab));
                    riqi.setText(riqizhou);
                    button_zhou.setTextColor(Color.parseColor("#FFFFFF"));
                    button_zhou.setTextSize(20);
                    button_ri.setTextSize(18);
                    button_ri.setTextColor(Color.parseColor("#141414"));
                    mHandler.postDelayed(timeOutRun, 30000);
                    begindate = DateCommonUtils.getWeekDay_y().get("mon") + " 00:00:00";
                    enddate = currDate();
                    new GetDriverInfo(begindate, enddate, true).execute();
                    break;
            }

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first Back press shows a toast and records the time. A second press within 2000
            // ms finishes the activity. For example, presses at t and t+1500 exit, while a press
            // at t+2500 only shows the toast again and resets the timer.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                MyToast.showToast(DriverOptimizeActivity.this, "再按一次退出辘辘", 0);
                mExitTime = System.currentTimeMillis();
            } else {

                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dismisses the dialog and shows a timeout toast. It does not cancel GetDriverInfo, so a
     * response that arrives later still updates the counts.
     */
    Runnable timeOutRun = new Runnable() {
        @Override
        public void run() {
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
            MyToast.showToast(DriverOptimizeActivity.this, "请求超时，请稍后重试", 0);
        }
    };


    /**
     * Formats the current time as "yyyy-MM-dd HH:mm:ss". The substring-based date logic above
     * depends on this fixed layout.
     */
    public String currDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return sdf.format(new Date(Long.parseLong(System.currentTimeMillis() + "")));
    }

    // 请求优化驾驶
    public class GetDriverInfo extends AsyncTask<Void, Void, String> {
        String beginDate;
        String endDate;
        /**
         * When true, the seven counts are read directly from "data". When false, they come from
         * the first element of data's "dayInfos" array.
         */
        boolean dayOrWeek;

        public GetDriverInfo(String beginDate, String endDate, boolean day) {
            this.beginDate = beginDate;
            this.endDate = endDate;
            this.dayOrWeek = day;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown on the UI thread before the background request begins.
            mDialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            SharedPreferences preLogin = getSharedPreferences("Login", MODE_PRIVATE);
            String userId = preLogin.getString("username", "");
            String orgCode = "mobileclient";
            String key = "YOUR_CLIENT_KEY";
            // postParameter returns four values in a fixed order, which map to userId, carUser,
            // time and sign below.
            String parameter[] = YzGlobalCreateParameter.postParameter(userId, orgCode, key);
            JSONObject jsonRequest = new JSONObject();
            try {
                jsonRequest.put("userId", parameter[0]);
                jsonRequest.put("carUser", parameter[1]);
                jsonRequest.put("time", parameter[2]);
                jsonRequest.put("sign", parameter[3]);
                jsonRequest.put("beginDate", this.beginDate);
                jsonRequest.put("endDate", this.endDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String url = YzGlobalCreateParameter.address("optimizeDrive");
            // The result stays an empty string if the request throws. Parsing "" in onPostExecute
            // then fails, which leads to the data-error toast.
            String result = "";
            try {
                result = YzHttpToos.postJson(url, jsonRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
                JSONObject json = new JSONObject(result);
                JSONObject jData=json.getJSONObject("data");
                // The list is cleared and refilled rather than replaced, because the adapter holds
                // this same instance. The seven keys are appended in the same order as mNameList.
                if (munmList.size() > 0)
                    munmList.clear();
                if(!dayOrWeek) {
                    JSONArray jDayArr=jData.getJSONArray("dayInfos");
                    JSONObject jDayInfo=jDayArr.getJSONObject(0);
                    munmList.add(jDayInfo.getString("tmsSpeeding") + "次");
                    munmList.add(jDayInfo.getString("tmsRapDec") + "次");
                    munmList.add(jDayInfo.getString("tmsRapAcc") + "次");
                    munmList.add(jDayInfo.getString("highSpeed") + "次");
                    munmList.add(jDayInfo.getString("tmsSharpTurn") + "次");
                    munmList.add(jDayInfo.getString("notMatch") + "次");
                    munmList.add(jDayInfo.getString("tmsIdlenum") + "次");
                }else{
                    munmList.add(jData.getString("tmsSpeeding") + "次");
                    munmList.add(jData.getString("tmsRapDec") + "次");
                    munmList.add(jData.getString("tmsRapAcc") + "次");
                    munmList.add(jData.getString("highSpeed") + "次");
                    munmList.add(jData.getString("tmsSharpTurn") + "次");
                    munmList.add(jData.getString("notMatch") + "次");
                    munmList.add(jData.getString("tmsIdlenum") + "次");
                }
                // The timeout is cancelled only while the dialog is still up. Once the timeout has
                // already run, there is no pending callback to remove.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.cancel();
                    mHandler.removeCallbacks(timeOutRun);
                }

                // Notifying the existing adapter is enough, because it reads directly from the
                // refilled munmList.
                BaseAdapter sa = (BaseAdapter) grid.getAdapter();
                sa.notifyDataSetChanged();

            } catch (Exception e) {
                // Any parse or JSON-shape error lands here, such as a missing key or an empty
                // dayInfos array.
                MyToast.showToast(DriverOptimizeActivity.this,
                        "数据异常,请稍后再试!", 1);
                mDialog.cancel();
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
