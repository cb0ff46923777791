package com.telvorix.aiwriter.app;

import android.content.Context;

import com.telvorix.aiwriter.retrofit.api.AuthAPIManager;

public class BaseApplication extends AbstractBaseApplication {
    /**
     * Set in onCreate; before that getAppInstance returns null and getContext throws.
     */
    private static BaseApplication sApp;

    public static BaseApplication getAppInstance() {
        return sApp;
    }

    public static Context getContext() {
        return sApp.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        BaseException.init(this);
    }

    @Override
    public void onExitByException(Throwable ex) {
        // An uncaught exception closes the app the same way as leaving with the back key; the
        // handler that BaseException replaced then logs it and ends the process.
        finishApp();
    }

    public void onExitByBackKey() {
        finishApp();
    }

    /**
     * 退出应用的时候调用
     */
    private void finishApp() {
        // 清理缓存并关闭所有activity
        GlobalCacheHelper.getInstance().clear();
        ActivityStackManager.getInstance().FinishAllActivity();
    }

    public static void doLogout() {
        AuthAPIManager.logout();
    }
}
