/*
 * Shows a status line while an AsyncTask fetches the server's version info, then compares it with
 * the installed versionName. When compareVersion returns a negative value, a dialog offers to
 * start UpdateThread with the reply's addr field; otherwise the status line shows the current
 * version. The network call runs on a background thread, and every view update happens in
 * onPostExecute on the UI thread.
 */
package com.belrero.czt.test.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.gx.chezthb.SupportCenterActivity;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.UserAdminWS;

import org.json.JSONObject;

/** Checks the server's version (MIS-000-02) and offers to download a newer one. */
public class CheckUpdateActivity extends Activity {
	private TextView tvCheckUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_update);
		tvCheckUpdate = (TextView) findViewById(R.id.tv_check_update);
		tvCheckUpdate.setText("正在检测版本...");
		new VersionUpdate().execute();
	}

	class VersionUpdate extends AsyncTask<Void, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(Void... params) {
			return new UserAdminWS().versionUpdate();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// A null reply, or any res.st other than "0" (see JsonUtil.GetJsonStatu), is reported
			// as a network failure.
			if (result == null || !JsonUtil.GetJsonStatu(result)) {
				tvCheckUpdate.setText("网络不给力");
				return;
			}
			try {
				// If version is missing, getString throws and the outer catch leaves the initial
				// status text on screen.
				final JSONObject data = JsonUtil.GetJsonObject(result);
				final String newVersion = data.getString("version");
				String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				// A negative result opens the update dialog; zero or a positive result shows the
				// current-version message.
				if (SupportCenterActivity.compareVersion(version, newVersion) < 0) {
					tvCheckUpdate.setText("有新版本更新\n当前版本号:" + version + "\n更新版本号:" + newVersion);
					// The dialog reuses the status text as its message, so both show the same two
					// version numbers.
					new AlertDialog.Builder(CheckUpdateActivity.this).setTitle("版本更新")
							.setMessage(tvCheckUpdate.getText())
							.setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									try {
										// addr is read only when the user confirms; if it is
										// missing, the exception is caught here and no download
										// starts.
										new UpdateThread(CheckUpdateActivity.this, data.getString("addr"), newVersion).start();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).setNegativeButton("下次再说", null).show();
				} else {
					tvCheckUpdate.setText("当前版本为最新版V" + version);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
