/*
 * Account and user-service requests: SMS verification, registration, login, password change and
 * reset, profile update, version check, violation queries, reminders, banners and messages. Each
 * method fills a JSONObject led by the account pair uacc and upwd and wraps it with a MIS code
 * through getAjaxParams, or getVersionAjaxParams for the version check. It posts to the shared URL
 * with a new URSyncHttpClient and returns the parsed JSON, or null when any step throws. Password
 * handling differs: most methods hash with GetMD5 and lowercase, one hashes without lowercasing,
 * and a few forward the password untouched.
 */
package com.belrero.czt.webservice;

import android.util.Log;

import com.belrero.czt.common.MD5Helper;
import com.belrero.czt.net.AjaxParams;
import com.belrero.czt.net.URSyncHttpClient;

import org.json.JSONObject;

public class UserAdminWS extends WebServiceBase {
    /**
     * 发送验证码入库 用户自行注册账号
     *
     * @param mobile
     * @param appid  0 汽车通 1拥堵通
     * @return
     */
    public JSONObject userRegisterSendSms(String mobile, String appid) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", "");
            param.put("upwd", "");
            // Per the Javadoc, appid selects between two apps with 0 and 1; email is always sent
            // empty, leaving mobile and app_id as the only caller-supplied fields.
            param.put("app_id", appid);
            param.put("mobile", mobile);
            param.put("email", "");
            AjaxParams params = getAjaxParams("MIS-137", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 检测验证码
     *
     * @param mobile
     * @param appid
     * @param smscode
     * @return
     */
    public JSONObject checkSmsCode(String mobile, String appid, String smscode) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", "");
            param.put("upwd", "");
            param.put("app_id", appid);
            param.put("mobile", mobile);
            // Mirrors userRegisterSendSms field for field and adds smscode, but posts under
            // MIS-107 instead of MIS-137.
            param.put("smscode", smscode);
            param.put("email", "");
            AjaxParams params = getAjaxParams("MIS-107", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * 用户注册
     *
     * @param mobile
     * @param email
     * @param password 要加密
     * @return
     */
    public JSONObject userRegister(String mobile, String password, String email) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", "");
            param.put("upwd", "");
            param.put("mobile", mobile);
            // Hashed and lowercased here, so the caller passes the plain password, and the same
            // text produces the same upwd that userLogin later sends.
            param.put("password", MD5Helper.GetMD5(password).toLowerCase());
            param.put("email", email);
            AjaxParams params = getAjaxParams("MIS-146", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * 车主用户注册
     *
     * @param mobile
     * @param email
     * @param password 要加密
     * @return
     */
    public JSONObject newUserRegister(String mobile, String password, String carno, String cartype, String email) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", "");
            param.put("upwd", "");
            // Same request as userRegister under MIS-154, with carno and cartype added.
            param.put("carno", carno);
            param.put("cartype", cartype);
            param.put("mobile", mobile);
            param.put("password", MD5Helper.GetMD5(password).toLowerCase());
            param.put("email", email);
            AjaxParams params = getAjaxParams("MIS-154", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * 用户登录
     */
    public JSONObject userLogin(String username, String password) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", username);
            // Login puts the credentials in the account fields themselves. The password is hashed
            // and lowercased, the same form that updateUserInfo, getInfoByMobile and the
            // seven-argument queryMessageList rebuild from a plain password.
            param.put("upwd", MD5Helper.GetMD5(password).toLowerCase());
            AjaxParams params = getAjaxParams("MIS-143", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
            Log.d("", "");
        } catch (Exception ex) {
            // Clearing result means any throw after postToJson has returned still yields null
            // rather than the reply already received.
            result = null;
        }

        return result;
    }

    /**
     * 修改用户密码
     *
     * @param username
     * @param password
     * @param newpassword
     * @return
     */
    public JSONObject changeUserPassword(String username, String password, String newpassword) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", username);
            // Both the old and new passwords are hashed and lowercased; modifiedPassword posts the
            // same MIS-133 code but forwards both values untouched.
            param.put("upwd", MD5Helper.GetMD5(password).toLowerCase());
            param.put("new_upwd", MD5Helper.GetMD5(newpassword).toLowerCase());
            AjaxParams params = getAjaxParams("MIS-133", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
        } catch (Exception ex) {

        }

        return result;
    }

    /**
     * 重置用户密码
     *
     * @param mobile
     * @param email
     * @param newpassword
     * @return
     */
    public JSONObject resetUserPassword(String mobile, String email, String newpassword) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", "");
            param.put("upwd", "");
            // The reset names the user by mobile and email while the account fields stay empty.
            param.put("mobile", mobile);
            param.put("email", email);
            // Hashed but not lowercased, unlike the other hashing calls in this class, so the
            // digest's case is whatever GetMD5 returns.
            param.put("newpassword", MD5Helper.GetMD5(newpassword));

            AjaxParams params = getAjaxParams("MIS-108", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
        } catch (Exception ex) {

        }

        return result;
    }

    /**
     * 修改用户信息，有可能只是修改用户头像，其他个人信息也修改
     *
     * @param sex
     * @param email
     * @param idcard
     * @param addr
     * @param postno
     * @return
     */
    public JSONObject updateUserInfo(String username, String password, String client, String pic, String sex, String email, String idcard, String addr, String postno) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            // Every profile field is put on each call, whichever ones the caller actually changed.
            param.put("uacc", username);
            param.put("upwd", MD5Helper.GetMD5(password).toLowerCase());
            param.put("client", client);
            param.put("pic", pic);
            param.put("sex", sex);
            param.put("email", email);
            param.put("idcard", idcard);
            param.put("addr", addr);
            param.put("postno", postno);
            AjaxParams params = getAjaxParams("MIS-110", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
        } catch (Exception ex) {

        }

        return result;
    }

