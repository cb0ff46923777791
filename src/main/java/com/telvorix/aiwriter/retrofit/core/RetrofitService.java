/*
 * Lazily builds the single Retrofit client and tracks callbacks by tag so callers can silence
 * them. getInstance assembles OkHttp with an interceptor that appends the token and device
 * parameters to every URL, an in-memory cookie store, no proxy and 60-second timeouts. It then
 * wraps that client in Retrofit with the custom converter factory. API managers create their
 * proxies from getRetrofit and enqueue calls through startUpCall. cancelRequests later flags
 * callbacks with a matching tag and prunes finished ones.
 */
package com.telvorix.aiwriter.retrofit.core;

import androidx.core.util.Pair;

import com.telvorix.aiwriter.sharedPreferences.PreferManager;
import com.telvorix.aiwriter.util.CommonUtils;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Retrofit;

public class RetrofitService {

    private static RetrofitService service;

    private Retrofit retrofit;

    /**
     * Holds a tag and callback pair for every enqueued call; each entry stays until cancelRequests
     * removes it.
     */
    private List<Pair<String, RetrofitCallBack>> callBackList;

    public final static String TAG_NORMAL = "normal";

    public final static String RELEASE_HOST = "https://ai.writer.example/";
    public final static String DEBUG_HOST = "https://ai-te.writer.example/";
    // The system property aiwriter.baseUrl points the app at another back end, e.g. the stand-in on this machine.
    public static final String baseUrl = System.getProperty("aiwriter.baseUrl", RELEASE_HOST);

    private RetrofitService(Retrofit retrofit) {
        this.retrofit = retrofit;
        callBackList = new ArrayList<>();
    }

    public static RetrofitService getInstance() {
        if (null != service) {
            return service;
        }
        /**
         * 登陆验证的相关内存值保持
         */
        CookieManager cookieManager = new CookieManager();
        // 网络框架，每个请求附加token与设备参数
        OkHttpClient.Builder build = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // The separator depends on whether the URL already has a query. For example,
                    // .../subscription/getSubscriptionPrice becomes ...?token=T&ver=..., while
                    // .../list?page=2 becomes ...?page=2&token=T&ver=.... PreferManager.getToken
                    // is called on every request, not once at build time.
                    String finalUrl = chain.request().url().toString() + (!chain.request().url().queryParameterNames().isEmpty() ? "&" : "?")
                            + "token=" + PreferManager.getToken()
                            + "&ver=android_1.1.2"
                            + "&model=" + CommonUtils.getMobileName()
                            + "&imei=" + ""
                            + "&deviceType=" + "";
                    Request request = chain.request().newBuilder()
                            .url(finalUrl)
                            .build();
                    return chain.proceed(request);
                });

        // ACCEPT_ALL makes the CookieManager keep every cookie the server sets and send it back on
        // later requests through the cookie jar.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        build.cookieJar(new JavaNetCookieJar(cookieManager));
        build.proxy(Proxy.NO_PROXY);
        build.hostnameVerifier(hostnameVerifier);
        OkHttpClient httpClient = build
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(CustomConverterFactory.create())
                .build();
        service = new RetrofitService(retrofit);
        return service;
    }

    // 证书按请求域名校验
    private static final HostnameVerifier hostnameVerifier = (s, sslSession) -> HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Without a tag the callback is filed under TAG_NORMAL, so cancelRequests(TAG_NORMAL) silences
     * all such calls.
     */
    public void startUpCall(Call call, RetrofitCallBack callBack) {
        callBackList.add(new Pair<>(TAG_NORMAL, callBack));
        call.enqueue(callBack);
    }

    public void startUpCall(Call call, RetrofitCallBack callBack, String TAG) {
        callBackList.add(new Pair<>(TAG, callBack));
        call.enqueue(callBack);
    }

    public void cancelRequests(String TAG) {
        List<Pair<String, RetrofitCallBack>> removedList = new ArrayList<>();
        for (Pair<String, RetrofitCallBack> pair : callBackList) {
            RetrofitCallBack callBack = pair.second;
            // Entries whose callback is null or already canceled are removed whatever their tag,
            // including those that finished and cancelled themselves. Live entries are cancelled
            // and removed only when their tag matches. TAG must not be null, because TAG.equals is
            // called on it.
            if (null != callBack && !callBack.isCanceled()) {
                if (TAG.equals(pair.first)) {
                    removedList.add(pair);
                    callBack.cancel();
                }
            } else {
                removedList.add(pair);
            }
        }
        callBackList.removeAll(removedList);
    }
}
