/*
 * Loads one message by id from UserAdminWS in the background, then shows its title, the time
 * passed in by the intent, and its HTML content in a WebView. A rightward fling on the content
 * closes the screen. The message id list held by the application gives this message's position,
 * and nextmessage uses that position to step forward and load the next id.
 */
package com.gx.chezthb;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.UserAdminWS;
import com.belrero.inject.InjectView;

import java.util.List;

import org.json.JSONObject;

public class EventDetailsActivity extends BaseActivity implements View.OnTouchListener,
		GestureDetector.OnGestureListener {
	/**
	 * Thresholds for onFling: distance in pixels and speed in pixels per second along x.
	 */
	private static final int FLING_MIN_DISTANCE = 150;
	private static final int FLING_MIN_VELOCITY = 300;

	@InjectView(id = R.id.tv13813title)
	TextView tvtitle;

	@InjectView(id = R.id.tv13813content)
	WebView webcontent;
	/**
	 * Created with this activity as its listener; it only receives touches made on the WebView,
	 * through onTouch.
	 */
	GestureDetector detector;
	@InjectView(id = R.id.progressBar1)
	ProgressBar laodBar;
	TextView tvTime;
	String msg_id = "";
	List<String> messages;
	private int position = 0;
	String time="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.eventslayout);
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		setTitle("详情");
		detector = new GestureDetector(this);
		tvTime = (TextView) findViewById(R.id.tv_time);
		msg_id = getIntent().getStringExtra("msg_id");
		time=getIntent().getStringExtra("time");
		webcontent.setOnTouchListener(this);
		webcontent.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				laodBar.setVisibility(View.GONE);
			}

		});
		messages = CurrApplication.getInstance().messages;

		if (messages != null && messages.size() > 0) {
			// indexOf gives -1 if msg_id is not in the list.
			position = messages.indexOf(msg_id);
		}
		// A null or empty id shows a toast and loads nothing.
		if (msg_id != null && !"".equals(msg_id)) {
			new MessageTask().execute(msg_id);
		} else {
			Toast.makeText(EventDetailsActivity.this, "没有要显示的内容", Toast.LENGTH_SHORT).show();

		}
	}

	private void nextmessage() {
		// Steps forward while not on the last id; from the last one it closes the screen instead.
		if (messages != null && messages.size() > 0 && position < messages.size() - 1) {
			position++;

			new MessageTask().execute(messages.get(position));
		} else {
			finish();
			overridePendingTransition(0, R.anim.base_push_left_out);
		}
	}

	private void previousmessage() {
		finish();
		overridePendingTransition(0, R.anim.base_push_right_out);

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Example: a drag from x=100 to x=300 moves 200 > 150, and with a horizontal speed above
		// 300 the screen closes. Leftward drags never trigger this.
		if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			previousmessage();

		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public void finish() {
		// Every close, including previousmessage's, uses the right-out animation set here.
		super.finish();
		overridePendingTransition(0, R.anim.base_push_right_out);
	}

	class MessageTask extends AsyncTask<String, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			// Runs off the UI thread; params[0] is the message id.
			return new UserAdminWS().readAMessage(params[0]);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// On null nothing is shown, and the progress bar stays visible because only
			// onPageFinished hides it.
			if (result != null) {
				JSONObject event = JsonUtil.GetJsonObject(result);

				String title = JsonUtil.GetString(event, "title");
				String context = JsonUtil.GetString(event, "content");
				tvtitle.setText(title);
				tvTime.setText(time);
				// The HTML string is loaded directly with about:blank as its base URL.
				webcontent.loadDataWithBaseURL("about:blank", context,
						"text/html", "utf-8", "");
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}

}
