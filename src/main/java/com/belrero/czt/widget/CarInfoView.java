/*
 * Displays a car's details read-only: number, brand, type, rack and engine numbers, four dates and
 * a completeness bar, plus an optional brand image. init inflates view_carinfo and caches the
 * views. setCarInfo fills them and remembers the brand picture URL, which loadCarBrandPic uses
 * later, so setCarInfo must be called first.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.widget.image.BelreroImageView;

public class CarInfoView extends LinearLayout {
	private Context mContext;
	TextView tvCarNo, tvCarBrandid, tvCarType, tvRackno, tvEngine,
			tvCardate, tvStampsdate, tvSafetydate, tvLicencedate, tvBaoyangdate;
	ProgressBar pbInfoPre;
	TextView pbTextView;
	LinearLayout llImage;
	BelreroImageView imageView;
	private String carBrandPic = "";
	public CarInfoView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public CarInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.view_carinfo, this, true);
		pbInfoPre = (ProgressBar) findViewById(R.id.pbInfoPre);
		pbTextView = (TextView) findViewById(R.id.pbTextView);
		tvCarNo = (TextView) findViewById(R.id.edittext_nickname);
		tvCarBrandid = (TextView) findViewById(R.id.tvCarBrandid);
		tvCarType = (TextView) findViewById(R.id.tvCarType);
		tvRackno = (TextView) findViewById(R.id.edittext_phone);
		tvEngine = (TextView) findViewById(R.id.edittext_email);
		tvCardate = (TextView) findViewById(R.id.tvCardate);
		tvStampsdate = (TextView) findViewById(R.id.tvStampsdate);
		tvSafetydate = (TextView) findViewById(R.id.tvSafetydate);
		tvLicencedate = (TextView) findViewById(R.id.tvLicencedate);
		tvBaoyangdate = (TextView) findViewById(R.id.tvBaoyangdate);
		llImage = (LinearLayout) findViewById(R.id.llImage);

	}
	public void loadCarBrandPic(){
		// Removing the existing children first keeps a single image when the picture is reloaded.
		llImage.removeAllViews();
		imageView=new BelreroImageView(mContext);
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		imageView.setLayoutParams(param);
		imageView.setImageUrl(carBrandPic);
        llImage.addView(imageView);
	}
	/**
	 * The carbrandid parameter is shown in the brand field as given; CarInfoManagementView passes
	 * the brand name there.
	 */
	public void setCarInfo(String carno, String carbrandid, String cartype,
			String rackno, String engine, String cardate,
			String pre, String carpic,String baoyang_date,String tax_pay_date, String insurance_date, String licence_date) {
		carBrandPic=carpic;
		tvCarNo.setText(carno);
		tvCarBrandid.setText(carbrandid);
		tvCarType.setText(cartype);
		tvRackno.setText(rackno);
		tvEngine.setText(engine);
		tvCardate.setText(cardate);
		tvBaoyangdate.setText(baoyang_date);
		tvLicencedate.setText(licence_date);
		tvSafetydate.setText(insurance_date);
		tvStampsdate.setText(tax_pay_date);
		// The bar takes the digits before the percent sign, so "75%" sets progress 75 and shows
		// 资料完整度75%. Text without a leading number makes valueOf throw, while null or empty falls
		// to 0.
		if (pre != null&&!"".equals(pre)) {
			pbInfoPre.setProgress(Integer.valueOf(pre.split("%")[0]));
			pbTextView.setText("资料完整度" + pre);
		} else {
			pbInfoPre.setProgress(0);
			pbTextView.setText("资料完整度0%");
		}
	}
}
