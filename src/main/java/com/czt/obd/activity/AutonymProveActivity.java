/*
 * Lets the user fill three identity photo slots from the camera or the gallery and submit them
 * with the device code for real-name verification. Tapping one of three image buttons records the
 * slot in mIndex (1–3) and opens a bottom popup. Its camera or gallery button starts an activity
 * for result. onActivityResult decodes a downsampled bitmap on a worker thread, then stores it on
 * the UI thread in that slot's bitmap and path fields. Submit goes ahead only when all three
 * bitmaps are set; UploadFileTask then posts a JSON body plus the three bitmaps and turns the
 * returned status into a message or the pending screen.
 */
package com.czt.obd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.czt.obd.tools.AnimationController;
import com.czt.obd.tools.BitmapCompressorUtils;
import com.czt.obd.tools.MD5Util;
import com.czt.obd.tools.UploadUtils;
import com.czt.obd.tools.YzGlobalCreateParameter;
import com.gx.chezthb.R;
import com.belrero.czt.util.DialogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * 实名认证
 */
public class AutonymProveActivity extends Activity implements View.OnClickListener {
	/**
	 * Slot buttons 1, 2 and 3, in that order; each one shows its slot's chosen image.
	 */
	private ImageButton iv_step_one, iv_step_two, iv_step_end;
	private Button mSubmit_prove;
	private String picPath3 = null;
	/**
	 * bitmap holds the latest decoded image, and bitmap1 to bitmap3 hold the images placed in
	 * slots 1 to 3, which are the ones uploaded.
	 */
	private Bitmap bitmap, bitmap1, bitmap2, bitmap3;
	/**
	 * Stays 0 until a slot button is tapped; with 0, onActivityResult matches no slot and the
	 * decoded bitmap is placed nowhere.
	 */
	private int mIndex = 0;
	private Uri uri = null;
	private String tdcode = ""; // 设备二维码
	/**
	 * Target file for the camera shot, chosen before the camera starts and kept across recreation
	 * by onSaveInstanceState.
	 */
	private String path = null;
	/**
	 * picPath, picPath2 and picPath3 hold the camera file path or gallery uri string for slots 1
	 * to 3 and are sent as image1 to image3.
	 */
	private String picPath;
	private String picPath2;
    private boolean isFirst = true;

