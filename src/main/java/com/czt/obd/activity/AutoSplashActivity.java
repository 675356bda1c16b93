/*
 * Runs an automatic login at startup. It shows a spinner that cannot be cancelled, arms a
 * 20-second timeout, and posts the stored username, a timestamp and an MD5 authentication string
 * to the server on a background thread. The worker parses the reply status, waits two seconds, and
 * sends a message code to the main-thread handler. The handler dismisses the spinner and either
 * opens the navigation menu, shows a real-name verification dialog, opens the first-connection
 * screen, or shows a toast and closes. The fields responseData, tDcode and description are written
 * by the worker before it sends a message, and read by the handler when that message runs.
 */
package com.czt.obd.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.czt.obd.activity.yz.CwOBDNavigationMenu;
import com.czt.obd.data.RequestDataBean;
import com.czt.obd.data.ResponseDataBean;
import com.czt.obd.service.YuJingXiaoXiService;
import com.czt.obd.tools.AutonymProveDialogTool;
import com.czt.obd.tools.HttpPostUtil;
import com.czt.obd.tools.JsonUtil;
import com.czt.obd.tools.MD5Util;
import com.czt.obd.tools.OtherNewInterfaceTools;
import com.czt.obd.tools.YzGlobalCreateParameter;
import com.gx.chezthb.R;
import com.belrero.czt.common.CurrApplication;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动登陆的界面
 */
public class AutoSplashActivity extends Activity {

    /**
     * Created and shown in onCreate before loginHG starts, so every handler branch and the timeout
     * can dismiss it.
     */
    private ProgressDialog mpWaitDialog;
    /**
     * Verification code from the latest parsed reply, passed to the dialog tool for codes 21 to
     * 23; it stays empty until a non-empty reply is parsed.
     */
    private String tDcode = "";
    /**
     * Parsed login reply, null until the worker parses a non-empty result; the LOGIN_SUCCESMSG and
     * 23 branches read it.
     */
    ResponseDataBean responseData = null;

    /**
     * Status strings matched against responseData.getStatus(); the statuses "4", "5" and "6" are
     * compared as literals further down.
     */
    private static final String LOGIN_SUCCES = "1";
    private static final String LOGIN_FAIL = "0";
    private static final String LOGIN_NOT = "2";
    private static final String LOGIN_AUTHERR = "3";
    /**
     * Message codes sent from the worker thread to the handler; codes 21, 22 and 23 for the
     * verification dialogs are used as bare literals.
     */
    private static final int LOGIN_SUCCESMSG = 4;
    private static final int LOGIN_FAILMSG = 5;
    private static final int LOGIN_NOTMSG = 6;
    private static final int UNKNOWN_ERROR = 7;
    private static final int NETCONN_ERROR = 8;
    private static final int AUTH_ERROR = 9;
    /**
     * Holds the idcardResult text when the verification state is F, shown by code 22; the status
     * "6" path does not set it, so it keeps its earlier value, empty by default.
     */
    private String description = "";
    /**
     * Built once when the class loads, from a relative path passed to addressProve.
     */
    private static final String HGURL_ADDRESS = YzGlobalCreateParameter.addressProve("index.php?g=Cztapi&m=Shb&a=Logins");

