/*
 * A form view that shows a driver's contact and vehicle details with the summed charges for a list
 * of violation records, then places an order and requests a payment link over the network. setData
 * fills the fields and the totals. The pay button checks name and phone, then starts a PayTask,
 * which fetches a token, posts the order, posts a payment request and keeps the returned order id
 * and pay URL. onPostExecute shows a confirmation dialog that opens that URL, and
 * onActivityResult, when called, opens the result screen with the phone number and the stored
 * order id.
 */
package com.belrero.czt.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.CarIllegalPayResultActivity;
import com.gx.chezthb.MobilePayWebActivity;
import com.gx.chezthb.R;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.PeccancyInfoModel;
import com.belrero.czt.model.RequestViolationAgentMDL;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.util.HttpConnectUtil;
import com.belrero.czt.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补填信息
 */
public class IllegalFillInInfo extends LinearLayout {

    private List<PeccancyInfoModel> lists = new ArrayList<>();

    //补填
    EditText name, phone, carNum, carType, rackNum, engineNum, benjinMoney, zhinajinMoney, serviceMoney, moneyTotal;
    Button btnpay;
    Toast toast;
    /**
     * Same list reference passed to setData; PayTask serializes it with Gson into the order's
     * peccs array.
     */
    List<PeccancyInfoModel> totalLists;
    ProgressDialog mProgress;
    /**
     * Most recent order task; a new pay click cancels an unfinished one before replacing it, and
     * the progress dialog's cancel listener cancels it too.
     */
    PayTask mPayTask;
    UserMDL usermdl = null;

    private Context ct;

    public IllegalFillInInfo(Context context) {
        super(context);
        this.ct = context;
        init();
    }


