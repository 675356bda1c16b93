/*
 * Shows car brands fetched from a web service for a parent id fid and reports the tapped brand to
 * a listener. setFid stores the id and starts a background query. While the query runs, the list
 * is hidden and a progress bar with text is shown. When it ends, the list comes back with a new
 * adapter, or the failure text is set if nothing was returned. The layout's child views are bound
 * by the Injector through the @InjectView fields.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.R;
import com.belrero.czt.adapter.CarBrandListAdapter;
import com.belrero.czt.model.CarBrand;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.VehicleManageWS;
import com.belrero.inject.InjectView;
import com.belrero.inject.Injectable;
import com.belrero.inject.Injector;

import java.util.List;

import org.json.JSONObject;

public class CarBrandListView extends RelativeLayout implements Injectable{

	Context mContext;
	CarBrandListAdapter adapter;
	@InjectView(id=R.id.lvList)
	ListView lvList;
	@InjectView(id=R.id.pbCarBrandLoad)
	ProgressBar pbCarBrandLoad;
	@InjectView(id=R.id.tvCarBrandProcess)
	TextView tvCarBrandProcess;
	/**
	 * Parent id sent with the brand request. Whether it equals "0" is also passed to the adapter
	 * as a flag.
	 */
	String fid="0";
	public CarBrandListView(Context context) {
		super(context);
		this.mContext=context;
		init();
	}
	public CarBrandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
		init();
	}
	private void init(){
		LayoutInflater.from(mContext).inflate(R.layout.view_carbrand, this,true);
		// Must run after the inflate so the ids in the @InjectView annotations resolve inside this
		// view, and before lvList is used.
		Injector.get().inject(this, this);
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Taps are ignored while no listener is set. The listener receives the brand and
				// its id.
				if (onSelectCarBrand != null) {
					onSelectCarBrand.onSelect(
							(CarBrand) adapter.getItem(position),
							((CarBrand) adapter.getItem(position)).getId());
				}
			}
		});
	}
	/**
	 * No query runs until this is called, and each call starts a new one.
	 */
	public void setFid(String fid){
		this.fid=fid;
		new queryCarBrandTask().execute("");
	}
	public void setOnLoading(){
		tvCarBrandProcess.setVisibility(VISIBLE);
		pbCarBrandLoad.setVisibility(VISIBLE);
	}
	public void setOnLoadend(){
		tvCarBrandProcess.setVisibility(GONE);
		pbCarBrandLoad.setVisibility(GONE);
	}
	public void setOnLoadFailure(){
		tvCarBrandProcess.setText("加载失败");
		pbCarBrandLoad.setVisibility(GONE);
	}
	class queryCarBrandTask extends AsyncTask<Object, Object, List<CarBrand>>{
		@Override
		protected void onPostExecute(List<CarBrand> result) {
			if(result==null){
				setOnLoadFailure();
			}else{
				adapter = new CarBrandListAdapter(mContext, result,fid.equals("0"));
				lvList.setAdapter(adapter);
			}
			setOnLoadend();
			lvList.setVisibility(VISIBLE);
			super.onPostExecute(result);
		}
		@Override
		protected void onPreExecute() {
			lvList.setVisibility(GONE);
			setOnLoading();
			super.onPreExecute();
		}
		@Override
		protected List<CarBrand> doInBackground(Object... params) {
			// A failed status, a parse error or any exception all end as null, which onPostExecute
			// treats as a failure.
			try {
				JSONObject jsonObject = new VehicleManageWS().fetchBrandList(fid);
				if(JsonUtil.GetJsonStatu(jsonObject))
					return (List<CarBrand>) JsonUtil.fromJson(jsonObject,
						new TypeToken<List<CarBrand>>() {
						}.getType(), "brands");
			} catch (Exception e) {
			}
			return null;
		}
	}
	OnSelectCarBrand onSelectCarBrand;

	public void setonSelectCarBrand(OnSelectCarBrand l) {
		onSelectCarBrand = l;
	}

	public interface OnSelectCarBrand {
		abstract void onSelect(CarBrand brand, String brandId);
	}
	@Override
	public void onPreInject() {
	}
}