    /**
     * Created during construction on the main thread, so its messages run on the UI thread, where
     * all dialog, toast and navigation work for these codes happens.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch(msg.what) {
                case LOGIN_SUCCESMSG:
                    try {
                        mpWaitDialog.dismiss();
                        mpWaitDialog.setMessage("设备验证中...");
                        // The literal is on the left, so a null spcode does not throw here; an
                        // empty spcode shows a toast and leaves the activity open with the spinner
                        // gone.
                        if (!"".equals(responseData.getSpcode())) {
                            // The account type is stored on the application singleton so that
                            // later screens can read it.
                            CurrApplication.getInstance().accType = responseData.getSpcode();
                            Intent intent2 = new Intent();
                            // Both branches pick the same menu class, so "cw", "hgobd", "bdy" and
                            // any other non-empty spcode all end at CwOBDNavigationMenu.
                            if (("cw").equals(responseData.getSpcode()) || ("hgobd").equals(responseData.getSpcode()) || ("bdy").equals(responseData.getSpcode())) {
                                intent2.setClass(AutoSplashActivity.this, CwOBDNavigationMenu.class);
                            } else {
                                intent2.setClass(AutoSplashActivity.this, CwOBDNavigationMenu.class);
                            }

                            //根据有无车机状态，开启预警信息
                            SharedPreferences mPreferencesState = getSharedPreferences("YzState", MODE_PRIVATE);
                            // The stored flag defaults to false, so the warning service starts
                            // only after some earlier write has stored true under YzCarState.
                            boolean mCarstate = mPreferencesState.getBoolean("YzCarState", false);
                            if (mCarstate) {
                                Intent intentYJ = new Intent(AutoSplashActivity.this, YuJingXiaoXiService.class);
                                startService(intentYJ);
                            }

                            startActivity(intent2);
                            // Called right after startActivity so that the push-up animation
                            // applies to this transition.
                            overridePendingTransition(R.anim.push_up_in, R.anim.nothing);
                            // Finishing here keeps back navigation from the menu from returning to
                            // the splash screen.
                            AutoSplashActivity.this.finish();
                        } else {
                            Toast.makeText(AutoSplashActivity.this, "账号数据异常", Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        // Any exception in the success path, such as responseData being null,
                        // closes the activity instead of leaving it on the waiting screen.
                        e.printStackTrace();
                        AutoSplashActivity.this.finish();
                    }
                    break;
                case LOGIN_FAILMSG:
                    mpWaitDialog.dismiss();
                    Toast.makeText(AutoSplashActivity.this, "管理平台登陆失败,请稍后再试!", Toast.LENGTH_LONG).show();
                    AutoSplashActivity.this.finish();
                    break;
                case UNKNOWN_ERROR:
                    mpWaitDialog.dismiss();
                    Toast.makeText(AutoSplashActivity.this, "管理服务器数据异常,请稍后再试!", Toast.LENGTH_LONG).show();
                    AutoSplashActivity.this.finish();
                    break;
                case NETCONN_ERROR:
                    mpWaitDialog.dismiss();
                    Toast.makeText(AutoSplashActivity.this, "网络不给力,管理服务器没有数据响应", Toast.LENGTH_LONG).show();
                    AutoSplashActivity.this.finish();
                    break;
                case LOGIN_NOTMSG:
                    Toast.makeText(AutoSplashActivity.this, "该账号还没有注册,请扫描OBD二维码", 2).show();
                    mpWaitDialog.dismiss();
                    // An unregistered account is sent to FirstConnActivity, and the splash screen
                    // closes.
                    Intent intentfirst = new Intent(AutoSplashActivity.this, FirstConnActivity.class);
                    startActivity(intentfirst);
                    AutoSplashActivity.this.finish();
                    break;
                case AUTH_ERROR:
                    mpWaitDialog.dismiss();
                    Toast.makeText(AutoSplashActivity.this, "验证字符错误", Toast.LENGTH_LONG).show();
                    AutoSplashActivity.this.finish();
                    break;
                // Code 21 comes from login status "4"; it shows the real-name verification dialog
                // with tDcode and keeps this activity open.
                case 21:
                    mpWaitDialog.dismiss();
                    AutonymProveDialogTool.showDialog(AutoSplashActivity.this, tDcode);
                    break;
                // Code 22 comes from login status "6" or from verification state F, and shows the
                // failure dialog with description.
                case 22:
                    mpWaitDialog.dismiss();
                    AutonymProveDialogTool.showDialogFail(AutoSplashActivity.this, description, tDcode);
                    break;
                // Code 23 comes from verification state S and passes the whole parsed reply to the
                // success dialog.
                case 23:
                    mpWaitDialog.dismiss();
                    AutonymProveDialogTool.showDialogSuccess(AutoSplashActivity.this, responseData, tDcode);
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cex_waiting);

        //显示等待信息,设置忽略即back键无效
        mpWaitDialog = new ProgressDialog(this);
        mpWaitDialog.setMessage("设备验证中...");
        // Not cancelable, so the back key cannot dismiss the spinner while the request runs.
        mpWaitDialog.setCancelable(false);
        mpWaitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpWaitDialog.show();
        //开启线程进行登陆，判断是否超时
        this.handler.postDelayed(mTimeoutWaiter, 20000);

        // Called after the timeout is posted, so the 20 seconds cover the whole request.
        loginHG();
    }

    private Handler mHandler = new Handler();

    /**
     * Does all network work on a new thread so the main thread stays free. Each outcome ends in a
     * handler message, except the two branches that open AutonymProveingActivity directly.
     */
    private void loginHG() {
        new Thread() {
            public void run() {
                RequestDataBean requestdata = new RequestDataBean();
                // The username comes from the "Login" preferences; if none is stored, an empty
                // string is sent as is.
                SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
                String userName = preferences.getString("username", "");

                // The pattern gives 14 digits (4+2+2+2+2+2), year through second, in the device's
                // local time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String currTime = sdf.format(System.currentTimeMillis());
                // The auth string is the MD5 of username, a fixed literal and the timestamp, in
                // that order; status "3" from the server is handled as a mismatch of this value.
                String initMd5 = userName + "cellcom" + currTime;
                String authstring = MD5Util.string2MD5(initMd5);
                requestdata.setIpAddr("");
                requestdata.setMobileNum(userName);//账号
                requestdata.setTimestamp(currTime);//当前时间
                requestdata.setAuthString(authstring);//MD5
                String result = null;
                try {
                    //发送post数据
                    result = HttpPostUtil.sendPostMethod(HGURL_ADDRESS, requestdata, "UTF-8");
                    // A null or empty reply counts as a network error, sent after the same
                    // two-second pause as the other outcomes.
                    if (result == null || result.equals("")) {
                        try {
                            Thread.sleep(2000);
                            Message message = Message.obtain();
                            message.what = NETCONN_ERROR;
                            handler.sendMessage(message);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        //根据服务器返回的数据来执行相对应的操作
                        responseData = JsonUtil.parseJsonData(result);
                        // The timer is removed once a non-empty reply arrives, so it no longer
                        // closes the activity while a status is handled.
                        handler.removeCallbacks(mTimeoutWaiter); //取消超时处理
                        // Set before any message is sent, so the handler sees the code from this
                        // reply.
                        tDcode = responseData.getTdCode();
                        //登陆成功
                        if (responseData.getStatus().equals(LOGIN_SUCCES)) {
                            try {
                                // Every status branch waits two seconds before acting, so the
                                // spinner stays up at least that long after the reply.
                                Thread.sleep(2000);
                                Message message = Message.obtain();
                                message.what = LOGIN_SUCCESMSG;
                                handler.sendMessage(message);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        } else if (responseData.getStatus().equals(LOGIN_FAIL)) { //登陆失败
                            try {
                                Thread.sleep(2000);
                                Message message = Message.obtain();
                                message.what = LOGIN_FAILMSG;
                                handler.sendMessage(message);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        } else if (responseData.getStatus().equals(LOGIN_NOT)) { //没有注册
                            try {
                                Thread.sleep(2000);
                                // Makes a second blocking request on this worker thread to ask for
                                // the ID-card verification state.
                                String result1 = queryProveStateMethod();
                                Message message = Message.obtain();
                                // "".equals(null) is false, so a null result passes the first
                                // test, fails the null check, and falls to the network-error
                                // branch.
                                if (!"".equals(result1) && result1 != null) {
                                    // Expects a data object holding status, idcardState and
                                    // idcardResult; a missing key throws JSONException, which the
                                    // outer catch maps to NETCONN_ERROR.
                                    JSONObject jsonObject = new JSONObject(result1);
                                    jsonObject = jsonObject.getJSONObject("data");
                                    int status = jsonObject.getInt("status");
                                    // For this query, status 1 means read the verification state,
                                    // 0, 2 and 3 mean a network error, 4 means unregistered, and
                                    // anything else is an unknown error.
                                    if (status == 1) {
                                        String idcardState = jsonObject.getString("idcardState");
                                        // State B opens AutonymProveingActivity straight from the
                                        // worker thread and finishes, without a handler message.
                                        if ("B".equals(idcardState)) {
                                            /*
                                             * 判断实名认证是否处于正在审核的状态，如果正在认证则弹出一个
					     * 处于正在审核状态的窗口
					     */
                                            //跳转到实名认证界面
                                            Intent intent = new Intent(
                                                    AutoSplashActivity.this,
                                                    AutonymProveingActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else if ("F".equals(idcardState)) {
                                            // Written before sending code 22, so the handler shows
                                            // this reason text.
                                            description = jsonObject.getString("idcardResult");
                                            message.what = 22;
                                            handler.sendMessage(message);
                                        } else if ("S".equals(idcardState)) {
                                            message.what = 23;
                                            handler.sendMessage(message);
                                        } else {
                                            message.what = UNKNOWN_ERROR;
                                            handler.sendMessage(message);
                                        }
                                    } else if (status == 0) {
                                        message.what = NETCONN_ERROR;
                                        handler.sendMessage(message);
                                    } else if (status == 2) {
                                        message.what = NETCONN_ERROR;
                                        handler.sendMessage(message);
                                    } else if (status == 3) {
                                        message.what = NETCONN_ERROR;
                                        handler.sendMessage(message);
                                    } else if (status == 4) {
                                        // This is the only path that leads to LOGIN_NOTMSG and the
                                        // first-connection screen.
                                        message.what = LOGIN_NOTMSG;
                                        handler.sendMessage(message);
                                    } else {
                                        message.what = UNKNOWN_ERROR;
                                        handler.sendMessage(message);
                                    }
                                } else { //获得的json数据为空时返回网络连接异常
                                    message.what = NETCONN_ERROR;
                                    handler.sendMessage(message);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else if (responseData.getStatus().equals(LOGIN_AUTHERR)) { //验证字符串不一样
                            try {
                                Thread.sleep(2000);
                                Message message = Message.obtain();
                                message.what = AUTH_ERROR;
                                handler.sendMessage(message);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        } else if (responseData.getStatus().equals("4")) { //进行实名认证
                            // This sleep has no inner try of its own, so an interrupt reaches the
                            // outer catch and becomes NETCONN_ERROR; the same holds for statuses
                            // "5" and "6".
                            Thread.sleep(2000);
                            Message message = Message.obtain();
                            message.what = 21;
                            handler.sendMessage(message);
                        } else if (responseData.getStatus().equals("5")) { //正在实名认证
                            Thread.sleep(2000);
                            // Unlike the other statuses, this branch dismisses the dialog and
                            // starts AutonymProveingActivity from the worker thread itself, not
                            // through the handler.
                            mpWaitDialog.dismiss();
                            Intent intent = new Intent(AutoSplashActivity.this, AutonymProveingActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (responseData.getStatus().equals("6")) { //实名认证失败
                            Thread.sleep(2000);
                            Message message = Message.obtain();
                            // This path does not write description, so the failure dialog shows
                            // whatever value the field already holds.
                            message.what = 22;
                            handler.sendMessage(message);
                        } else { //未知错误
                            try {
                                Thread.sleep(2000);
                                Message message = Message.obtain();
                                message.what = UNKNOWN_ERROR;
                                handler.sendMessage(message);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (Exception e1) {
                    // Any exception, whether from the HTTP call, parsing, JSON access or an
                    // interrupted sleep, sends NETCONN_ERROR at once, with no two-second pause.
                    Message message = Message.obtain();
                    message.what = NETCONN_ERROR;
                    handler.sendMessage(message);
                }
            }

        }.start();

    }

    //查询是否已进行实名认证
    private String queryProveStateMethod() throws JSONException {
        // Builds the same username, timestamp and MD5 credentials as loginHG, adds the source tag
        // "APP", and returns the raw reply, which may be null or empty. Any JSONException is left
        // for the caller's catch.
        SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
        String mobileNum = preferences.getString("username", "");

        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = sd.format(System.currentTimeMillis());
        String initAuthstr = mobileNum + "cellcom" + timestamp;
        String authstring = MD5Util.string2MD5(initAuthstr);
        String fromPart = "APP";
        String result = OtherNewInterfaceTools.QueryProveState1("IdCardServiceAction_queryIDCardState.do", mobileNum,
                timestamp, authstring, fromPart);
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 登录超时,关闭提示
     */
    private Runnable mTimeoutWaiter = new Runnable() {

        // Posted for 20000 ms in onCreate and removed only when a non-empty login reply arrives,
        // so it fires when the server is silent or returns nothing in time.
        @Override
        public void run() {
            // The null and isShowing checks let this run safely even after a handler branch has
            // already dismissed the dialog.
            if (mpWaitDialog != null && mpWaitDialog.isShowing()) {
                mpWaitDialog.cancel();
            }

            Toast.makeText(AutoSplashActivity.this, "辘辘登录超时", Toast.LENGTH_SHORT).show(); //超时处理 提示用户
            // Closes the splash screen after the timeout toast, whatever stage the worker thread
            // has reached.
            finish();
        }

    };

    //静态变量存储当前session_id
    private static String LOGIN_SESSIONID = "main_sessionID";
    String userName = "";
    String pwd = "";
}