    public IllegalFillInInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ct = context;
        init();
    }


    private void init() {
        LayoutInflater.from(ct).inflate(R.layout.fillininfo, this, true);

        // Cancelable with the back key but not by touching outside, so the back key is the only
        // way to abandon an order in progress, and it runs the cancel listener below.
        mProgress = new ProgressDialog(ct);
        mProgress.setMessage("正在下单");
        mProgress.setIndeterminate(true);
        mProgress.setCancelable(true);
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog cancels the task, so its onPostExecute does not fire.
                if (mPayTask != null && !(mPayTask.getStatus() == AsyncTask.Status.FINISHED)) {
                    mPayTask.cancel(true);
                }
            }
        });

        name = (EditText) findViewById(R.id.edit_name);

        // Each edit reruns stringFilter over the whole text; when anything was removed, the text
        // is replaced and the cursor moved to the end. The setText call re-enters onTextChanged,
        // but the second pass strips nothing, so it stops there; typing "Li3" leaves "Li".
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = name.getText().toString();
                String tem = stringFilter(temp.toString());
                if (!temp.equals(tem)) {
                    name.setText(tem);
                    name.setSelection(tem.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        phone = (EditText) findViewById(R.id.edit_phone);
        carNum = (EditText) findViewById(R.id.edit_carno);
        carType = (EditText) findViewById(R.id.edit_cartype);
        rackNum = (EditText) findViewById(R.id.edit_rack);
        engineNum = (EditText) findViewById(R.id.edit_engine);
        benjinMoney = (EditText) findViewById(R.id.edit_benjin);
        zhinajinMoney = (EditText) findViewById(R.id.edit_zhinajin);
        serviceMoney = (EditText) findViewById(R.id.edit_service);
        moneyTotal = (EditText) findViewById(R.id.edit_total);

        btnpay = (Button) findViewById(R.id.btn13725pay);

        // Prefills the phone from the logged-in user's mobile if there is one; setData later
        // overwrites it with the agent record's mobile, or with empty text when that is null.
        usermdl = CurrApplication.getInstance().User;
        if (usermdl != null && usermdl.getMobile() != null) {
            phone.setText(usermdl.getMobile());
        }

        btnpay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only name and phone are checked, in that order; the previous toast is cancelled
                // first so messages replace each other instead of queueing.
                if (name.getText().toString().equals("")) {
                    if (toast != null)
                        toast.cancel();
                    toast = Toast.makeText(ct, "请输入姓名", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (phone.getText().toString().equals("")) {
                    if (toast != null)
                        toast.cancel();
                    toast = Toast.makeText(ct, "请输入手机号码", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    // Cancelling an unfinished task also fires its onCancelled, which dismisses
                    // the dialog before the new task's onPreExecute shows it again.
                    if (mPayTask != null
                            && !(mPayTask.getStatus() == AsyncTask.Status.FINISHED)) {
                        mPayTask.cancel(true);
                    }
                    mPayTask = new PayTask();
                    mPayTask.execute();
                }
            }
        });
    }

    /**
     * Fills the form from agentMDL, mapping null fields to empty strings and the car type code to
     * its label, then sums corpus, late fee and service money over every record as floats. Amounts
     * are shown as the number followed by "元", which PayTask strips again before sending. Two
     * records with corpus 100 and 50, late fee 0 and 3, and service 10 each give 150.0元, 3.0元,
     * 20.0元 and a total of 173.0元.
     */
    public void setData(List<PeccancyInfoModel> result, RequestViolationAgentMDL agentMDL) {

        totalLists = result;

        name.setText(agentMDL.getClient() == null ? "" : agentMDL.getClient());
        phone.setText(agentMDL.getMobile() == null ? "" : agentMDL.getMobile());
        carNum.setText(agentMDL.getCarno() == null ? "" : agentMDL.getCarno());
        carType.setText(getCarType(agentMDL.getCartype() == null ? "" : agentMDL.getCartype()));
        rackNum.setText(agentMDL.getRackno() == null ? "" : agentMDL.getRackno());
        engineNum.setText(agentMDL.getEngine() == null ? "" : agentMDL.getEngine());

        lists.clear();
        lists.addAll(result);
        float corpus = 0, latefee = 0, replaceMoney = 0;
        // Float.valueOf throws on a null or non-numeric amount; the catch calls the host
        // activity's onBackPressed, which needs ct to be an Activity, and the loop then carries
        // on, so the sums keep whatever was added before the throw.
        for (PeccancyInfoModel item : result) {
            try {
                corpus = corpus + Float.valueOf(item.getCorpus());
                latefee = latefee + Float.valueOf(item.getLateFee());
                replaceMoney = replaceMoney + Float.valueOf(item.getReplaceMoney());

            } catch (Exception e) {
                ((Activity) ct).onBackPressed();
            }

        }
        benjinMoney.setText(corpus + "元");
        zhinajinMoney.setText(latefee + "元");
        serviceMoney.setText(replaceMoney + "元");
        // The three floats are added first because the string literal comes last in the
        // left-to-right evaluation, so the field shows one summed number.
        moneyTotal.setText(corpus + latefee + replaceMoney + "元");

    }

    /**
     * Maps codes 1, 2, 3 and 5 to their labels; any other code, including an empty string, falls
     * back to the label for code 1.
     */
    private String getCarType(String cartype) {
        return cartype.equals("1") ? "小型车蓝牌车" :
                cartype.equals("2") ? "大型车黄牌车" :
                        cartype.equals("3") ? "外籍车黑牌汽车" :
                                cartype.equals("5") ? "挂车" :
                                        "小型车蓝牌车";

    }

    /**
     * Reverse of getCarType for the order request, applied to the trimmed field text; text that
     * matches none of the four labels yields an empty code.
     */
    private String getCarType2(String cartype) {
        String ctype = "";

        if ("小型车蓝牌车".equals(cartype.trim())) {
            ctype = "1";
        } else if ("大型车黄牌车".equals(cartype.trim())) {
            ctype = "2";
        } else if ("外籍车黑牌汽车".equals(cartype.trim())) {
            ctype = "3";
        } else if ("挂车".equals(cartype.trim())) {
            ctype = "5";
        }


        return ctype;

    }

    /**
     * Request code passed to startActivityForResult when an installed app handles the pay URL.
     */
    public static final int REQUEST_CODE = 100;

    /**
     * Set by PayTask once the order step returns code 0; it stays null if no order has succeeded.
     */
    String orderId;


    /**
     * Ignores all three arguments: whatever the request code or result, it opens the pay result
     * screen with the current phone text and the stored order id, then finishes the host activity.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Intent intent = new Intent();
        intent.setClass(getContext(), CarIllegalPayResultActivity.class);
        intent.putExtra("mobile", phone.getText().toString());
        intent.putExtra("orderid", orderId);
        ((Activity) getContext()).startActivity(intent);
        ((Activity) getContext()).finish();
    }

    /**
     * 过滤特殊字符(^[a-zA-Z\u4E00-\u9FA5]+$)
     * (正则表达式:[^a-zA-Z\\u4E00-\\u9FA5] ) 只允许字母和中文
     */
    public static String stringFilter(String str) {
        // Removes every character that is neither an ASCII letter nor in the CJK range U+4E00 to
        // U+9FA5, then trims; "Zhang 3!" becomes "Zhang".
        String regEx = "[^a-zA-Z\u4E00-\u9FA5]"; // 只允许字母和中文
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }


    /**
     * Runs the three-step token, order and payment exchange off the main thread and returns "ok"
     * or a message to toast. totalCharge and url are set only on the success path, and
     * onPostExecute reads them.
     */
    class PayTask extends AsyncTask<Void, Void, String> {
        String totalCharge;
        String url = "";

        @Override
        protected void onPreExecute() {
            mProgress.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String message;
            try {
                // Step one gets a tokenId using account type 2; a null or empty reply ends with
                // the order-stage network message.
                JSONObject tokenid = new JSONObject();
                tokenid.put("account", WebServiceBase.tokenIdCount);
                tokenid.put("password", WebServiceBase.tokenIdPSW);
                tokenid.put("accountType", "2");
                String tokenResult = HttpConnectUtil.getHttpClient(getContext()).postToJson(WebServiceBase.TOKENID_URL, tokenid.toString());
                if (tokenResult != null && !"".equals(tokenResult)) {
                    JSONObject tokenJSON = new JSONObject(tokenResult);
                    String tokenId = tokenJSON.getString("tokenId");

                    Gson gson = new Gson();
                    // The TypeToken gives Gson the generic list type. The JSON text is then
                    // reparsed into a JSONArray so that it nests under peccs as an array rather
                    // than as a quoted string.
                    String jsonList = gson.toJson(totalLists, new TypeToken<List<PeccancyInfoModel>>() {
                    }.getType());
                    JSONArray jsonListObject = new JSONArray(jsonList);
                    // Amount texts are read from the view fields on the background thread. A
                    // substring up to the last "元" recovers the number; a field with no "元" makes
                    // lastIndexOf return -1, so substring throws and the task returns the generic
                    // error message.
                    String benjin = benjinMoney.getText().toString();
                    String zhinajin = zhinajinMoney.getText().toString();
                    String service = serviceMoney.getText().toString();
                    JSONObject jsonRequest = new JSONObject();
                    jsonRequest.put("contactNum", phone.getText().toString());
                    jsonRequest.put("name", name.getText().toString());
                    jsonRequest.put("plateNumber", carNum.getText().toString());
                    jsonRequest.put("plateNumberType", getCarType2(carType.getText().toString()));
                    jsonRequest.put("carFrameNum", rackNum.getText().toString());
                    jsonRequest.put("engineNumber", engineNum.getText().toString());
                    jsonRequest.put("payMethod", "3");
                    jsonRequest.put("isVisit", "2");
                    jsonRequest.put("visitAddr_city", "广州");
                    jsonRequest.put("visitAddr_district", "白云区");
                    jsonRequest.put("visitAddr", "");
                    jsonRequest.put("visitDate", null);
                    jsonRequest.put("postCode", "");
                    jsonRequest.put("remark", "test");
                    jsonRequest.put("corpus", benjin.substring(0, benjin.lastIndexOf("元")));
                    jsonRequest.put("lateFee", zhinajin.substring(0, zhinajin.lastIndexOf("元")));
                    jsonRequest.put("serviceCharge", service.substring(0, service.lastIndexOf("元")));
                    jsonRequest.put("fastCharge", "0");
                    jsonRequest.put("peccs", jsonListObject);
                    jsonRequest.put("tokenId", tokenId);
                    // Step two posts the order. The body goes through IllegalSearch.toUnicode, and
                    // then each backslash followed by a colon becomes a plain colon before
                    // posting.
                    String result = HttpConnectUtil.getHttpClient(getContext()).postToJson(WebServiceBase.ORDER_URL, IllegalSearch.toUnicode(jsonRequest.toString(), false).replaceAll("\\\\:", ":"));
                    if (result != null) {
                        JSONObject jsonResult = new JSONObject(result);
                        // Only code 0 counts as success; any other code takes the server's desc.
                        // getString throws JSONException when a key is missing, which ends in the
                        // parse-error message.
                        switch (jsonResult.getInt("code")) {
                            case 0:
                                // Runs as soon as the order is placed, before the payment request,
                                // so it still takes effect if the payment step later fails.
                                HttpConnectUtil.setQueryOrderValid(ct, false);
                                JSONObject jsonOrder = jsonResult
                                        .getJSONObject("order");
                                String id = jsonOrder.getString("id");
                                orderId = id;
                                jsonOrder.getString("corpus");
                                jsonOrder.getString("lateFee");
                                jsonOrder
                                        .getString("serviceCharge");
                                totalCharge = jsonOrder.getString("totalCharge");
                                // Step three requests payment for the server's totalCharge rather
                                // than the locally summed amounts, reusing the same tokenId.
                                JSONObject payOrder = new JSONObject();
                                payOrder.put("bizType", "wzdb");
                                payOrder.put("orderId", id);
                                payOrder.put("orderDesc", "test");
                                payOrder.put("sumOfMoney", totalCharge);
                                payOrder.put("coupons", "");//优惠券
                                payOrder.put("terminalType", "1");
                                payOrder.put("tokenId", tokenId);
                                String payResult = HttpConnectUtil.getHttpClient(ct).postToJson(WebServiceBase.PAY_URL,
                                        IllegalSearch.toUnicode(payOrder.toString(),false).replaceAll("\\\\:", ":"));
                                if (payResult != null) {
                                    JSONObject payJSON = new JSONObject(payResult);
                                    switch (payJSON.getInt("code")) {
                                        case 0:
                                            // Only this branch yields "ok", so a dialog is shown
                                            // only when a payUrl has been received.
                                            url = payJSON.getString("payUrl");
                                            message = "ok";
                                            break;
                                        default:
                                            message = payJSON.getString("desc");
                                            if (message == null)
                                                message = "操作失败";
                                            break;
                                    }
                                } else
                                    message = "网络不给力(支付阶段)";
                                break;
                            default:
                                message = jsonResult.getString("desc");
                                if (message == null)
                                    message = "操作失败";
                                break;
                        }
                    } else
                        message = "网络不给力(下单阶段)";
                } else
                    message = "网络不给力(下单阶段)";

            } catch (JSONException e) {
                // JSON errors from any of the three replies map to this message; any other
                // exception maps to the generic one below.
                message = "解析数据出错";
            } catch (Exception e) {
                message = "程序错误";
            }

            // Each branch above assigns message, so onPostExecute always gets a non-null string.
            return message;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before either outcome so the dialog never stays over the confirmation or
            // the toast.
            if (mProgress.isShowing())
                mProgress.dismiss();
            if (result.equalsIgnoreCase("ok")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("订单确认");
                // The amount shown is the server's totalCharge from the order reply, not the sum
                // shown in the form.
                builder.setMessage("尊敬的用户，本次订单共" + totalCharge + "元，请在弹出界面中完成支付。");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse(url));
                                intent.setAction(Intent.ACTION_VIEW);

                                // If an installed app handles the URL, it is started for a result
                                // with REQUEST_CODE, which leads back through onActivityResult.
                                // Otherwise the URL opens in an in-app web activity started
                                // without a result.
                                if (intent.resolveActivity(ct.getPackageManager()) != null) {
                                    ((Activity) ct).startActivityForResult(intent, REQUEST_CODE);
                                } else {// 加入应用内置浏览器
                                    intent = new Intent(ct, MobilePayWebActivity.class);
                                    intent.putExtra("payurl", url);

                                    ct.startActivity(intent);
                                }

                            }
                        });
                builder.show();
            } else {
                Toast.makeText(ct, result, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Not called after onPostExecute. It runs after the task is cancelled, for example by the
         * cancel listener, and dismisses the progress dialog.
         */
        @Override
        protected void onCancelled() {
            if (mProgress.isShowing())
                mProgress.dismiss();
        }
    }
}
