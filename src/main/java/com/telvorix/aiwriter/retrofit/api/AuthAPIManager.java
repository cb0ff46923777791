/*
 * Wraps the AuthAPI endpoints as static methods. Each method builds the request body, creates the
 * Retrofit call and starts it through the shared RetrofitService with the caller's tag. One
 * AuthAPI proxy is created lazily from RetrofitService's Retrofit and reused by every method. The
 * two login methods and getAccountInfo wrap the caller's callback so that the returned user is
 * stored locally before the caller hears of success. logout clears the saved token and account and
 * posts a LogoutAction event whether or not the server call succeeds, and the other methods hand
 * the caller's callback straight to RetrofitService.
 */
package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.database.manager.UserDataManager;
import com.telvorix.aiwriter.eventbus.LoopBackEvent;
import com.telvorix.aiwriter.eventbus.LoopBackEventType;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.ResponseCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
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
import com.telvorix.aiwriter.sharedPreferences.PreferManager;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Retrofit;

public class AuthAPIManager {


    /**
     * Double-checked lazy creation. The first null test skips the lock once the proxy exists, and
     * the second stops two threads that both saw null from each building one. The volatile field
     * lets threads that skip the lock see the fully created proxy.
     */
    private static AuthAPI getAuthAPI() {
        if (authAPI == null) {
            synchronized (AuthAPIManager.class) {
                if (authAPI == null) {
                    Retrofit retrofit = RetrofitService.getInstance().getRetrofit();
                    authAPI = retrofit.create(AuthAPI.class);
                }
            }
        }
        return authAPI;
    }

    /**
     * Shared AuthAPI proxy, null until the first getAuthAPI call.
     */
    private static volatile AuthAPI authAPI;

    /**
     * Logs in with a ShanYan token. The token and user are saved only when both the response and
     * its user are non-null, and this happens before callBack.onSuccess, so the caller already
     * sees the stored login. A null result still reaches the caller's onSuccess unchanged, and
     * errors are forwarded as they come.
     */
    public static void loginByShanYanToken(String shanYanToken, String tag, final ResponseCallBack<LoginResponse> callBack) {
        LoginByShanYanTokenRequest request = new LoginByShanYanTokenRequest(shanYanToken);
        Call<LoginResponse> call = getAuthAPI().loginByShanYanToken(request);
        RetrofitService.getInstance().startUpCall(call, new RetrofitCallBack<LoginResponse>() {

            @Override
            public void onSuccess(LoginResponse result) {
                if(null!=result&&null!=result.getUser()){
                    PreferManager.saveToken(result.getToken());
                    UserDataManager.setLoginAccount(result.getUser());
                }
                callBack.onSuccess(result);
            }

            @Override
            public void onError(CustomException e) {
                callBack.onError(e);
            }
        }, tag);
    }

    /**
     * Asks the server to send a verification code to the mobile number, with vTicket and
     * vTicketRandStr in the same body. The caller's callback gets the response directly.
     */
    public static void requestVerifyCodeByMobile(String mobile, String vTicket, String vTicketRandStr, String tag, RetrofitCallBack<VoidResponse> callBack) {
        RequestVerifyCodeByMobileRequest request = new RequestVerifyCodeByMobileRequest(mobile,vTicket,vTicketRandStr);
        Call<VoidResponse> call = getAuthAPI().requestVerifyCodeByMobile(request);
        RetrofitService.getInstance().startUpCall(call, callBack, tag);
    }

    /**
     * Same flow as loginByShanYanToken, but the credentials are the mobile number and the
     * verification code.
     */
    public static void loginByVerifyCode(String mobile, String verifyCode, String tag, ResponseCallBack<LoginResponse> callBack) {
        LoginByVerifyCodeRequest request = new LoginByVerifyCodeRequest(mobile,verifyCode);
        Call<LoginResponse> call = getAuthAPI().loginByVerifyCode(request);
        RetrofitService.getInstance().startUpCall(call, new RetrofitCallBack<LoginResponse>() {

            @Override
            public void onSuccess(LoginResponse result) {
                if(null!=result&&null!=result.getUser()){
                    PreferManager.saveToken(result.getToken());
                    UserDataManager.setLoginAccount(result.getUser());
                }
                callBack.onSuccess(result);
            }

            @Override
            public void onError(CustomException e) {
                callBack.onError(e);
            }
        }, tag);
    }

