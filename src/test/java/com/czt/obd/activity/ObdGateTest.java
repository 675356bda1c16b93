/*
 * Walks the car book tile from login through the OBD platform gate, with one test per branch the
 * gate can take. An active device reaches the OBD menu, a logged-out user reaches the login guide,
 * pending and failed real-name checks lead to their own screens, and users without a device
 * activate one by a typed serial or a photographed QR code. The helpers chain screens: next polls
 * until a started intent appears, and open asserts that the intent targets the expected class
 * before building it. Backend.start runs ahead of every test.
 */
package com.czt.obd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;

import backend.Backend;
import com.belrero.czt.test.home.CztActivity3;
import com.belrero.czt.test.home.HomeActivity;
import com.belrero.czt.test.home.ServiceActivity;
import com.belrero.czt.test.home.TrafficServiceActivity;
import com.belrero.czt.test.home.MainScreenTest;
import com.czt.obd.activity.yz.CwOBDNavigationMenu;
import com.czt.obd.scanner.CaptureActivity;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gx.chezthb.LoginActivity;
import com.gx.chezthb.R;
import com.gx.chezthb.WaitFor;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The car book tile from the start: OBD platform login, device activation, real-name check. */
@RunWith(RobolectricTestRunner.class)
public class ObdGateTest {

	@Before
	public void server() throws Exception {
		// Marked @Before rather than @BeforeClass, so this runs before each test instead of once
		// per class.
		Backend.start();
	}

