/*
 * Builds pay-on-behalf requests for a vehicle: a toll and fine lookup, and a bound-vehicle card
 * order. Both methods pack the vehicle fields into a JSONObject whose account fields are empty
 * strings. They wrap it under a MIS code through getAjaxParams and post it to the shared URL with
 * a new URSyncHttpClient. Each returns the parsed reply, or null if anything throws.
 */
package com.belrero.czt.webservice;

import com.belrero.czt.net.AjaxParams;
import com.belrero.czt.net.URSyncHttpClient;

import org.json.JSONObject;

/**
 * 手机代缴费
 */
public class MobilePayWS extends WebServiceBase {
	
	/**
	 * 查询罚单(计费方式  以车架号后6位和车牌号为主)
	 * @param mobile
	 * @param cartype
	 * 号牌类型
	 * @param carno
	 * 车牌号
	 * @param rackno
	 * 车架号后6位
	 * @param engine
	 * 发动机号码
	 * @param sms_area
	 * 收费标准 0-未找到  1-散客  2-车行
	 * 所属地区（上海市浙A;张家港市(苏E);太仓市(苏E);昆山市苏E;吴江市(苏E);无锡市(苏B);江苏省(苏L);）
	 * @param class_no
	 * 类别 0-对所在地区车辆收费；1-对外地车收费
	 * @param paytype
	 * 缴费类型  1-通行费  2-罚款  3-二者都缴
	 * @return
	 */
	public JSONObject mobilepay(String mobile, String cartype, String carno,
			String rackno, String engine, String sms_area, String class_no,
			String paytype) {
		JSONObject result = null;
		try {
			JSONObject param = new JSONObject();
			param.put("uacc", "");
			param.put("upwd", "");
			param.put("mobile", mobile);
			param.put("cartype", cartype);
			param.put("carno", carno);
			param.put("rackno", rackno);
			param.put("engine", engine);
			param.put("sms_area", sms_area);
			param.put("class_no", class_no);
			// The paytype argument is sent under the key pay_type; per the Javadoc 1 is toll, 2 is
			// fine and 3 is both.
			param.put("pay_type", paytype);
			AjaxParams params = getAjaxParams("MIS-156", param);
			
			URSyncHttpClient httpClient = new URSyncHttpClient();
			result = httpClient.postToJson(URL, params);
		} catch (Exception e) {
			
		}
		return result;
	}

	/**
	 * 绑定车辆并生成充值卡订单
	 * @param mobile
	 * @param cartype
	 * @param carno
	 * @param rackno
	 * @param engine
	 * @param sms_area  
	 * @param card_no
	 * @param card_password
	 * 所属地区：上海市（上海市）、浙江号段（浙江省）、张家港、昆山、吴江、江苏号段（张家港市、昆山市、吴江市、江苏省）
	 * @return
	 */
	public JSONObject orderVipCard(String mobile, String cartype, String carno,
			String rackno, String engine, String sms_area, String card_no,String card_password) {
		JSONObject result = null;
		try {
			JSONObject param = new JSONObject();
			param.put("uacc", "");
			param.put("upwd", "");
			param.put("mobile", mobile);
			param.put("cartype", cartype);
			param.put("carno", carno);
			param.put("rackno", rackno);
			param.put("engine", engine);
			param.put("sms_area", sms_area); 
			// Card credentials are nested, not flat: card_no "A" and card_password "B" yield
			// vip_card {"card_no":"A","card_pwd":"B"}, so the password travels under card_pwd.
			JSONObject card = new JSONObject();
			card.put("card_no", card_no);
			card.put("card_pwd", card_password);
			param.put("vip_card", card);
			AjaxParams params = getAjaxParams("MIS-161", param);
			
			URSyncHttpClient httpClient = new URSyncHttpClient();
			result = httpClient.postToJson(URL, params);
		} catch (Exception e) {
			
		}
		return result;
	}
}
