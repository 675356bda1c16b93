/*
 * Loads one stored check record by id from the local database and shows a status icon for each
 * item. The first two strings in the record are shown as text; each later string is "0" for
 * normal, and any other value marks a fault. Fault values are gathered by list position into six
 * comma-terminated strings, each tied to one row in llBtns. Only rows with at least one fault get
 * a click listener, which opens YzMalfunctionCheckDetailActivity with that row's string. inilView
 * must run before findHistoryById, because the latter writes into the views and arrays it fills.
 */
package com.czt.obd.activity.yz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.obd.database.DBManager;
import com.gx.chezthb.R;
import com.belrero.czt.common.CurrApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测历史详情
 */
public class YzHistoryDetailActivity extends Activity implements
		View.OnClickListener {

	/**
	 * The DBManager is built with this activity during field initialisation.
	 */
	private DBManager dbManager = new DBManager(this);
	private List<String> mList = new ArrayList<String>();
	// 项
	private ImageView[] ivs = null;

	private String mMonth = "";
	private String mYear;

	private ImageView malivrydy = null;
	private ImageView malivrysw = null;
	private ImageView malivry = null;
	private ImageView malivryesp = null;
	private ImageView malivryzd = null;
	private ImageView malivryorcgq = null;
	private ImageView malivrysafe = null;
	private ImageView malivrysafezk = null;
	private ImageView malivrysafelight = null;
	private ImageView malivrysafeyy = null;
	private ImageView malivrysafeunyy = null;
	private ImageView malivrysafesys = null;
	private ImageView malivrylq = null;
	private ImageView malivryfdjy = null;
	private ImageView malivryboomsys = null;
	private ImageView malivryfire = null;
	private ImageView malivryqjd = null;
	private ImageView malivrydd = null;
	private ImageView malivrybssy = null;
	private ImageView malivrypjq = null;
	private ImageView malivryhd = null;
	private ImageView malivrywfdl = null;
	private ImageView malivrydf = null;
	private ImageView malivrydkdl = null;
	private ImageView malivryorcgq5 = null;

	/**
	 * Positions match the row IDs in layout order: index 0 is mal_llbtn_xdc, and indices 1 to 6
	 * are mal_llbtn_ryex to mal_llbtn_ryex5.
	 */
	private LinearLayout[] llBtns = null;// (mal_llbtn_ryex)

	private TextView xdc_dy;
	private TextView xdc_sw;

	private TextView yearTxt, monTxt;

	private LinearLayout malllbtndysw = null;
	private LinearLayout malllbtnryex = null;
	private LinearLayout malllbtnryex1 = null;
	private LinearLayout malllbtnryex2 = null;
	private LinearLayout malllbtnryex3 = null;
	private LinearLayout malllbtnryex4 = null;
	private LinearLayout malllbtnryor5 = null;

	/*
	 * 查询数据字符串
	 */
	String resultString1 = "";
	/**
	 * Each accumulates fault values for one row, e.g. faults "3" at position 2 and "7" at position
	 * 4 make resultString1 "3,7,".
	 */
	String resultString2 = "";
	String resultString3 = "";
	String resultString4 = "";
	String resultString5 = "";
	String resultString6 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yz_history_detail);

		// The extras id, year and time come from the launching Intent.
		String id = getIntent().getStringExtra("id");
		mYear = getIntent().getStringExtra("year");
		mMonth = getIntent().getStringExtra("time");
		inilView();
		findHistoryById(id);

		// 根据账户类型判断是否显示该项
		if (CurrApplication.getInstance().accType.equals("yz"))// 隐藏
		{
			// The voltage row is hidden when the account type is "yz".
			LinearLayout mal_llbtn_xdc_dy = (LinearLayout) findViewById(R.id.mal_llbtn_xdc_dy);
			mal_llbtn_xdc_dy.setVisibility(View.GONE);
		}
	}

	public void findHistoryById(String id) {
		// queryById returns one string per check item, in the order the ivs icons expect.
		mList = dbManager.queryById(new String[] { id });
		// Any exception, such as a list longer than 24 entries or a null entry, shows the toast;
		// icons already set remain.
		try {
			if (mList.size() > 0) {
				for (int i = 0; i < mList.size(); i++) {
					String result = mList.get(i);
					// Position 0 fills xdc_sw and position 1 fills xdc_dy; both get the check icon
					// whatever their value.
					if (i == 0) {
						xdc_sw.setText(result);
						ivs[i].setImageDrawable(getResources().getDrawable(
								R.drawable.gzjc_check));
					} else if (i == 1) {
						// 电源
						xdc_dy.setText(result);
						ivs[i].setImageDrawable(getResources().getDrawable(
								R.drawable.gzjc_check));
					}

					if (i > 1 && result.equals("0"))// 正常
					{
						ivs[i].setImageDrawable(getResources().getDrawable(
								R.drawable.gzjc_check));
					} else if (i > 1 && !result.equals("0"))// 故障
					{
						ivs[i].setImageDrawable(getResources().getDrawable(
								R.drawable.gzjc_mal));

						// Ranges map positions to rows: 2–4 row 1, 5 row 2, 6–10 row 3, 11–14 row
						// 4, 15–22 row 5, 23 row 6; e.g. a fault at position 7 goes into
						// resultString3 and enables mal_llbtn_ryex2.
						if (i >= 2 && i < 5)
						{
							llBtns[1].setOnClickListener(this);
							resultString1 += result + ",";
						} else if (i >= 5 && i < 6)
						{
							llBtns[2].setOnClickListener(this);
							resultString2 += result + ",";
						} else if (i >= 6 && i < 11)
						{
							llBtns[3].setOnClickListener(this);
							resultString3 += result + ",";
						} else if (i >= 11 && i < 15)
						{
							llBtns[4].setOnClickListener(this);
							resultString4 += result + ",";
						} else if (i >= 15 && i < 23)
						{
							llBtns[5].setOnClickListener(this);
							resultString5 += result + ",";
						} else if (i >= 23 && i < 24)
						{
							llBtns[6].setOnClickListener(this);
							resultString6 += result + ",";
						}
					}
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, "数据异常", Toast.LENGTH_LONG).show();
		}
	}

	public void inilView() {
		malivrydy = (ImageView) findViewById(R.id.mal_iv_xdc_dy);
		malivrysw = (ImageView) findViewById(R.id.mal_iv_xdc_sw);
		malivry = (ImageView) findViewById(R.id.mal_iv_ry);
		malivryesp = (ImageView) findViewById(R.id.mal_iv_ry_esp);
		malivryzd = (ImageView) findViewById(R.id.mal_iv_ry_zd);
		malivryorcgq = (ImageView) findViewById(R.id.mal_iv_ry_orcgq);
		malivrysafe = (ImageView) findViewById(R.id.mal_iv_ry_safe);
		malivrysafezk = (ImageView) findViewById(R.id.mal_iv_ry_safe_zk);
		malivrysafelight = (ImageView) findViewById(R.id.mal_iv_ry_safe_light);
		malivrysafeyy = (ImageView) findViewById(R.id.mal_iv_ry_safe_yy);
		malivrysafeunyy = (ImageView) findViewById(R.id.mal_iv_ry_safe_unyy);
		malivrysafesys = (ImageView) findViewById(R.id.mal_iv_ry_safe_sys);
		malivrylq = (ImageView) findViewById(R.id.mal_iv_ry_lq);
		malivryfdjy = (ImageView) findViewById(R.id.mal_iv_ry_fdjy);
		malivryboomsys = (ImageView) findViewById(R.id.mal_iv_ry_boomsys);
		malivryfire = (ImageView) findViewById(R.id.mal_iv_ry_fire);
		malivryqjd = (ImageView) findViewById(R.id.mal_iv_ry_qjd);
		malivrydd = (ImageView) findViewById(R.id.mal_iv_ry_dd);
		malivrybssy = (ImageView) findViewById(R.id.mal_iv_ry_bssy);
		malivrypjq = (ImageView) findViewById(R.id.mal_iv_ry_pjq);
		malivryhd = (ImageView) findViewById(R.id.mal_iv_ry_hd);
		malivrywfdl = (ImageView) findViewById(R.id.mal_iv_ry_wfdl);
		malivrydf = (ImageView) findViewById(R.id.mal_iv_ry_df);
		malivrydkdl = (ImageView) findViewById(R.id.mal_iv_ry_dkdl);
		malivryorcgq5 = (ImageView) findViewById(R.id.mal_iv_ry_orcgq5);

		xdc_dy = (TextView) findViewById(R.id.xdc_dy);
		xdc_sw = (TextView) findViewById(R.id.xdc_sw);

		yearTxt = (TextView) findViewById(R.id.txt_bfb);
		monTxt = (TextView) findViewById(R.id.txt_date);

		malllbtndysw = (LinearLayout) findViewById(R.id.mal_llbtn_xdc);
		malllbtnryex = (LinearLayout) findViewById(R.id.mal_llbtn_ryex);
		malllbtnryex1 = (LinearLayout) findViewById(R.id.mal_llbtn_ryex1);
		malllbtnryex2 = (LinearLayout) findViewById(R.id.mal_llbtn_ryex2);
		malllbtnryex3 = (LinearLayout) findViewById(R.id.mal_llbtn_ryex3);
		malllbtnryex4 = (LinearLayout) findViewById(R.id.mal_llbtn_ryex4);
		malllbtnryor5 = (LinearLayout) findViewById(R.id.mal_llbtn_ryex5);

		// 项--返回
		findViewById(R.id.btnBaseLeft).setOnClickListener(this);

		// Array order is what links each group index in findHistoryById to a row.
		llBtns = new LinearLayout[] { malllbtndysw, malllbtnryex, malllbtnryex1,
				malllbtnryex2, malllbtnryex3, malllbtnryex4, malllbtnryor5 };

		// 项
		ivs = new ImageView[] { malivrydy, malivrysw, malivry, malivryesp,
				malivryzd, malivryorcgq, malivrysafe, malivrysafezk,
				malivrysafelight, malivrysafeyy, malivrysafeunyy,
				malivrylq, malivryfdjy, malivryboomsys,
				malivryfire, malivryqjd, malivrydd, malivrybssy, malivrypjq,
				malivryhd, malivrywfdl, malivrydf, malivrydkdl, malivryorcgq5 }; // 项

		yearTxt.setText(mYear);
		// Drops the last three characters of time, e.g. a 10-character value keeps its first 7;
		// time must be non-null and at least 3 characters long, or this throws.
		monTxt.setText(mMonth.substring(0, mMonth.length() - 3));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBaseLeft:
			finish();
			break;
		// Each row passes its own grouped fault string; rows that were never given a listener
		// cannot reach here.
		case R.id.mal_llbtn_ryex:
			clickCheckItem(resultString1);
			break;
		case R.id.mal_llbtn_ryex1:
			clickCheckItem(resultString2);
			break;
		case R.id.mal_llbtn_ryex2:
			clickCheckItem(resultString3);
			break;
		case R.id.mal_llbtn_ryex3:
			clickCheckItem(resultString4);
			break;
		case R.id.mal_llbtn_ryex4:
			clickCheckItem(resultString5);
			break;
		case R.id.mal_llbtn_ryex5:
			clickCheckItem(resultString6);
			break;
		default:
			break;
		}
	}

	/**
	 * The grouped string travels to the detail screen under the extra key "TAG".
	 */
	private void clickCheckItem(String tag) {
		Intent intent = new Intent(this, YzMalfunctionCheckDetailActivity.class);
		intent.putExtra("TAG", tag);
		startActivity(intent);
	}
}
