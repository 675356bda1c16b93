/*
 * Shows three buttons that share one click-listener class, which opens a different activity
 * depending on the clicked view's id. Two of the buttons open a query activity with a slide-up
 * transition. The third opens a banner detail activity with a link built from the current user's
 * mobile and the selected city name.
 */
package com.belrero.czt.mainthreefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gx.chezthb.BannerDetailActivity;
import com.gx.chezthb.IllegalProcessSearch;
import com.gx.chezthb.R;
import com.gx.chezthb.WFDB_MainStepActivity;
import com.umeng.analytics.MobclickAgent;
import com.belrero.czt.common.CurrApplication;

public class TrafficServiceFragmentChild2 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View thisView = inflater.inflate(
				R.layout.traffic_service_fragment_child2, null);

		// Each button gets its own listener instance, but they behave alike because onClick
		// dispatches on the view id.
		thisView.findViewById(R.id.traffic_violate_query).setOnClickListener(
				new clickEvent());
		thisView.findViewById(R.id.agent_progress_query).setOnClickListener(
				new clickEvent());
		thisView.findViewById(R.id.btn_kuajing).setOnClickListener(
				new clickEvent());
		return thisView;
	}

	private class clickEvent implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.traffic_violate_query) {
				// Records an analytics event before opening the violation query flow.
				MobclickAgent.onEvent(v.getContext(), "1003201");
				Intent intent = new Intent(getActivity(),
						WFDB_MainStepActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_up_in,
						R.anim.nothing);
			} else if (v.getId() == R.id.agent_progress_query) {
				Intent intent = new Intent(getActivity(),
						IllegalProcessSearch.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_up_in,
						R.anim.nothing);
			}
			else if(v.getId() == R.id.btn_kuajing){
				Intent intent=new Intent(v.getContext(), BannerDetailActivity.class);
				Bundle mBundle = new Bundle();
				// Stays empty when there is no user or no mobile, so the link then carries an
				// empty user parameter.
				String usermobile="";
				if(CurrApplication.getInstance().User!=null&&CurrApplication.getInstance().User.getMobile()!=null){
					usermobile=CurrApplication.getInstance().User.getMobile();
				}
				// Reads the city name through cityMdl with no null check, so a city model must be
				// set before this button is tapped.
				mBundle.putString("bannerLink", "http://crossbus.example/html/public/cross/wap_index.html?user="+usermobile+"&city="+CurrApplication.getInstance().cityMdl.getName());
				mBundle.putString("title", "跨境包车");
				// The link and title are wrapped in one Bundle under the extra key "banner", with
				// inner keys "bannerLink" and "title".
				intent.putExtra("banner", mBundle);
				// Starts through the fragment, without the slide-up transition the other two
				// buttons use.
				startActivity(intent);
			}
		}

	}
}
