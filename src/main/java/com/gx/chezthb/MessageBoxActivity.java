/*
 * Shows the message inbox: it clears the stored "hasmessage" flag, loads messages from the local
 * MESSAGEBOX table on a worker thread, and lists them oldest first. The worker thread posts the
 * loaded rows back through mHandler, which appends them to the list the adapter reads and scrolls
 * to the end. The activity and MyAdapter share one list instance, so only appending and notifying
 * is needed to refresh. An image is shown in place of the list while the list is empty.
 */
package com.gx.chezthb;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.MessageBoxMDL;
import com.belrero.czt.sqlserver.MessageBoxDAL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息盒子
 */
public class MessageBoxActivity extends BaseActivity {

	private ListView lv;
	private MyAdapter mAdapter;
	private List<MessageBoxMDL> dataSource;// 要展示的数据集合
	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and can
	 * touch the views that the loader thread cannot.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 2) {
				// Appends rather than replaces; what == 2 is the only code the loader thread
				// sends.
				dataSource.addAll((List<MessageBoxMDL>) msg.obj);
				mAdapter.notifyDataSetChanged();
				lv.setSelection(mAdapter.getCount()); // 设置列表始终跳到最后一项
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.activity_message_box);
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();

		setTitle("我的消息");
		SharedPreferences spf = getSharedPreferences("cztconfig",
				android.content.Context.MODE_PRIVATE);
		// Opening this screen counts as reading the messages, so the unread flag in the
		// "cztconfig" preferences is reset.
		spf.edit().putBoolean("hasmessage", false).commit();

		dataSource = new ArrayList<MessageBoxMDL>();
		// The adapter keeps this same list reference, so the handler's addAll is what the adapter
		// then shows.
		mAdapter = new MyAdapter(this, dataSource);
		lv = (ListView) findViewById(R.id.message_box);
		ImageView empty = new ImageView(this);
		empty.setImageDrawable(getResources().getDrawable(
				R.drawable.bg_messagebox_blank));
		empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		((ViewGroup) lv.getParent()).addView(empty);
		lv.setEmptyView(empty);
		lv.setAdapter(mAdapter);
		// 根据登录的UID进行检索
		String sqlString;
		// A logged-in user with an id sees only rows for that USERID; anyone else sees only rows
		// with BIG_ID 2.
		if (CurrApplication.getInstance().Login && CurrApplication.getInstance().User.getId() != null) {
			sqlString = "select * from MESSAGEBOX WHERE USERID="
					+ CurrApplication.getInstance().User.getId()
					+ " ORDER BY CREATE_TIME ASC";
		} else {
			sqlString = "select * from MESSAGEBOX where BIG_ID=2 ORDER BY CREATE_TIME ASC";
		}
		// A copy is made because the anonymous Runnable can only capture a final local.
		final String finalSqlString = sqlString;
		// The database read runs off the main thread; its result reaches the UI only through
		// mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				MessageBoxDAL mDAL = new MessageBoxDAL(MessageBoxActivity.this);
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = mDAL.getAllMessageBox(finalSqlString);
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(MessageBoxActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(MessageBoxActivity.this);

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void btnLeftClick() {
		finish();
	}

	static class MyAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<MessageBoxMDL> dataSource;// 要展示的数据集合
		private Context mContext;

		public MyAdapter(Context context, List<MessageBoxMDL> dataSource) {
			super();

			mContext = context;
			this.dataSource = dataSource;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return dataSource.size();
		}

		@Override
		public Object getItem(int position) {
			return dataSource.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// New rows are inflated once and their three TextViews cached in a ViewHolder tag, so
			// recycled rows skip the findViewById lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_message_box, null);
				viewHolder.time = (TextView) convertView
						.findViewById(R.id.time);
				viewHolder.week = (TextView) convertView
						.findViewById(R.id.week);
				viewHolder.content = (TextView) convertView
						.findViewById(R.id.list_item);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			MessageBoxMDL item = (MessageBoxMDL) getItem(position);
			viewHolder.time.setText(getTime(item.getCreate_time()));
			viewHolder.week.setText(getWeek(item.getCreate_time()));
			// Rows whose big id is not "2" hold HTML and are rendered through Html.fromHtml. Rows
			// with "2" are shown as plain text, falling back to the title when the content is
			// empty.
			if (!item.getBig_id().equals("2")) {
				viewHolder.content
						.setText(Html.fromHtml(item.getContent()));
			} else {
				if (item.getContent().equals("")) {
					viewHolder.content.setText(item.getTitle());
				} else {
					viewHolder.content.setText(item.getContent());
				}
			}
			return convertView;
		}

		static String[] froms = { "资讯", "全省短信", "地区短信", "违章提醒", "违章代办" };

		static class ViewHolder {
			TextView time;
			TextView week;
			TextView content;

		}

		/**
		 * Parses a "yyyy-MM-dd HH:mm:ss" stamp and keeps only the "yyyy-MM-dd" part; any parse
		 * failure is logged and yields an empty string.
		 */
		private String getTime(String time) {
			String s = "";
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
				Date date = sdf.parse(time);
				s = sdf2.format(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;

		}

		/**
		 * Same parsing as getTime, but formats with "E", the short weekday name in the default
		 * locale; on failure it returns an empty string.
		 */
		private String getWeek(String time) {
			String s = "";
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat sdf2 = new SimpleDateFormat("E");
				Date date = sdf.parse(time);
				s = sdf2.format(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;
		}
	}

}
