/*
 * Takes a photo with the system camera app and decodes a QR code from it with ZXing. onCreate
 * launches ACTION_IMAGE_CAPTURE at once. onActivityResult decodes the returned "data" bitmap and,
 * on success, sets result code 31 with the text under "result". Every outcome ends in finish, so a
 * cancelled capture or an unreadable code leaves the default cancelled result.
 */
package com.czt.obd.scanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.gx.chezthb.R;

/** The device's QR scanner (request 30): takes a picture with the camera app, decodes its QR code and answers result 31 with extra "result". */
public class CaptureActivity extends Activity {
	private static final int TAKE_PICTURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_page);
		((TextView) findViewById(R.id.page_title)).setText("扫描二维码");
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
			String text = decode((Bitmap) data.getParcelableExtra("data"));
			if (text != null) {
				setResult(31, new Intent().putExtra("result", text));
			} else {
				Toast.makeText(this, "未识别到二维码", Toast.LENGTH_LONG).show();
			}
		}
		finish();
	}

	/**
	 * Copies the bitmap's pixels row by row, with stride w, into an RGBLuminanceSource. It
	 * binarizes them with HybridBinarizer and runs QRCodeReader. A null bitmap or any ZXing
	 * exception, such as no code found, returns null.
	 */
	private static String decode(Bitmap bitmap) {
		if (bitmap == null) return null;
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
		} catch (Exception e) {
			return null;
		}
	}
}
