/*
 * Hosts four road status pages chosen by a RadioGroup: index 1 is CCTVFragment, 2 is
 * SimpleFragment, 3 is IncidentFragment and any other index is MapFragment, each placed into
 * flRoadStatus by showPage. Pages report back through onChangeTitleLisener, which records the
 * current page, sets the title, checks the matching button and shows the right button only for
 * page 1. When the intent carries citynames, a CityNameListFragment is added. Picking a city moves
 * the TrafficMapViewNew held in mapView.
 */
package com.belrero.czt.test.home.newroadstatus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrero.czt.model.CityMDL;
import com.belrero.czt.sqlserver.CityDAL;
import com.belrero.czt.widget.TrafficMapViewNew;
import com.gx.chezthb.R;

import java.util.List;

/** Road status host: map, camera snapshots, road diagrams and events as pages, with the city list when cities are given. */
public class NewRoadStatusActivity extends FragmentActivity implements NewRoadStatusRelativeLisener,
		CityNameListFragment.CityNameListFragmentInterface {

	/**
	 * Set by the page that handles the title bar's right button; the activity only forwards clicks
	 * to it.
	 */
	public interface CCTVFragmentOnly {
		void onRightButtonClick();
	}

	/**
	 * Created once per activity; onCityListItemClick casts it back to TrafficMapViewNew, so it
	 * must keep that type.
	 */
	public View mapView;
	private CCTVFragmentOnly mCCTVFragmentOnly;
	private RadioGroup rgRoadStatus;
	private List<String> cityNames;
	/**
	 * -1 means no page has reported yet, so the first showPage call always creates a fragment.
	 */
	private int page = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_road_status);
		mapView = new TrafficMapViewNew(this);
		findViewById(R.id.btnBaseLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btnBaseRight).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCCTVFragmentOnly != null)
					mCCTVFragmentOnly.onRightButtonClick();
			}
		});
		rgRoadStatus = (RadioGroup) findViewById(R.id.rgRoadStatus);
		rgRoadStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The page index is the checked button's position among the group's children, so
				// the button order in the layout must match the order in showPage.
				showPage(group.indexOfChild(group.findViewById(checkedId)));
			}
		});
		// Unchecked cast: the extra must be a serializable list of strings; when it is missing,
		// cityNames stays null and no city list is shown.
		cityNames = (List<String>) getIntent().getSerializableExtra("citynames");
		if (cityNames != null) {
			CityNameListFragment cityList = new CityNameListFragment();
			cityList.setOnCityNameItemListener(this);
			// commitNow runs the add at once, before setListAdapter is called on the fragment.
			getSupportFragmentManager().beginTransaction().add(R.id.flCityList, cityList).commitNow();
			cityList.setListAdapter(cityNames);
		}
		((RadioButton) rgRoadStatus.getChildAt(firstPage())).setChecked(true);
	}

	/**
	 * Subclasses can override this to start on another page; the returned index selects a child of
	 * the RadioGroup.
	 */
	protected int firstPage() {
		return 0;
	}

	private void showPage(int position) {
		// onChangeTitleLisener sets page before it checks a button, so the change listener that
		// follows returns here instead of building the same page again.
		if (position == page)
			return;
		// Index 0 and any unexpected index both give MapFragment.
		Fragment fragment = position == 1 ? new CCTVFragment() : position == 2 ? new SimpleFragment()
				: position == 3 ? new IncidentFragment() : new MapFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.flRoadStatus, fragment).commit();
	}

	@Override
	public void onChangeTitleLisener(String title, int position) {
		page = position;
		((TextView) findViewById(R.id.tvBaseTitle)).setText(title);
		((RadioButton) rgRoadStatus.getChildAt(position)).setChecked(true);
		// Only page 1 shows the right button; mCCTVFragmentOnly is kept even while the button is
		// hidden.
		findViewById(R.id.btnBaseRight).setVisibility(position == 1 ? View.VISIBLE : View.GONE);
	}

	public void setOnCCTVFragmentOnlyLisener(CCTVFragmentOnly lisener) {
		mCCTVFragmentOnly = lisener;
	}

	@Override
	public void onCityListItemClick(int position) {
		// position indexes cityNames, the list given to the fragment; when Select returns null,
		// the map stays where it is.
		CityMDL city = new CityDAL(this).Select(cityNames.get(position));
		if (city != null)
			((TrafficMapViewNew) mapView).changeCity(city.getName(), city.getLatitude(), city.getLongitude());
	}
}
