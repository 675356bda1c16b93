/*
 * Shows the brand list. On a pick it returns RESULT_OK with the brand serialized to JSON and
 * closes.
 */
package com.gx.chezthb;

import android.content.Intent;
import android.os.Bundle;

import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.Constants;
import com.belrero.czt.model.CarBrand;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.widget.CarBrandListView;

/** The car brand list opened from the car editor; returns the picked brand as JSON in Extra_CARBRAND_JSON. */
public class CarBrandListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.carbrandlist);
		super.onCreate(savedInstanceState);
		setTitle("选择品牌");
		CarBrandListView list = (CarBrandListView) findViewById(R.id.carBrandListView1);
		list.setonSelectCarBrand(new CarBrandListView.OnSelectCarBrand() {
			@Override
			public void onSelect(CarBrand brand, String brandId) {
				setResult(RESULT_OK, new Intent().putExtra(Constants.Extra_CARBRAND_JSON, JsonUtil.toJson(brand)));
				finish();
			}
		});
		// Set after the listener is attached, so a selection made once the fid is applied reaches
		// the callback.
		list.setFid("0");
	}
}