	/** The activity that a screen starts next (waiting for its background work). */
	static Intent next(Activity a) throws Exception {
		// A one-element array lets the lambda keep the intent it polled; getNextStartedActivity
		// consumes that intent, so the value from the successful call has to be stored.
		Intent[] next = new Intent[1];
		WaitFor.state(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Fails fast when the screen started something other than the expected activity, instead
		// of building the wrong class from the intent.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs in from the start and taps the car book tile: the OBD platform gate. */
	static AutoSplashActivity carBook(String user, String password) throws Exception {
		CztActivity3 main = MainScreenTest.mainScreen(MainScreenTest.splash(user, password));
		// Discards whatever started intent is already pending, so that next(main) below sees the
		// intent from the tile click.
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.car_book).performClick();
		return open(AutoSplashActivity.class, next(main));
	}

	/** A photo file as the gallery gives it. */
	static File photo(File file) throws Exception {
		// Writes a 640 by 480 RGB PNG whose pixels are all zero, which is black, through
		// javax.imageio.
		ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** A user without a device: the gate's first connection screen, then its connect button. */
	static ObdScannerActivity scanner(String user, String password) throws Exception {
		// A user with no device lands on FirstConnActivity after the gate, and its connect button
		// then starts the scanner.
		FirstConnActivity first = open(FirstConnActivity.class, next(carBook(user, password)));
		first.findViewById(R.id.btnfristconn).performClick();
		return open(ObdScannerActivity.class, next(first));
	}

	@Test
	public void aUserWithAnActiveDeviceReachesTheObdMenu() throws Exception {
		CwOBDNavigationMenu menu = open(CwOBDNavigationMenu.class, next(carBook("13800000001", "123456")));
		// Reaching the menu on this tab tag shows that the gate found an active device for the
		// user.
		assertEquals("车辆体检", menu.getTabHost().getCurrentTabTag());
	}

	@Test
	public void loggedOutTheCarBookGuideLeadsToTheLogin() throws Exception {
		// An empty intent, unlike splash(...), opens the main screen without logging in.
		CztActivity3 main = MainScreenTest.mainScreen(new Intent());
		main.findViewById(R.id.car_book).performClick();
		GuidancePageActivity guide = open(GuidancePageActivity.class, next(main));
		guide.findViewById(R.id.guidance_enter).performClick();
		assertEquals(LoginActivity.class.getName(), next(guide).getComponent().getClassName());
	}

	@Test
	public void aPendingRealNameCheckShowsThePendingPage() throws Exception {
		// open is the whole assertion here: it fails unless the gate's next screen is the pending
		// page.
		open(AutonymProveingActivity.class, next(carBook("13800001403", "obd1403")));
	}

	@Test
	public void aPassedRealNameCheckWithoutADeviceLeadsToTheFirstConnection() throws Exception {
		// Adds an OBD account with idcardState "S" for this mobile before login, so the gate sees
		// a passed check but no device.
		Backend.data.getAsJsonArray("obdAccounts").add(JsonParser.parseString("{\"mobile\": \"13800000002\", \"idcardState\": \"S\"}"));
		AutoSplashActivity gate = carBook("13800000002", "abc123");
		// The gate shows a progress dialog first; waiting until the latest dialog is something
		// else reaches the prompt whose positive button is pressed next.
		WaitFor.state(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		open(FirstConnActivity.class, next(gate));
		// The gate finishes itself after it starts the first connection screen.
		assertTrue(gate.isFinishing());
	}

	@Test
	public void aNewDeviceIsActivatedByItsTypedSn() throws Exception {
		ObdScannerActivity scanner = scanner("13800001401", "obd1401");
		scanner.findViewById(R.id.fingerinput).performClick();
		FingerInputActivity input = open(FingerInputActivity.class, next(scanner));
		((EditText) input.findViewById(R.id.ed_editText1)).setText("00000000");
		input.findViewById(R.id.button1).performClick();
		// Polls because the reply to the activation request arrives asynchronously.
		WaitFor.state(() -> "该二维码未发布或被冻结".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("该二维码未发布或被冻结", ShadowToast.getTextOfLatestToast());

		((EditText) input.findViewById(R.id.ed_editText1)).setText("12345678");
		input.findViewById(R.id.button1).performClick();
		GuidancePageActivity guide = open(GuidancePageActivity.class, next(input));
		// The guide screen receives the activated device's uid as an extra.
		assertEquals("860002", guide.getIntent().getStringExtra("uid"));
		guide.findViewById(R.id.guidance_enter).performClick();
		// Entering from the guide goes back through the gate, which now finds the device and opens
		// the menu.
		open(CwOBDNavigationMenu.class, next(open(AutoSplashActivity.class, next(guide))));
	}

	@Test
	public void aNewDeviceIsActivatedByAPictureOfItsQrCode() throws Exception {
		ObdScannerActivity scanner = scanner("13800001402", "obd1402");
		scanner.findViewById(R.id.btnscaner).performClick();
		Intent scan = next(scanner);
		CaptureActivity capture = open(CaptureActivity.class, scan);
		Intent camera = next(capture);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Encodes a PN/SN payload as a 200 by 200 QR matrix.
		BitMatrix qr = new QRCodeWriter().encode("[PN:CZT-OBD][SN:O110000087654321]", BarcodeFormat.QR_CODE, 200, 200);
		int[] pixels = new int[200 * 200];
		// Pixels are row-major: pixel i sits at column i % 200 and row i / 200, so i = 401 is
		// column 1, row 2.
		for (int i = 0; i < pixels.length; i++) pixels[i] = qr.get(i % 200, i / 200) ? Color.BLACK : Color.WHITE;
		// Hands the bitmap back as the "data" extra, the thumbnail form that an
		// ACTION_IMAGE_CAPTURE result carries.
		shadowOf(capture).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888)));
		// The capture screen sets result code 31 after decoding, and the scanner receives that
		// code unchanged below.
		assertEquals(31, shadowOf(capture).getResultCode());

		// Passes the capture screen's result intent to the scanner as if onActivityResult had
		// fired for the original scan request.
		shadowOf(scanner).receiveResult(scan, 31, shadowOf(capture).getResultIntent());
		GuidancePageActivity guide = open(GuidancePageActivity.class, next(scanner));
		assertEquals("860003", guide.getIntent().getStringExtra("uid"));
	}

	@Test
	public void aFailedRealNameCheckIsRedoneWithThreePhotos() throws Exception {
		// This account's real-name check has failed, so the gate prompts the user to redo it.
		AutoSplashActivity gate = carBook("13800001404", "obd1404");
		WaitFor.state(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AutonymProveActivity prove = open(AutonymProveActivity.class, next(gate));
		// The tdcode extra carries the device serial the redo applies to.
		assertEquals("O110000044440000", prove.getIntent().getStringExtra("tdcode"));
		// The three image buttons, in the order the loop fills them.
		int[] photos = { R.id.ib_id_out, R.id.ib_id_in, R.id.ib_id_holded };
		for (int i = 0; i < 3; i++) {
			prove.findViewById(photos[i]).performClick();
			// Each image button opens popWin, and the local picture button in that popup starts
			// the gallery pick.
			prove.popWin.getContentView().findViewById(R.id.btn_local_picture).performClick();
			Intent pick = next(prove);
			// Distinct file names keep the three photos apart in the cache dir.
			File photo = photo(new File(prove.getCacheDir(), "id" + i + ".png"));
			shadowOf(prove).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
			// Copies the loop variable into an effectively final local so the lambda can capture
			// it.
			int n = i;
			// Waits until the chosen photo is loaded into its button before moving on to the next
			// one.
			WaitFor.state(() -> ((ImageButton) prove.findViewById(photos[n])).getDrawable() != null);
		}
		prove.findViewById(R.id.submit_prove).performClick();
		open(AutonymProveingActivity.class, next(prove));
		// The success toast is read after the pending page has opened.
		assertEquals("上传成功，等待实名审核", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFirstConnectionScreenGoesBackToTheOldTabHost() throws Exception {
		// Built without an intent, so no user or device extras reach the screen.
		FirstConnActivity first = Robolectric.buildActivity(FirstConnActivity.class).setup().get();
		first.findViewById(R.id.imageback).performClick();
		HomeActivity home = open(HomeActivity.class, next(first));
		((RadioButton) home.findViewById(R.id.btn_2)).setChecked(true);
		assertEquals("tab2", home.getTabHost().getCurrentTabTag());
		// HomeActivity's tab host runs no tab content, so the service tab's activity is built
		// directly.
		ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get(); // the host runs no tab content
		GridView grid = (GridView) service.findViewById(R.id.list_found);
		// Clicking grid item 0 starts the traffic service screen.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertEquals(TrafficServiceActivity.class.getName(), next(service).getComponent().getClassName());
		// A first back press only shows the exit prompt toast.
		service.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
	}
}