    /**
     * 版本更新接口
     *
     * @return
     */
    public JSONObject versionUpdate() {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", "");
            param.put("upwd", "");
            // The only request built with getVersionAjaxParams instead of getAjaxParams.
            AjaxParams params = getVersionAjaxParams("MIS-000-02", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * 根据手机号查询交管信息
     *
     * @return
     */
    public JSONObject getInfoByMobile(String uacc, String upwd) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", uacc);
            // upwd is hashed here, so callers pass the plain password as they do for userLogin.
            param.put("upwd", MD5Helper.GetMD5(upwd).toLowerCase());
            AjaxParams params = getAjaxParams("MIS-109", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * 交通违法
     *
     * @param carno
     * @param cartype 车辆类型
     * @return
     */
    public JSONObject queryViolationsSamePlace(String carno, String cartype) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", "");
            param.put("upwd", "");
            param.put("carno", carno);
            param.put("cartype", cartype);
            // Same request as queryViolationsTrends apart from the code: MIS-149 here and MIS-148
            // there, both taking only carno and cartype.
            AjaxParams params = getAjaxParams("MIS-149", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * 交通违法
     *
     * @param carno
     * @param cartype 车辆类型
     * @return
     */
    public JSONObject queryViolationsTrends(String carno, String cartype) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", "");
            param.put("upwd", "");
            param.put("carno", carno);
            param.put("cartype", cartype);
            AjaxParams params = getAjaxParams("MIS-148", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
        } catch (Exception ex) {
        }
        return result;
    }


    /**
     * 定时提醒接口
     *
     * @param mobile        用户名
     * @param password      密码
     * @param carid         车辆编号
     * @param cardate       车辆年检时间 毫秒
     * @param taxdate       车辆产税时间 毫秒
     * @param insurancedate 车辆保险时间 毫秒
     * @param baoyangdate   车辆保养时间 毫秒
     * @return
     */
    public JSONObject ondateNotification(String mobile, String password, String carid,
                                         String cardate, String taxdate, String insurancedate, String baoyangdate) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", mobile);
            // mobile and password go straight into the account fields with no hashing, so the
            // caller must supply upwd in the form it is to be sent.
            param.put("upwd", password);
            param.put("carid", carid);
            param.put("cardate", cardate);
            // Keys are renamed on the way: taxdate becomes tax_pay_date, insurancedate becomes
            // insurance_date and baoyangdate becomes baoyang_date; per the Javadoc all are
            // millisecond values carried as strings.
            param.put("tax_pay_date", taxdate);
            param.put("insurance_date", insurancedate);
            param.put("baoyang_date", baoyangdate);
            AjaxParams params = getAjaxParams("MIS-147", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * 修改密码
     *
     * @param mobile      用户名
     * @param passwordold 原密码
     * @param passwordnew 密码
     * @return
     */
    public JSONObject modifiedPassword(String mobile, String passwordold, String passwordnew) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", mobile);
            // Same MIS-133 code as changeUserPassword, but neither password is hashed here, so the
            // same plain text sent through the two methods yields different request values.
            param.put("upwd", passwordold);
            param.put("new_upwd", passwordnew);
            AjaxParams params = getAjaxParams("MIS-133", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * planBanner列表
     *
     * @return
     */
    public JSONObject planBanner() {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", "");
            param.put("upwd", "");
            AjaxParams params = getAjaxParams("MIS-603", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * 首页查询消息
     *
     * @return
     */
    public JSONObject messageCenter() {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", "");
            param.put("upwd", "");
            AjaxParams params = getAjaxParams("MIS-135", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
            Log.d("", "");
        } catch (Exception ex) {
            result = null;
        }
        return result;
    }

    /**
     * 根据消息id查询消息
     *
     * @return
     */
    public JSONObject readAMessage(String msg_id) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", "");
            param.put("upwd", "");
            // msg_id is the only caller-supplied field; the account fields stay empty.
            param.put("msg_id", msg_id);
            AjaxParams params = getAjaxParams("MIS-142", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
            Log.d("", "");
        } catch (Exception ex) {
            result = null;
        }
        return result;
    }

    /**
     * 查询消息列表
     *
     * @return
     */
    public JSONObject queryMessageList(String mobile, String password, String bigid,
                                       String smallid, String last, String count) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", mobile);
            param.put("upwd", password);
            // This overload always sends is_private "1" and the password unhashed. The
            // seven-argument overload lets the caller choose is_private and hashes the password,
            // so the two send different upwd values for the same plain text.
            param.put("is_private", "1");
            param.put("big_id", bigid);
            param.put("small_id", smallid);
            param.put("last", last);
            param.put("count", count);
            AjaxParams params = getAjaxParams("MIS-139", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
            Log.d("", "");
        } catch (Exception ex) {
            result = null;
        }
        return result;
    }

    /**
     * 查询消息列表
     *
     * @param mobile
     * @param password
     * @param is_private 0 消息 1 私信
     * @param bigid
     * @param smallid
     * @param last
     * @param count
     * @return
     */
    public JSONObject queryMessageList(String mobile, String password, String is_private, String bigid,
                                       String smallid, String last, String count) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", mobile);
            // Hashed and lowercased, matching userLogin; per the Javadoc is_private "0" asks for
            // messages and "1" for private letters.
            param.put("upwd", MD5Helper.GetMD5(password).toLowerCase());
            param.put("is_private", is_private);
            param.put("big_id", bigid);
            param.put("small_id", smallid);
            param.put("last", last);
            param.put("count", count);
            AjaxParams params = getAjaxParams("MIS-139", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
            Log.d("", "");
        } catch (Exception ex) {
            result = null;
        }
        return result;
    }

    /**
     * 查询地域列表
     */
    public JSONObject queryareaList(String city) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", "");
            param.put("upwd", "");
            param.put("city", city);
            AjaxParams params = getAjaxParams("MIS-204", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
            Log.d("", "");
        } catch (Exception ex) {
            result = null;
        }
        return result;
    }

    /**
     * 用户注册时 获取手机号
     */
    public JSONObject getPhoneNumberByImsi() {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", "");
            param.put("upwd", "");
            AjaxParams params = getAjaxParams("MIS-160", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
            // If postToJson returned null, toString throws here and the catch resets result to
            // null, so that case also ends with a null return.
            Log.d("vin", "result===" + result.toString());
        } catch (Exception ex) {
            result = null;
        }
        return result;
    }

    /**
     * 根据ddid查缴费结果
     */
    public JSONObject queryPayResult(String ddid) {
        JSONObject result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("uacc", "");
            param.put("upwd", "");
            // ddid is the only caller-supplied field; it is sent under MIS-162 with empty account
            // fields.
            param.put("ddid", ddid);
            AjaxParams params = getAjaxParams("MIS-162", param);
            URSyncHttpClient httpClient = new URSyncHttpClient();
            result = httpClient.postToJson(URL, params);
            Log.d("", "");
        } catch (Exception ex) {
            result = null;
        }
        return result;
    }
}
