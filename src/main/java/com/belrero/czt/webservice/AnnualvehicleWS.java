/*
 * Wraps the annual vehicle inspection requests: inspection lookup, station lists, booking and
 * order creation, and inspection history. Every method builds a parameter set and posts it with a
 * new URSyncHttpClient. It returns the parsed JSON reply, or null when any step throws. Two
 * request styles coexist. The first three methods put fields straight into getAjaxParams() and
 * post to a path-specific URL from GetMethodURLByFunCode. The later ones pack fields into a
 * JSONObject, wrap it under a MIS code through getAjaxParams(code, param) and post to the shared
 * URL inherited from WebServiceBase. No field of this class is written, so the methods can be
 * called in any order.
 */
package com.belrero.czt.webservice;

import com.belrero.czt.common.MD5Helper;
import com.belrero.czt.net.AjaxParams;
import com.belrero.czt.net.URSyncHttpClient;

import org.json.JSONObject;

/**
 * 年检
 */
public class AnnualvehicleWS extends WebServiceBase 
{
	/**
	 * 查询年检信息
	 * @param username
	 * @param password
	 * @param cartype
	 * 号牌类型
	 * @param cartype2
	 * 号牌种类
	 * @param carno
	 * 车牌号码
	 * @param rackno
	 * 车架号
	 * @param issedan
	 * 车辆类型 0客车 1货车
	 * @return
	 */
	public JSONObject queryAnnualInfo(String username, String password,String cartype,String cartype2,String carno,
			                   String rackno,String issedan)
	{
		// Stays null unless postToJson returns normally, so a null return covers every failure
		// while building or sending; callers must check for null before reading the reply.
		JSONObject result = null;
		try
		{
			AjaxParams params=getAjaxParams();
			// Path-style endpoint: the function path selects the URL, and each argument becomes
			// its own form entry instead of going inside a wrapped JSON body.
			String strUrl = GetMethodURLByFunCode("annualvehicle/queryAnnualInfo");
			params.put("username", username);
			// The password is forwarded exactly as passed, with no MD5 step, unlike
			// HistoryAnnualInfo which hashes it before sending.
			params.put("password",password);
			params.put("cartype", cartype);
			params.put("cartype2", cartype2);
			params.put("carno", carno);
			params.put("rackno", rackno);
			params.put("issedan", issedan);
			
			// A new client is created for every request rather than kept in a field.
			URSyncHttpClient httpClient=new URSyncHttpClient();
			result=httpClient.postToJson(strUrl, params);
		}catch(Exception ex)
		{
			
		}
		return result;
	}
	
	/**
	 * 查询所有年检站列表
	 * @param username
	 * @param password
	 * @return
	 */
	public JSONObject queryStationList(String username,String password)
	{
		// Path-style counterpart of checkedStationList; this one sends the caller's username and
		// password as given, while checkedStationList sends empty account fields under MIS-213.
		JSONObject result = null;
		try
		{
			AjaxParams params=getAjaxParams();
			String strUrl = GetMethodURLByFunCode("annualvehicle/queryStationList");
			params.put("username", username);
			params.put("password",password);
			
			URSyncHttpClient httpClient=new URSyncHttpClient();
			result=httpClient.postToJson(strUrl, params);
		}catch(Exception ex)
		{
			
		}
		return result;
	}
	
	/**
	 * Submits a booking through the path-style endpoint, forwarding all twenty-one arguments
	 * one-to-one as form fields under their own names.
	 */
	public JSONObject requestAnnualVehicle(String username, String password,
			                               String client,String mobile,String cartype,String cartype2,
			                               String carno,String rackno,String issedan,String iscompany,
			                               String addr,String checkdate,String registerdate,String systemtrace,
			                               String bookdate,String bookhour,String stationid,String fee1,
			                               String fee2,String isbook,String isMember)
	{
		JSONObject result = null;
		try
		{
			AjaxParams params=getAjaxParams();
			String strUrl = GetMethodURLByFunCode("annualvehicle/requestAnnualVehicle");
			params.put("username", username);
			params.put("password",password);
			params.put("client", client);
			params.put("mobile", mobile);
			params.put("cartype", cartype);
			params.put("cartype2", cartype2);
			params.put("carno", carno);
			params.put("rackno", rackno);
			params.put("issedan", issedan);
			params.put("iscompany", iscompany);
			params.put("addr", addr);
			params.put("checkdate", checkdate);
			params.put("registerdate", registerdate);
			params.put("systemtrace", systemtrace);
			params.put("bookdate", bookdate);
			params.put("bookhour", bookhour);
			params.put("stationid", stationid);
			params.put("fee1", fee1);
			params.put("fee2", fee2);
			params.put("isbook", isbook);
			// The key is lowercase ismember although the parameter is isMember; only the key
			// reaches the server, so this spelling must match what the endpoint reads.
			params.put("ismember", isMember);

			URSyncHttpClient httpClient=new URSyncHttpClient();
			result=httpClient.postToJson(strUrl, params);
		}catch(Exception ex)
		{
			
		}
		return result;
	}

