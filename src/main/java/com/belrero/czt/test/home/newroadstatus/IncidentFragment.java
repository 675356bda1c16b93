/*
 * Shows traffic messages on three swipeable pages, tips, events and construction, with a radio
 * group that stays in step with the pager in both directions. Each view creation starts one
 * GetEventTipTask, which fetches the latest events, sorts them by message type and hands each page
 * its list; if the fetch yields no list, every page shows its empty view.
 */
package com.belrero.czt.test.home.newroadstatus;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.R;
import com.belrero.czt.adapter.ViewPageAdapter;
import com.belrero.czt.model.RealTraff;
import com.belrero.czt.util.JsonUtil2;
import com.belrero.czt.webservice.ShareGoeasyWS;
import com.belrero.czt.widget.ConstructionView;
import com.belrero.czt.widget.EventView;
import com.belrero.czt.widget.TipsEventView;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class IncidentFragment extends BaseFragment{
	
	
	ViewPager pager;
	RadioButton rbOutLine,rbTrafficEvent,rbConstruction;
	RadioGroup rbgEventType;

	TipsEventView tipsEventView;
	EventView eventView;
	ConstructionView constructionView;

	ViewPageAdapter adapter;
	private String title="事件";
	
	List<View> views;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_trafficevent, null);
		// Reports this page's title with index 3 to the host activity.
		mNewRoadStatusRelativeLisener.onChangeTitleLisener(title, 3);
		
		rbgEventType=(RadioGroup) view.findViewById(R.id.rbgEventType);
		rbOutLine=(RadioButton) view.findViewById(R.id.rbOutLine);
		rbTrafficEvent=(RadioButton) view.findViewById(R.id.rbTrafficEvent);
		rbConstruction=(RadioButton) view.findViewById(R.id.rbConstruction);
		pager=(ViewPager) view.findViewById(R.id.pager);
		
		views=new LinkedList<View>();
		tipsEventView=new TipsEventView(getActivity());
		constructionView=new ConstructionView(getActivity());
		eventView=new EventView(getActivity());
		// Adding order fixes the page indexes: 0 tips, 1 events, 2 construction, matching the
		// radio buttons in onPageSelected and GetCheckedChanged.
		views.add(tipsEventView);
		views.add(eventView);
		views.add(constructionView);
		
		adapter=new ViewPageAdapter(getActivity(), views);
		
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Checking the button fires onCheckedChanged, which then asks the pager for the
				// page it already shows.
				if (arg0==0) {
					rbOutLine.setChecked(true);
				}
				else if(arg0==1){
					rbTrafficEvent.setChecked(true);
				}
				else if(arg0==2){
					rbConstruction.setChecked(true);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		rbgEventType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				GetCheckedChanged();
				
			}
		});



		new GetEventTipTask().execute("");

		return view;
	}

	private void GetCheckedChanged() {
		// Maps the checked radio button to its page index; with none checked the pager is left as
		// it is.
		if (rbOutLine.isChecked()) {
			pager.setCurrentItem(0);
		}
		else if(rbTrafficEvent.isChecked()){
			pager.setCurrentItem(1);
		}
		else if(rbConstruction.isChecked()){
			pager.setCurrentItem(2);
		}
	}
	
	private class GetEventTipTask extends AsyncTask<Object,Object,List<RealTraff>>{
		int pageIndex=0;
		@Override
		protected void onPostExecute(List<RealTraff> result) {
			// Null means the fetch or parse threw, or produced no list.
			if(result==null){
				tipsEventView.setEmptyView();
				eventView.setEmptyView();
				constructionView.setEmptyView();
			}
			else{
				List<RealTraff> events=new LinkedList<RealTraff>();
				List<RealTraff> tips=new LinkedList<RealTraff>();
				List<RealTraff> cons=new LinkedList<RealTraff>();
				for (RealTraff realTraff : result) {
					// Type "1" goes to tips, "2" to events and "3" to construction; any other type
					// appears on no page.
					if (realTraff.getMessagetype().equals("1")) {
						tips.add(realTraff);
					}
					else if(realTraff.getMessagetype().equals("2")){
						events.add(realTraff);
					}
					else if(realTraff.getMessagetype().equals("3")){
						cons.add(realTraff);
					}
				}
				
				tipsEventView.setData(tips);
				eventView.setData(events);
				constructionView.setData(cons);
			}
			
			super.onPostExecute(result);
		}
		@Override
		protected List<RealTraff> doInBackground(Object... params) {
			// Starts as null so that a swallowed exception leads onPostExecute to the empty views.
			List<RealTraff> realTraff=null;
			try {
				ShareGoeasyWS ws2=new ShareGoeasyWS();
				JSONObject object=ws2.fetchLastestEvents("");
				Type type = new TypeToken<List<RealTraff>>() {}.getType();
				realTraff = (List<RealTraff>) JsonUtil2.fromJson(object, type);
			}
			catch (Exception e) {
				
			}
			return realTraff;
		}
	}
}