    /**
     * Refreshes the stored account from the server. A non-null user replaces the local record
     * matched by member id, and the saved token is left as it is.
     */
    public static void getAccountInfo( String tag, ResponseCallBack<GetAccountInfoResponse> callBack) {
        VoidRequest request = new VoidRequest();
        Call<GetAccountInfoResponse> call = getAuthAPI().getAccountInfo(request);
        RetrofitService.getInstance().startUpCall(call, new RetrofitCallBack<GetAccountInfoResponse>() {

            @Override
            public void onSuccess(GetAccountInfoResponse result) {
                if(null!=result&&null!=result.getUser()){
                    UserDataManager.updateLoginUserByMemberId(result.getUser());
                }
                callBack.onSuccess(result);
            }

            @Override
            public void onError(CustomException e) {
                callBack.onError(e);
            }
        }, tag);
    }

    /**
     * The call is enqueued directly rather than through startUpCall, so it takes no tag and no
     * caller callback. Both branches save an empty token, log out the local user and post
     * LogoutAction, so the local logout happens even when the request fails.
     */
    public static void logout() {
        VoidRequest request = new VoidRequest();
        Call<BooleanResultResponse> call = getAuthAPI().logout(request);
        call.enqueue( new RetrofitCallBack<BooleanResultResponse>() {

            @Override
            public void onSuccess(BooleanResultResponse result) {
                PreferManager.saveToken("");
                UserDataManager.logout();
                EventBus.getDefault().post(new LoopBackEvent(LoopBackEventType.LogoutAction));
            }

            @Override
            public void onError(CustomException e) {
                PreferManager.saveToken("");
                UserDataManager.logout();
                EventBus.getDefault().post(new LoopBackEvent(LoopBackEventType.LogoutAction));
            }
        });
    }

    /**
     * Sends the verification code to cancel the account. Unlike logout, nothing local is cleared
     * here.
     */
    public static void cancelAccount(String verifyCode, String tag, RetrofitCallBack<BooleanResultResponse>callBack) {
        VerifyCodeRequest request = new VerifyCodeRequest(verifyCode);
        Call<BooleanResultResponse> call = getAuthAPI().cancelAccount(request);
        RetrofitService.getInstance().startUpCall(call, callBack, tag);
    }

    public static void checkAccountMobileVerifyCode(String mobile, String verifyCode, String tag, RetrofitCallBack<BooleanResultResponse> callBack) {
        MobileVerifyCodeRequest request = new MobileVerifyCodeRequest(mobile,verifyCode);
        Call<BooleanResultResponse> call = getAuthAPI().checkAccountMobileVerifyCode(request);
        RetrofitService.getInstance().startUpCall(call, callBack, tag);
    }

    public static void updateAccountMobile(String mobile, String verifyCode, String tag, RetrofitCallBack<BooleanResultResponse> callBack) {
        UpdateAccountMobileRequest request = new UpdateAccountMobileRequest(mobile,verifyCode);
        Call<BooleanResultResponse> call = getAuthAPI().updateAccountMobile(request);
        RetrofitService.getInstance().startUpCall(call, callBack, tag);
    }

    /**
     * Takes a request the caller has already filled in, and sends it unchanged.
     */
    public static void updateAccountInfo(UpdateAccountInfoRequest request, String tag, RetrofitCallBack<BooleanResultResponse> callBack) {
        Call<BooleanResultResponse> call = getAuthAPI().updateAccountInfo(request);
        RetrofitService.getInstance().startUpCall(call, callBack, tag);
    }
}
