/*
 * Checks the camera screen after Backend.start(). The first road's name appears on the road
 * button, its two cameras fill the gallery, and the first image loads into the pager. Picking the
 * third road from the popup list changes the label and empties the gallery. Adapters and images
 * arrive after setup returns, so each check first polls with WaitFor.state.
 */
package com.gx.chezthb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ListView;

import backend.Backend;
import com.belrero.czt.widget.CusTouchImageView;
import com.belrero.czt.widget.RoadListView;
import com.belrero.widget.image.FastBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CCTVListActivityTest {

	@Test
	public void firstRoadShowsItsCamerasAndARoadWithoutCamerasShowsNone() throws Exception {
		Backend.start();
		CCTVListActivity activity = Robolectric.buildActivity(CCTVListActivity.class).setup().get();
		final Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
		// The gallery has no adapter until the camera list has loaded, so counts are read only
		// after this wait.
		WaitFor.state(() -> gallery.getAdapter() != null);
		Button road = (Button) activity.findViewById(R.id.btnMid);
		assertEquals("天河路 ∨", road.getText().toString());
		assertEquals(2, gallery.getAdapter().getCount());
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.vCTouchImageViewPager1);
		// Waits until the first pager page holds a decoded FastBitmapDrawable, whose intrinsic
		// width of 8 pixels is then asserted.
		WaitFor.state(() -> ((CusTouchImageView) pager.getChildAt(0)).getImageView().getDrawable() instanceof FastBitmapDrawable);
		assertEquals(8, ((CusTouchImageView) pager.getChildAt(0)).getImageView().getDrawable().getIntrinsicWidth());

		road.performClick();
		ListView roads = ((RoadListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView())
				.getListView();
		assertEquals(3, roads.getCount());
		// Position 2 is the third of the three roads; choosing it reloads the gallery, so the test
		// waits for the count to reach zero.
		roads.performItemClick(null, 2, 2);
		WaitFor.state(() -> gallery.getAdapter().getCount() == 0);
		assertEquals("华南快速 ∨", road.getText().toString());
		assertEquals(0, gallery.getAdapter().getCount());
	}
}