	private LinearLayout ll_parent, ll_menu;// 底部菜单的根view，用到弹出的popwindow布局中
	private RelativeLayout rl_outside_area; // 底部菜单之外的view
	public PopupWindow popWin; // 底部菜单popwindow

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_input);
		ll_parent = (LinearLayout) findViewById(R.id.ll_parent);

		iv_step_one = (ImageButton) this.findViewById(R.id.ib_id_out);
		iv_step_two = (ImageButton) this.findViewById(R.id.ib_id_in);
		iv_step_end = (ImageButton) this.findViewById(R.id.ib_id_holded);
		mSubmit_prove = (Button) this.findViewById(R.id.submit_prove);

		iv_step_one.setOnClickListener(this);
		iv_step_two.setOnClickListener(this);
		iv_step_end.setOnClickListener(this);
		mSubmit_prove.setOnClickListener(this);
		findViewById(R.id.btnBaseLeft).setOnClickListener(this);

		// 获取intent传递过来的设备二维码编号
		tdcode = this.getIntent().getStringExtra("tdcode");

	}

	// 系统返回按键监听
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	protected void onResume() {
		super.onResume();
		Log.d("onResume", "onResume");
	};

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("onPause", "onPause");

	}

	// 页面点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBaseLeft:
			this.finish();
			break;
		case R.id.ib_id_out: // 用户获取的信息
			showPictureSelectedInfo();
			// The slot is set after the popup is shown, which is still before any picker result
			// reads it.
			mIndex = 1;
			break;

		case R.id.ib_id_in: // 用户获取的信息
			showPictureSelectedInfo();
			mIndex = 2;
			break;

		case R.id.ib_id_holded: // 用户获取的信息
			showPictureSelectedInfo();
			mIndex = 3;
			break;

		case R.id.submit_prove: // 提交信息
			// 判断是否有3张图片
			if (bitmap1 != null && bitmap2 != null && bitmap3 != null) {
				// The task constructor shows its progress dialog at once, before execute is
				// called.
				UploadFileTask uploadFileTask = new UploadFileTask(
						AutonymProveActivity.this);//
				String image1 = picPath;
				String image2 = picPath2;
				String image3 = picPath3;
				String timestamp = "";
				SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss");
				// Fourteen digits from year down to second; the same value goes into the hash and
				// is sent on its own.
				timestamp = sd.format(System.currentTimeMillis());
				String authstring = "";
				// The hash covers the device code, a fixed word and this timestamp, in that order.
				authstring = MD5Util.string2MD5(tdcode + "cellcom" + timestamp);
				String fromPart = "APP";
				// Falls back to an empty string when no username was stored; it is sent as
				// mobileNum.
				SharedPreferences preferences = getSharedPreferences("Login", 0);
				String userName = preferences.getString("username", "");
				// Argument order must match params[0] to params[7] in doInBackground.
				uploadFileTask.execute(tdcode, image1, image2, image3,
						authstring, timestamp, fromPart, userName);
			} else {
				Toast.makeText(AutonymProveActivity.this, "必须同时提交3张图片",
						Toast.LENGTH_LONG).show();
			}

			break;

		case R.id.btn_cancle: // popwindow界面(相机与相册)
			popWin.dismiss();
			break;

		case R.id.btn_local_picture:
			// Request code 0 marks a gallery pick in onActivityResult.
			Intent getImage = new Intent(Intent.ACTION_PICK, null);
			getImage.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(getImage, 0);
			break;

		case R.id.btn_open_camera:
			String sdStatus = Environment.getExternalStorageState();
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
				Toast.makeText(AutonymProveActivity.this, "未检测到SD卡，请重试", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Request code 1 marks a camera shot, whose image is written to path instead of being
			// returned in the intent.
			Intent intentPhote = new Intent("android.media.action.IMAGE_CAPTURE");
			intentPhote.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			path = getPhotopath();
			// A local uri, distinct from the uri field that the gallery branch sets.
			Uri uri = Uri.fromFile(new File(path));
			intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intentPhote, 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The popup closes on any result, cancelled ones included.
		if (popWin != null && popWin.isShowing()) {
			popWin.dismiss();
		}
		// A cancelled pick returns here, before the progress dialog is shown.
		if (resultCode != RESULT_OK) {
			return;
		}
		DialogHelper.showProgressDialog(this, "图片上传中，请稍后...");
		final Intent dataIntent = data;
		// Decoding runs off the main thread, and views are touched only through runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (requestCode == 1) { // 回调为拍照图片
						if (path == null) {
							DialogHelper.closeProgressDialog();
							return;
						}
						// Requests a bitmap sampled down toward 320 by 240 instead of the full
						// camera size.
						bitmap = BitmapCompressorUtils.decodeSampledBitmapFromFile(path, 320, 240);
						Log.i("test", "bitmap_size" + bitmap.getByteCount());
					} else if (requestCode == 0) { // 本地加载图片
						uri = dataIntent.getData();
						ContentResolver cr = AutonymProveActivity.this
								.getContentResolver();
						InputStream stream = cr.openInputStream(uri);
						bitmap = BitmapCompressorUtils.decodeSampledBitmapFromInputStream(stream, 320, 240);
					} else {
						DialogHelper.closeProgressDialog();
						return;
					}
					// Camera picks record the file path and gallery picks record the content uri
					// string.
					final String picked = requestCode == 1 ? path : uri.toString();
					AutonymProveActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AutonymProveActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									
									// Filling the same slot again recycles its old bitmap before
									// the new one replaces it.
									if (mIndex == 1) {
										if(bitmap1 != null){
											bitmap1.recycle();
										}
										iv_step_one.setImageBitmap(bitmap);
										bitmap1 = bitmap;
										picPath = picked;

									} else if (mIndex == 2) {
										if(bitmap2 != null){
											bitmap2.recycle();
										}
										iv_step_two.setImageBitmap(bitmap);
										bitmap2 = bitmap;
										picPath2 = picked;
									} else if (mIndex == 3) {
										if(bitmap3 != null){
											bitmap3.recycle();
										}
										iv_step_end.setImageBitmap(bitmap);
										bitmap3 = bitmap;
										picPath3 = picked;
									}
								}
							});
						}
					});
					// The dialog closes as soon as the update is queued, not after the update
					// runs.
					DialogHelper.closeProgressDialog();
				} catch (Exception e) {
					e.printStackTrace();
					DialogHelper.closeProgressDialog();
					AutonymProveActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							alert();
						}
					});
				}

			}
		}).start();

	}

	private void alert() {
		Dialog dialog = new AlertDialog.Builder(AutonymProveActivity.this)
				.setMessage("您选择的不是有效的图片")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		dialog.show();
	}

	// 照相或选择图像
	public void showPictureSelectedInfo() {
		// The popup is built anew on every tap, and its three buttons route into this activity's
		// onClick.
		final View view = View.inflate(this, R.layout.popup_camera, null);

		Button btn_open_camera = (Button) view
				.findViewById(R.id.btn_open_camera);
		btn_open_camera.setOnClickListener(this);

		Button btn_local_picture = (Button) view
				.findViewById(R.id.btn_local_picture);
		btn_local_picture.setOnClickListener(this);

		Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_cancle.setOnClickListener(this);

		ll_menu = (LinearLayout) this.findViewById(R.id.ll_menu);

		// Full-screen with a translucent backdrop, so the outside area inside the layout can catch
		// taps.
		popWin = new PopupWindow(this);
		popWin.setWidth(LayoutParams.MATCH_PARENT);
		popWin.setHeight(LayoutParams.MATCH_PARENT);
		popWin.setBackgroundDrawable(new ColorDrawable(
				Color.parseColor("#44000000")));
		popWin.setContentView(view);
		popWin.setOutsideTouchable(true);
		AnimationController.slideUp(view, 300, 0);

		// 将界面显示到parent View中
		popWin.showAtLocation(ll_parent, Gravity.TOP | Gravity.LEFT, 0, 0);

		rl_outside_area = (RelativeLayout) view
				.findViewById(R.id.rl_outside_area);
		// A tap outside the menu slides the view down and dismisses the popup only when the
		// animation ends.
		rl_outside_area.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TranslateAnimation mHiddenAction = null;
				// The Y offset moves from 0 to one full parent height, which carries the view out
				// of sight.
				mHiddenAction = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 1.0f);
				mHiddenAction.setDuration(300);
				mHiddenAction.setStartOffset(0);
				mHiddenAction.start();
				view.startAnimation(mHiddenAction);
				mHiddenAction.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						popWin.dismiss();
					}
				});

			}
		});

	}

	// 设置相片保存路径
	private String getPhotopath() {
		// Builds MyPictures/ plus a second-resolution timestamp and .jpg on external storage,
		// creating the folder first; two shots in the same second get the same name.
		String pathUrl = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/MyPictures/";
		SimpleDateFormat sp = new SimpleDateFormat("yyyyMMddHHmmss");
		String imageName = sp.format(System.currentTimeMillis()) + ".jpg";
		File file = new File(pathUrl);
		file.mkdirs();
		return pathUrl + imageName;
	}

	@SuppressWarnings("unused")
	private void saveScalePhoto(Bitmap bitmap) {
		String pathUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyPictures/";// 设置路径
		SimpleDateFormat sp = new SimpleDateFormat("yyyyMMddHHmmss");
		String imageName = sp.format(System.currentTimeMillis()) + ".jpg";
		FileOutputStream fos = null;
		File file = new File(pathUrl);
		file.mkdirs();// 创建文件夹
		String fileName = pathUrl + imageName;

		try {
			fos = new FileOutputStream(fileName);
			if (null != fos) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The body fields come from params, while the three images are read from the activity's
	 * bitmap1 to bitmap3 fields.
	 */
	public class UploadFileTask extends AsyncTask<String, Void, String> {
		private Activity context = null;
		private ProgressDialog pdialog;

		public UploadFileTask(Activity ctx) {
			this.context = ctx;
			pdialog = new ProgressDialog(context);
			pdialog.setMessage("系统正在处理您的请求");
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Stays null when building or posting throws, and onPostExecute reports that as a
			// failed upload.
			String returnStr = null;
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("tdCode", params[0]);
				jsonObject.put("image1", params[1]);
				jsonObject.put("image2", params[2]);
				jsonObject.put("image3", params[3]);
				jsonObject.put("authstring", params[4]);
				jsonObject.put("timestamp", params[5]);
				jsonObject.put("fromPart", params[6]);
				jsonObject.put("mobileNum", params[7]);
				Log.i("see", jsonObject.toString());

				returnStr = UploadUtils.SubmitPost(
						YzGlobalCreateParameter
								.addressProve("IdCardServiceAction_checkIDCard.do"),
						jsonObject, bitmap1, bitmap2, bitmap3);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return returnStr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdialog.dismiss();

			if (result != null) {
				Log.i("see", result);
				JSONObject dataObject = null;
				try {
					dataObject = new JSONObject(result).getJSONObject("data");

					// A missing or non-numeric status throws; the catch below only logs it, so no
					// message is shown.
					int status = Integer.parseInt(dataObject.getString("status"));
					Intent intent = null;
					switch (status) {
					case 0:
						// 未通过
						Toast.makeText(context, "实名验证失败，"+ dataObject.getString("description"), Toast.LENGTH_SHORT).show();
						break;
					// Only status 1 leaves this screen: it opens the pending screen and finishes
					// this one.
					case 1:
						// 成功
						Toast.makeText(context, "上传成功，等待实名审核", Toast.LENGTH_SHORT).show();
						intent = new Intent(AutonymProveActivity.this,
								AutonymProveingActivity.class);
						startActivity(intent);
						finish();
						break;
					case 2:
						// 失败
						Toast.makeText(context, "验证字符错误", Toast.LENGTH_SHORT).show();
						break;
					case 3:
						// 失败
						Toast.makeText(context, "文件上传错误", Toast.LENGTH_SHORT).show();
						break;
					case 4:
						// 无此设备
						Toast.makeText(context, "设备二维码不存在", Toast.LENGTH_SHORT).show();
						break;
					case 5:
						Toast.makeText(context, "设备二维码未发放", Toast.LENGTH_SHORT).show();
						break;
					case 6:
						Toast.makeText(context, "实名验证通过，无需验证", Toast.LENGTH_SHORT).show();
						break;
					case 7:
						Toast.makeText(context, "订单未找到，无法实名验证", Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(context, "数据异常,请重试!", Toast.LENGTH_SHORT).show();
						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
			}

		}

	}

	// 如果Activity被系统回收,需要覆写这个方法
	// 可以更好的保存值
	protected void onSaveInstanceState(Bundle outState) {
		// Only path, mIndex and tdcode survive recreation; bitmaps and picture paths do not.
		outState.putString("path", path);
		outState.putInt("mIndex", mIndex);
		outState.putString("tdcode", tdcode);
		super.onSaveInstanceState(outState);
	}

	// 恢复被系统回收前保存的值
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// path defaults to null when absent, which makes the camera branch close the dialog and
		// return.
		path = savedInstanceState.getString("path", null);
		mIndex = savedInstanceState.getInt("mIndex");
		tdcode = savedInstanceState.getString("tdcode");
		super.onRestoreInstanceState(savedInstanceState);
	}

	// ********************************      清除资源部分    ***************************************
	@Override
	protected void onStop() {
		super.onStop();
		Log.d("onStop", "onStop");
	}
	
	@Override
	protected void onDestroy() {
		// popWin 仍在显示时关闭并释放
		if (popWin != null &&popWin.isShowing()) {
			popWin.dismiss();
			popWin = null;
		}
		super.onDestroy();
		Log.d("onDestroy", "onDestroy");
	}
}
