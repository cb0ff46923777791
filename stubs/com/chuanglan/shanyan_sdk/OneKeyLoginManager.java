// Stand-in for the Shanyan one-key login SDK, a carrier sign-in service that can't be had here.
// It answers as the SDK does on a phone, from the number the device reports for itself
// (TelephonyManager.getLine1Number()): codes 1022 and 1000 when there is one, 1023 when not.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginManager {

    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_PHONE_INFO = 1022;
    private static final int CODE_NO_NUMBER = 1023;
    private static final String NO_NUMBER = "未获取到本机号码";

    private static final OneKeyLoginManager instance = new OneKeyLoginManager();

    private Context context;

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    /**
     * 1022 "初始化成功" when the device reports its number, else 1023.
     */
    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        if (TextUtils.isEmpty(getLine1Number())) {
            answer(() -> listener.onResult(CODE_NO_NUMBER, NO_NUMBER));
        } else {
            answer(() -> listener.onResult(CODE_PHONE_INFO, "初始化成功"));
        }
    }

    /**
     * 1022 with {"number": masked as 138****8000, "telecom": CMCC, CUCC, CTCC or "" from the SIM
     * operator, "protocolName", "protocolUrl"}, or 1023 without a number.
     */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        String number = getLine1Number();
        if (TextUtils.isEmpty(number)) {
            answer(() -> listener.onResult(CODE_NO_NUMBER, NO_NUMBER));
            return;
        }
        String masked = number.length() > 7
                ? number.substring(0, 3) + "****" + number.substring(number.length() - 4) : number;
        String telecom;
        String carrier;
        String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        switch (operator == null ? "" : operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                telecom = "CMCC";
                carrier = "中国移动";
                break;
            case "46001":
            case "46006":
            case "46009":
                telecom = "CUCC";
                carrier = "中国联通";
                break;
            case "46003":
            case "46005":
            case "46011":
                telecom = "CTCC";
                carrier = "中国电信";
                break;
            default:
                telecom = "";
                carrier = "运营商";
                break;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("number", masked);
            result.put("telecom", telecom);
            result.put("protocolName", "《" + carrier + "认证服务条款》");
            result.put("protocolUrl", "https://h5.example/Shanyan/" + (telecom.isEmpty() ? "terms" : telecom.toLowerCase()) + ".html");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        answer(() -> listener.onResult(CODE_PHONE_INFO, result.toString()));
    }

    /**
     * 1000 with {"token": "shanyan-" followed by the full line-1 number}, or 1023 without a
     * number.
     */
    public void loginAuth(LoginAuthListener listener) {
        String number = getLine1Number();
        if (TextUtils.isEmpty(number)) {
            answer(() -> listener.onResult(CODE_NO_NUMBER, NO_NUMBER));
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("token", "shanyan-" + number);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        answer(() -> listener.onResult(CODE_SUCCESS, result.toString()));
    }

    /**
     * null before init, and when reading the number is not permitted.
     */
    private String getLine1Number() {
        if (context == null) {
            return null;
        }
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    private void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
