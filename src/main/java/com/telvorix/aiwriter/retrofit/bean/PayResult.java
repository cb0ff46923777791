package com.telvorix.aiwriter.retrofit.bean;

import java.util.Map;

/**
 * Result map returned by the Alipay SDK's payV2, read by key.
 */
public class PayResult {

    // 支付结果状态码
    private String resultStatus;
    // 支付结果数据
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