	/**
	 * 获取历史年检信息
	 * @param uacc
	 * @param upwd
	 * @param tag
	 * @return
	 */
	public JSONObject HistoryAnnualInfo(String uacc,String upwd,String tag)
	{
		JSONObject result = null;
		try
    	{
			// Unlike the path-style methods, fields go into a JSON object that getAjaxParams wraps
			// together with the MIS-115 code.
			JSONObject param=new JSONObject();
            param.put("uacc", uacc);
            // Only the password is hashed, and the digest goes exactly as GetMD5 returns it,
            // without the toLowerCase that UserAdminWS applies, so its letter case depends on
            // MD5Helper.
            param.put("upwd", MD5Helper.GetMD5(upwd));
            param.put("tag", tag);

	        AjaxParams params = getAjaxParams("MIS-115",param);
	        URSyncHttpClient httpClient = new URSyncHttpClient();
            // URL is the shared endpoint from WebServiceBase; the code inside the wrapped params,
            // not the URL, selects the operation.
            result=httpClient.postToJson(URL, params);
    	}
    	catch (Exception ex) {
    		
    	}
		return result;
	}

	/**
	 * 年检提交验证并生成订单
	 * @param carno
	 * @param carType
	 * @param carType2
	 * @param lastSix
	 * @param is_sedan 1为小型车， 0表示大型车
	 */
	public JSONObject annualCheckedOrder(String carno,String carType,String carType2,String lastSix,String is_sedan){
		JSONObject result = null;
		try {
			JSONObject param = new JSONObject();
			// The account fields are always sent as empty strings here; only the vehicle arguments
			// come from the caller.
			param.put("uacc", "");
			param.put("upwd", "");
			param.put("cartype", carType);
			param.put("cartype2", carType2);
			param.put("carno", carno);
			// lastSix is sent under the rackno key, the same key queryAnnualInfo fills from its
			// rackno argument.
			param.put("rackno", lastSix);
			// Uses the snake_case key is_sedan, while the path-style calls send issedan.
			param.put("is_sedan", is_sedan);
			AjaxParams params = getAjaxParams("MIS-211", param);
			URSyncHttpClient httpClient = new URSyncHttpClient();
			result = httpClient.postToJson(URL, params);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 年检站列表
	 * @return
	 */
	public JSONObject checkedStationList(){
		JSONObject result = null;
		try {
			JSONObject param = new JSONObject();
			param.put("uacc", "");
			param.put("upwd", "");
			// With no arguments, the request holds only the MIS-213 code and the two empty account
			// fields.
			AjaxParams params = getAjaxParams("MIS-213", param);
			URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
		} catch (Exception e) {
			
		}
		return result;
	}


	/**
	 * 年检预约
	 * @param client
	 * @param mobile
	 * @param cartype
	 * @param cartype2
	 * @param carno
	 * @param lastsix
	 * @param is_sedan
	 * @param is_company
	 * @param addr
	 * @param check_date
	 * @param register_date
	 * @param is_member
	 * @param system_trace
	 * @param book_date
	 * @param book_hour
	 * @param station_id
	 * @param fee1
	 * @param fee2
	 * @return
	 */
	public JSONObject annualVerificationOrder(String client, String mobile,
			String cartype, String cartype2, String carno, String lastsix,
			String is_sedan, String is_company, String addr, String check_date,
			String register_date, String is_member, String system_trace,
			String book_date, String book_hour, String station_id,
			String fee1, String fee2) {
		JSONObject result = null;
		try {
			// Same wrapped-JSON style as annualCheckedOrder, carrying the booking fields of
			// requestAnnualVehicle under snake_case keys such as check_date and station_id.
			JSONObject param = new JSONObject();
			param.put("uacc", "");
			param.put("upwd", "");
			param.put("client", client);
			param.put("mobile", mobile);
			param.put("cartype", cartype);
			param.put("cartype2", cartype2);
			param.put("carno", carno);
			// As in annualCheckedOrder, lastsix travels under the rackno key.
			param.put("rackno", lastsix);
			param.put("is_sedan", is_sedan);
			param.put("is_company", is_company);
			param.put("addr", addr);
			param.put("check_date", check_date);
			param.put("register_date", register_date);
			param.put("is_member", is_member);
			param.put("system_trace", system_trace);
			param.put("book_date", book_date);
			param.put("book_hour", book_hour);
			param.put("station_id", station_id);
			param.put("fee1", fee1);
			param.put("fee2", fee2);
			// is_book is fixed to "0" whatever the caller wants; requestAnnualVehicle instead
			// takes isbook from its caller.
			param.put("is_book", "0");
			AjaxParams params = getAjaxParams("MIS-212", param);
			URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
		} catch (Exception e) {
			
		}
		return result;
	}
}
