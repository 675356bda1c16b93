/*
 * Checks the diagram screen. It waits for the tab labels to be filled, then compares the title and
 * the three tab names. It then waits for the first page's image, presses download, and checks the
 * toast and the saved file.
 */
package com.gx.chezthb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.Backend;
import com.belrero.widget.image.BelreroImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TestViewPageTest {

	@Test
	public void diagramsAreNamedOnTheTabsAndTheShownOneIsSaved() throws Exception {
		Backend.start();
		TestViewPage activity = Robolectric.buildActivity(TestViewPage.class).setup().get();
		final RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.viewpager_title);
		// The tab labels are filled only after loading, so the test waits for the third one
		// instead of reading right after setup.
		WaitFor.state(() -> ((TextView) tabs.getChildAt(2)).getText().length() > 0);
		assertEquals("简图快览", ((TextView) activity.findViewById(R.id.tvBaseTitle)).getText().toString());
		assertEquals("环城高速 内环路 中心城区", ((TextView) tabs.getChildAt(0)).getText() + " "
				+ ((TextView) tabs.getChildAt(1)).getText() + " " + ((TextView) tabs.getChildAt(2)).getText());

		final ViewGroup pager = (ViewGroup) activity.findViewById(R.id.viewpager);
		WaitFor.state(() -> ((BelreroImageView) pager.getChildAt(0)).getImageView().getDrawable() != null);
		// Storage is set as mounted before the click. The save then goes under the external
		// storage directory, which both the expected toast text and the folder checked below are
		// built from.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity.findViewById(R.id.btn_download).performClick();
		File dir = new File(Environment.getExternalStorageDirectory(), "CZT/ScreenShot");
		assertEquals("成功保存到" + Environment.getExternalStorageDirectory() + "/CZT/ScreenShot目录下",
				ShadowToast.getTextOfLatestToast());
		assertTrue(dir.listFiles()[0].length() > 0);
	}
}
