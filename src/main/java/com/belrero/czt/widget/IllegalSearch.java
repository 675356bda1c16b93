/*
 * The button starts a background task that gets a token with the client account and then posts the
 * car details together with that token. On success it parses peccancyInfos into PeccancyInfoModel
 * objects. Every failure comes back as a message string and is shown as a toast. A non-empty list
 * is sent as a com.czt.sendstep broadcast that also carries the form values, for whatever receiver
 * shows the next step.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.R;
import com.belrero.czt.model.PeccancyInfoModel;
import com.belrero.czt.util.HttpConnectUtil;
import com.belrero.czt.webservice.WebServiceBase;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/** The agency's search step: a car's violations queried live (token, then INFO_URL), on to step 2. */
public class IllegalSearch extends LinearLayout {
	/**
	 * Server codes for the car type, looked up by the spinner's selected position, so the cartypes
	 * array must list its types in this same order and have at most four entries.
	 */
	private static final String[] TYPES = {"1", "2", "3", "5"};
	private EditText etcarno, etchejia, etfadong, etmobile;
	private Spinner sptype;

	public IllegalSearch(Context context) {
		this(context, null);
	}

	public IllegalSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.illegalsearch, this, true);
		etcarno = (EditText) findViewById(R.id.et_search_carno);
		etchejia = (EditText) findViewById(R.id.et_search_chejia);
		etfadong = (EditText) findViewById(R.id.et_search_fadong);
		etmobile = (EditText) findViewById(R.id.et_search_mobile);
		sptype = (Spinner) findViewById(R.id.sp_search_cartype);
		sptype.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.cartypes)));
		findViewById(R.id.btn_search).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the plate is required and trimmed; frame and engine numbers go untrimmed
				// and may be empty. The mobile field is not passed to the task and is read later,
				// in onPostExecute.
				if ("".equals(etcarno.getText().toString().trim())) etcarno.setError("请输入车牌号");
				else new SearchTask().execute(etcarno.getText().toString().trim(), TYPES[sptype.getSelectedItemPosition()],
						etchejia.getText().toString(), etfadong.getText().toString());
			}
		});
	}

	private class SearchTask extends AsyncTask<String, Void, Object> {
		/**
		 * The task's arguments, kept so onPostExecute can put them into the broadcast; set in
		 * doInBackground, which always runs before onPostExecute.
		 */
		private String[] form;

		@Override
		protected Object doInBackground(String... params) {
			form = params;
			try {
				JSONObject token = new JSONObject();
				token.put("account", WebServiceBase.tokenIdCount);
				token.put("password", WebServiceBase.tokenIdPSW);
				token.put("accountType", "2");
				JSONObject tokenResult = new JSONObject(HttpConnectUtil.getHttpClient(getContext())
						.postToJson(WebServiceBase.TOKENID_URL, token.toString()));
				// The token step must return code 0. Otherwise its desc, or a general failure
				// text, is returned and the violation query is not sent.
				if (tokenResult.getInt("code") != 0) return tokenResult.optString("desc", "操作失败");
				JSONObject info = new JSONObject();
				info.put("plateNumber", params[0]);
				info.put("plateNumberType", params[1]);
				info.put("carFrameNum", params[2]);
				info.put("engineNumber", params[3]);
				info.put("tokenId", tokenResult.getString("tokenId"));
				JSONObject result = new JSONObject(HttpConnectUtil.getHttpClient(getContext()).postToJson(
						WebServiceBase.INFO_URL, toUnicode(info.toString(), false).replaceAll("\\\\:", ":")));
				if (result.getInt("code") != 0) return result.optString("desc", "操作失败");
				// The anonymous TypeToken subclass keeps the ArrayList<PeccancyInfoModel> type at
				// runtime, so Gson builds model objects and not plain maps.
				return new Gson().fromJson(result.getString("peccancyInfos"), new TypeToken<ArrayList<PeccancyInfoModel>>() {
				}.getType());
			} catch (Exception e) {
				// Any exception, such as a reply that is not JSON or lacks code, tokenId or
				// peccancyInfos, ends as this message.
				return "网络返回数据错误";
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			// A String is a message to show. Otherwise the result is the list, and an empty list
			// is reported as no violations instead of moving on.
			if (result instanceof String || ((ArrayList<?>) result).isEmpty()) {
				Toast.makeText(getContext(), result instanceof String ? (String) result : "无违章信息", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent("com.czt.sendstep");
			intent.putExtra("step", "2");
			intent.putExtra("carno", form[0]);
			intent.putExtra("cartype", form[1]);
			intent.putExtra("chejia", form[2]);
			intent.putExtra("fadong", form[3]);
			// The mobile number is read when the task finishes, so an edit made while the task ran
			// is sent.
			intent.putExtra("mobile", etmobile.getText().toString());
			// ArrayList is Serializable, so the whole result list travels in the broadcast.
			intent.putExtra("searchlist", (Serializable) result);
			getContext().sendBroadcast(intent);
		}
	}

	/** Non-ASCII characters as \\uXXXX, ':' as "\\:" and, when asked, spaces as "\\ ". */
	public static String toUnicode(String s, boolean escapeSpace) {
		StringBuilder out = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c > 0x7e) out.append(String.format("\\u%04x", (int) c));
			else if (c == ':' || (c == ' ' && escapeSpace)) out.append('\\').append(c);
			else out.append(c);
		}
		return out.toString();
	}
}
