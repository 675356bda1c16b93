/*
 * Fragment that only sets its content, through BaseFragment's setBaseContentLayout, to the
 * express_road_status_fragment layout, whose id is resolved by name.
 */
package com.belrero.czt.express;

import android.os.Bundle;

import com.belrero.fragments.BaseFragment;

public class ExpressRoadStatusFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentLayout(Utils.getIdByName(getActivity(), "layout", "express_road_status_fragment"));
    }
  
}
