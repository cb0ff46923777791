/*
 * Error codes shared by the converter and the callbacks. Negative server codes surface as
 * CustomException, NOT_LOGIN triggers logout in RetrofitCallBack, and NETWORK_ERROR_CODE with
 * NETWORK_ERROR_MSG is the client-built fallback for transport and parse failures.
 */
package com.telvorix.aiwriter.retrofit.core;

/**
 * 网络请求错误码与描述信息
 */
public class InAppNetworkErrorMsgUtil {

    /**
     * The private constructor blocks instances, since every member here is static.
     */
    private InAppNetworkErrorMsgUtil() {
    }

    /**
     * 目前始终返回空字符串
     *
     * @param resCode
     * @return
     */
    public static String getErrorMsg(int resCode) {
        return "";
    }

    /**
     * 自定义信息错误码
     */
    public static final int CUSTOM_MSG_CODE = -420;

    /**
     * 自定义输入选项错误码，data字段为提示信息
     */
    public static final int OPTION_CUSTOM_INPUT_CODE = -422;
    
    /**
     * 网络请求发送错误，自己拼装的错误码
     */
    public static final int NETWORK_ERROR_CODE = -99;

    public static final int NOT_LOGIN = -403;
    
    public static final String NETWORK_ERROR_MSG = "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002";
}
