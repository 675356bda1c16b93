/*
 * Fetches traffic violation data for each car held in the shared CurrApplication. requestTokenId
 * first logs in for a token. For every bean in app.list it then sets that token, posts the bean as
 * JSON to NEW_INFO_URL, and stores replies with code 0 in app.map under the plate number. Every
 * call here blocks until its reply arrives.
 */
package com.czt.obd.tools;

import android.content.Context;

import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.IllegalBean;
import com.belrero.czt.webservice.WebServiceBase;
import com.czt.obd.data.WzRequestDataBean;
import com.google.gson.Gson;

import org.json.JSONObject;

/** Violation queries of the logged-in user's cars. */
public class IilegalSearchToos {
	public IilegalSearchToos(Context context) {
	}

	/** Gets a token, then queries each car of CurrApplication.list and keeps the result in CurrApplication.map by plate. */
	public void requestTokenId(String url) {
		try {
			JSONObject token = new JSONObject(OtherNewInterfaceTools.post(url, "account", WebServiceBase.tokenIdCount,
					"password", WebServiceBase.tokenIdPSW, "accountType", 1));
			// A non-zero code stops before any car is queried. An exception anywhere, including an
			// unparseable reply for one car, abandons the remaining cars but keeps entries already
			// stored.
			if (token.getInt("code") != 0) return;
			CurrApplication app = CurrApplication.getInstance();
			for (WzRequestDataBean bean : app.list) {
				bean.setTokenId(token.getString("tokenId"));
				String result = HttpPostUtils.requestSeverUseJson(WebServiceBase.NEW_INFO_URL, new Gson().toJson(bean));
				IllegalBean illegal = new Gson().fromJson(result, IllegalBean.class);
				if (illegal != null && illegal.getCode() == 0) app.map.put(bean.getPlateNumber(), illegal);
			}
		} catch (Exception e) {
		}
	}
}
