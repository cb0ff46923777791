package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.retrofit.request.LoginByShanYanTokenRequest;
import com.telvorix.aiwriter.retrofit.request.LoginByVerifyCodeRequest;
import com.telvorix.aiwriter.retrofit.request.MobileVerifyCodeRequest;
import com.telvorix.aiwriter.retrofit.request.RequestVerifyCodeByMobileRequest;
import com.telvorix.aiwriter.retrofit.request.UpdateAccountInfoRequest;
import com.telvorix.aiwriter.retrofit.request.UpdateAccountMobileRequest;
import com.telvorix.aiwriter.retrofit.request.VerifyCodeRequest;
import com.telvorix.aiwriter.retrofit.request.VoidRequest;
import com.telvorix.aiwriter.retrofit.response.BooleanResultResponse;
import com.telvorix.aiwriter.retrofit.response.GetAccountInfoResponse;
import com.telvorix.aiwriter.retrofit.response.LoginResponse;
import com.telvorix.aiwriter.retrofit.response.VoidResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 用户鉴权相关接口
 */
public interface AuthAPI {
    /**
     * 闪验登录
     */
    @POST("auth/loginByShanYanToken")
    Call<LoginResponse> loginByShanYanToken(@Body LoginByShanYanTokenRequest loginByShanYanTokenRequest);

    /**
     * 验证码登录
     */
    @POST("auth/loginByVerifyCode")
    Call<LoginResponse> loginByVerifyCode(@Body LoginByVerifyCodeRequest loginByVerifyCodeRequest);

    /**
     * 获取账号信息
     */
    @POST("auth/getAccountInfo")
    Call<GetAccountInfoResponse> getAccountInfo(@Body VoidRequest voidRequest);

    /**
     * 通过手机号获取验证码
     */
    @POST("auth/requestVerifyCodeByMobile")
    Call<VoidResponse> requestVerifyCodeByMobile(@Body RequestVerifyCodeByMobileRequest requestVerifyCodeByMobileRequest);


    /**
     * 修改账号信息
     */
    @POST("auth/updateAccountInfo")
    Call<BooleanResultResponse> updateAccountInfo(@Body UpdateAccountInfoRequest updateAccountInfoRequest);

    /**
     * 用户注销登录
     */
    @POST("auth/logout")
    Call<BooleanResultResponse> logout(@Body VoidRequest voidRequest);

    /**
     * 用户注销账号
     */
    @POST("auth/cancelAccount")
    Call<BooleanResultResponse> cancelAccount(@Body VerifyCodeRequest verifyCodeRequest);

    /**
     * 校验账号手机验证码
     */
    @POST("auth/checkAccountMobileVerifyCode")
    Call<BooleanResultResponse> checkAccountMobileVerifyCode(@Body MobileVerifyCodeRequest mobileVerifyCodeRequest);

    /**
     * 绑定新手机号
     */
    @POST("auth/updateAccountMobile")
    Call<BooleanResultResponse> updateAccountMobile(@Body UpdateAccountMobileRequest updateAccountMobileRequest);
}
