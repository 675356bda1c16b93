/*
 * Help-center screen that lists one support entry opening ViolationQueryActivity, and syncs the
 * feedback agent on every start. It also holds an update flow. VersionUpdate fetches the latest
 * version from UserAdminWS, compareVersion checks it against the installed versionName, and a
 * newer version brings up a dialog naming the network type. Accepting shows a progress dialog and
 * runs mdownApkRunnable on its own thread. That thread downloads into a .tmp file on external
 * storage, reports through mHandler, renames the file to .apk and triggers installApk. installApk
 * launches the installer only when the archive carries this app's package name and signatures.
 * interceptFlag, progress and the size strings are shared between the download thread and the UI
 * thread.
 */
package com.gx.chezthb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.FileUtil;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.util.SingleToast;
import com.belrero.czt.webservice.SystemWS;
import com.belrero.czt.webservice.UserAdminWS;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportCenterActivity extends BaseActivity {

	/**
	 * The adapter indexes images by the same position, so every entry added here needs a matching
	 * entry in SupportCenterAdapter.images, or getView runs past that array.
	 */
	private String[] item = { "车务代办流程" };
	private ListView support_item;
	private VersionUpdate versionUpdate = null;
	private Dialog downloadDialog;
	/**
	 * Message codes for mHandler, posted by the download thread.
	 */
	private static final int DOWN_NOSDCARD = 0;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private ProgressBar mProgress;
	private TextView mProgressText;
	private String apkFilePath = "";
	private String tmpFilePath = "";
	private String apkUrl = "";
	private String downloadUrl = "";
	private String versionName = "";
	/**
	 * Set to true by the download dialog's cancel button or its cancel listener; the download loop
	 * checks it after each chunk is written.
	 */
	private boolean interceptFlag = false;
	private int progress;
	private String apkFileSize;
	private String tmpFileSize;
	private FeedbackAgent agent;
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * that thread and may touch the dialog and views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWN_UPDATE:
					// progress and tmpFileSize are written by the download thread just before it
					// sends this message.
					mProgress.setProgress(progress);
					mProgressText.setText(tmpFileSize + "/" + apkFileSize);
					break;
				case DOWN_OVER:
					downloadDialog.dismiss();
					installApk();
					break;
				case DOWN_NOSDCARD:
					downloadDialog.dismiss();
					Toast.makeText(SupportCenterActivity.this, "无法下载安装文件，请检查SD卡是否挂载", 3000).show();
					break;
			}
		};
	};

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Both file names embed versionName as returned by the server.
				String apkName = "CztApp_" + versionName + ".apk";
				String tmpApk = "CztApp_" + versionName + ".tmp";
				String storageState = Environment.getExternalStorageState();
				if (storageState.equals(Environment.MEDIA_MOUNTED)) {
					File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/com.gx.czt/update");
					if (!file.exists()) {
						file.mkdirs();
					}
					apkFilePath = file.getPath() + "/" + apkName;
					tmpFilePath = file.getPath() + "/" + tmpApk;
					if (file.isDirectory()) {
						FileUtil.deleteDirectory(file.getPath(), apkFilePath);
					}
				}
				// When storage is not mounted on a first attempt, the field still holds its
				// initial empty literal, so the else branch reports DOWN_NOSDCARD.
				if (apkFilePath != null && apkFilePath != "") {
					/* 若路径不为空则建立新文件并下载apk */
					File ApkFile = new File(apkFilePath);
					// An .apk already present from an earlier download is installed directly, with
					// no network request.
					if (!ApkFile.exists()) {
						File tmpFile = new File(tmpFilePath);
						// FileOutputStream truncates, so a .tmp left by a cancelled download is
						// overwritten from the start.
						FileOutputStream fos = new FileOutputStream(tmpFile);
						URL url = new URL(apkUrl);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						conn.connect();
						int length = conn.getContentLength();
						InputStream is = conn.getInputStream();
						BufferedInputStream bis = new BufferedInputStream(is);
						DecimalFormat df = new DecimalFormat("0.00");
						// Sizes are shown in MB with two decimals: a length of 5242880 gives
						// "5.00MB", and after 2621440 bytes the progress is 50 and tmpFileSize is
						// "2.50MB".
						apkFileSize = df.format((float) length / 1024 / 1024) + "MB";
						int count = 0;
						byte[] buf = new byte[1024];
						do {
							int numread = bis.read(buf);
							count += numread;
							tmpFileSize = df.format((float) count / 1024 / 1024) + "MB";
							progress = (int) (((float) count / length) * 100);
							mHandler.sendEmptyMessage(DOWN_UPDATE);
							// A read of zero or fewer bytes ends the download; only a successful
							// rename of .tmp to .apk sends DOWN_OVER.
							if (numread <= 0) {
								if (tmpFile.renameTo(ApkFile)) {
									mHandler.sendEmptyMessage(DOWN_OVER);
								}
								break;
							}
							fos.write(buf, 0, numread);
						} while (!interceptFlag);// 点击取消就停止下载
						bis.close();
						fos.close();
						is.close();
					} else {
						downloadDialog.dismiss();
						installApk();
					}
				} else {
					mHandler.sendEmptyMessage(DOWN_NOSDCARD);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.support_center);
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		init();
		setTitle("帮助中心");
	}

	@Override
	protected void onStart() {
		// 意见反馈
		agent = new com.umeng.fb.FeedbackAgent(this);
		agent.sync();
		super.onStart();
	}

	private void init() {
		support_item = (ListView) findViewById(R.id.support_item);
		SupportCenterAdapter<String> adapter = new SupportCenterAdapter<String>(this, 0, item);
		support_item.setAdapter(adapter);
		support_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				switch (position) {
					case 0:
						intent = new Intent(SupportCenterActivity.this, ViolationQueryActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						break;
				}
			}
		});
	}

	/**
	 * 显示版本更新对话框
	 */
	private void showUpdateDialog(Context mContext, String title, String msg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext).setTitle(title).setMessage(msg)
				.setPositiveButton("马上升级", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						showDownloadDialog();
						interceptFlag = false;
					}
				}).setNegativeButton("暂时不更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	class VersionUpdate extends AsyncTask<Void, Void, JSONObject> {
		/**
		 * Decides whether onPreExecute shows the checking dialog; onPostExecute closes the
		 * progress dialog in both cases.
		 */
		private boolean showprogress = false;

		public VersionUpdate(boolean showprogress) {
			this.showprogress = showprogress;
		}

		protected JSONObject doInBackground(Void... params) {
			return new UserAdminWS().versionUpdate();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (showprogress) {
				DialogHelper.showProgressDialog(SupportCenterActivity.this, "正在检测版本...");
			}
		}

		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			DialogHelper.closeProgressDialog();
			// A null result or a failed status leads only to the network toast.
			if (result != null && JsonUtil.GetJsonStatu(result)) {
				JSONObject decodedJsonObject = JsonUtil.GetJsonObject(result);
				System.out.print("");
				try {
					versionName = decodedJsonObject.getString("version");
					String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
					// Only a strictly newer server version shows the dialog; an equal or older one
					// shows the up-to-date toast.
					if (compareVersion(version, versionName) < 0) {
						apkUrl = decodedJsonObject.getString("addr");
						ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
						String networkEnvirentment = "";
						// The label stays empty when there is no active network or the type is
						// neither Wi-Fi nor mobile.
						if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
							if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
								networkEnvirentment = "WIFI";
							} else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
								networkEnvirentment = "非WIFI";
							}
						}
						showUpdateDialog(SupportCenterActivity.this, "当前网络环境[" + networkEnvirentment + "]", "版本有更新\n当前版本号为" + version
								+ "\n新版本号为" + decodedJsonObject.getString("version"));
					} else {
						SingleToast.show(SupportCenterActivity.this, "当前版本为最新版V" + version, Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(SupportCenterActivity.this, "网络不给力", 1000).show();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SupportCenterActivity.this);
		builder.setTitle("正在下载新版本");
		View v = LayoutInflater.from(this).inflate(R.layout.update_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		mProgressText = (TextView) v.findViewById(R.id.update_progress_text);
		builder.setView(v);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				interceptFlag = true;
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				interceptFlag = true;
			}
		});
		downloadDialog = builder.create();
		// Touches outside the dialog do not dismiss it, but Back still cancels it, and the cancel
		// listener then sets interceptFlag.
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
		// The download thread starts as soon as the dialog is shown.
		downloadApk();
	}

	private void downloadApk() {
		Thread downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	private void installApk() {
		File apkfile = new File(apkFilePath);
		if (!apkfile.exists()) {
			return;
		}
		// An archive that fails the check is deleted, so the exists check in the download runnable
		// cannot install it on a later attempt.
		if (!isSignedLikeThisApp(apkfile)) {
			apkfile.delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		finish();
	}

	private boolean isSignedLikeThisApp(File apkfile) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getPath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// getPackageArchiveInfo returns null for a file it cannot parse; a missing signature
			// array or another package name also fails the check.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			// Arrays.equals compares the Signature arrays element by element, in order.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Compares dotted versions part by part, as numbers where the parts are numbers. */
	public static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		// A missing part counts as "0": "1.2" against "1.2.0" gives 0, and "1.10" against "1.9" is
		// positive because 10 > 9.
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i] : "0";
			String y = i < pb.length ? pb[i] : "0";
			int c;
			try {
				c = Long.valueOf(x).compareTo(Long.valueOf(y));
			} catch (NumberFormatException e) {
				// Non-numeric parts fall back to string order: "2a" against "2b" is negative, and
				// "10" against "9b" is also negative because '1' sorts before '9'.
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	@Override
	public void finish() {
		super.finish();
		// Plays push_left_out as the exit animation with no enter animation; installApk also goes
		// through this override.
		overridePendingTransition(0, R.anim.push_left_out);
	}

	class SupportCenterAdapter<T> extends ArrayAdapter<T> {

		private int[] images = { R.drawable.icon_process };
		private int[] subcontent = { R.string.support_three };
		private String[] item = null;
		private Context mContext;

		@SuppressWarnings("unchecked")
		public SupportCenterAdapter(Context context, int textViewResourceId, T[] objects) {
			super(context, textViewResourceId, objects);
			mContext = context;
			// The cast requires the array to be a String[]; any other array type throws
			// ClassCastException here.
			item = (String[]) objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// The views of a new row are stored in a ViewHolder tag so that recycled rows skip the
			// findViewById lookups.
			if (convertView == null) {
				view = LayoutInflater.from(mContext).inflate(R.layout.support_item, null);
				ViewHolder holder = new ViewHolder();
				holder.title = (TextView) view.findViewById(R.id.item_name);
				holder.icon = (ImageView) view.findViewById(R.id.support_icon);
				view.setTag(holder);
			} else {
				view = convertView;
			}
			ViewHolder viewholder = (ViewHolder) view.getTag();
			viewholder.title.setText(item[position]);
			viewholder.icon.setImageResource(images[position]);
			//改变字体色
			viewholder.title.setTextColor(getResources().getColor(R.color.text_blue));
			

			return view;
		}

		class ViewHolder {
			TextView title;
			ImageView icon;
		}
	}

	private class feedbackTask extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			// Expects content, key and value in that order; with fewer than three arguments this
			// throws ArrayIndexOutOfBoundsException.
			String content = params[0];
			String key = params[1];
			String value = params[2];
			JSONObject result = new SystemWS().sendSuggestion(content, key, value);
			return JsonUtil.GetJsonStatu(result);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The outcome is only logged; nothing is shown to the user.
			Log.d("result", result.toString());
			super.onPostExecute(result);
		}
	}

}
