/*
 * Shows the settings screen: its rows open the update, help and about screens or a
 * recommended-apps dialog, and its back controls close it. onClick branches on the tapped view's
 * id. The dialog fills a three-column grid from GridViewAdapter. Tapping a tile opens the matching
 * entry of appUrls through an ACTION_VIEW intent, so the adapter's arrays and appUrls are indexed
 * in step.
 */
package com.belrero.czt.test.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gx.chezthb.AboutUsActivity;
import com.gx.chezthb.R;
import com.gx.chezthb.SupportCenterActivity;

public class SettingActivity extends Activity implements OnClickListener{

	private RelativeLayout rl_update,rl_recommend,rl_help,rl_about;
	
	private LinearLayout ll_back;

	/**
	 * Index i must line up with GridViewAdapter.drawables[i] and appNames[i], because the item
	 * click uses the tapped position to index this array directly.
	 */
	static String [] appUrls = {"http://apps.portal.example/yjk_soft/threelink/yjklink.apk"};
	
	private Intent intent;
	private Button btnBaseLeft;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		rl_update = (RelativeLayout) findViewById(R.id.rl_update);
		rl_recommend = (RelativeLayout) findViewById(R.id.rl_recommend);
		rl_help = (RelativeLayout) findViewById(R.id.rl_help);
		rl_about = (RelativeLayout) findViewById(R.id.rl_about);
		btnBaseLeft = (Button) findViewById(R.id.btnBaseLeft);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		rl_update.setOnClickListener(this);
		rl_recommend.setOnClickListener(this);
		rl_help.setOnClickListener(this);
		rl_about.setOnClickListener(this);
		btnBaseLeft.setOnClickListener(this);
		ll_back.setOnClickListener(this);
	}




	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Both back controls fall through to the same finish call.
		case R.id.ll_back:
		case R.id.btnBaseLeft:
			finish();
			break;
		case R.id.rl_update:
			intent = new Intent(this,CheckUpdateActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_recommend:
			showAppRecommand(v);
			break;
		case R.id.rl_help:
			intent = new Intent(this,SupportCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_about:
			intent = new Intent(this,AboutUsActivity.class);
			startActivity(intent);
			break;
			
		}
		
	}

	/**
	 * Builds a new dialog and adapter on every tap; nothing is kept between calls.
	 */
	private void showAppRecommand(View v) {
		Dialog mDialog;
		// The Holo light dialog theme exists only from Honeycomb on, so older platforms get the
		// default dialog style.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
			mDialog = new Dialog(this);
		}else{
			mDialog = new Dialog(this,android.R.style.Theme_Holo_Light_Dialog);
		}
		View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_app_recommend, null);
		GridView mGridView = (GridView) view.findViewById(R.id.gridView1);
		mGridView.setAdapter(new GridViewAdapter(this));
		mGridView.setNumColumns(3);
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// pos is the grid position, which equals the adapter index, so tile i opens
				// appUrls[i].
				Uri webPage = Uri.parse(appUrls[pos]);
				Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
				startActivity(intent);
			}
		});
    	mDialog.setTitle("推荐应用");
		mDialog.setContentView(view);
		mDialog.show();
	}

	static class GridViewAdapter extends BaseAdapter{

		/**
		 * drawables sets the tile count through getCount, so appNames must be at least as long,
		 * because getView indexes both with the same position.
		 */
		static int[] drawables = {R.drawable.yjklogo};
		static String[] appNames = {"翼健康"};
		private Context context;
		private LayoutInflater inflater;
		

		public GridViewAdapter(Context c) {
			super();
			this.context = c;
			inflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {
			return drawables.length;
		}

		@Override
		public Object getItem(int position) {
			return drawables[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Recycles rows: child views are looked up once, when a row is inflated, and cached in
			// its tag for later reuse.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.app_recommand_gridview_item, null);
				viewHolder = new ViewHolder();
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Loads the drawable through the context given to the constructor, which is this
			// activity here.
			viewHolder.icon.setImageDrawable(context.getResources().getDrawable(drawables[position]));
			viewHolder.name.setText(appNames[position]);
			return convertView;
		}
		
		static class ViewHolder{
			ImageView icon;
			TextView name;
		}
		
	}

}
