package com.telvorix.aiwriter;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import com.telvorix.aiwriter.database.manager.UserDataManager;
import com.telvorix.aiwriter.retrofit.api.AuthAPIManager;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.ResponseCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.response.LoginResponse;
import com.telvorix.aiwriter.retrofit.response.VoidResponse;
import com.telvorix.aiwriter.sharedPreferences.PreferManager;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.StubServer;

/**
 * Shared by the tests and the start: the server stand-in on loopback, with the app's base-URL
 * setting pointing at it, and waiting for the app's network answers on the main looper.
 */
public final class TestSupport {

    private static final File DATA_DIR = new File("target/stub-server");
    private static final File SMS_OUTBOX = new File(DATA_DIR, "sms-outbox.txt");

    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the stand-in once per JVM and points aiwriter.baseUrl at it. */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            SMS_OUTBOX.delete();
            server = StubServer.start(0, DATA_DIR);
            System.setProperty("aiwriter.baseUrl", "http://127.0.0.1:" + server.getPort() + "/");
        }
        return server;
    }

    /**
     * Lets the answers in flight arrive, then drops the app's static singletons after a test, as a
     * new process would: the next test's Application gets its own database, event bus, activity
     * stack and payment helper, and UserDataManager's context follows the Application that runs.
     */
    public static void reset() throws Exception {
        // Answers still on their way would reach the next test's app: they arrive in this one.
        Dispatcher calls = ((OkHttpClient) RetrofitService.getInstance().getRetrofit().callFactory()).dispatcher();
        for (int i = 0; i < 2; i++) {
            waitFor(() -> calls.runningCallsCount() == 0);
            idle(50);
        }
        for (String[] field : new String[][]{{"org.greenrobot.eventbus.EventBus", "defaultInstance"},
                {"com.telvorix.aiwriter.database.AppDatabase", "instance"},
                {"com.telvorix.aiwriter.app.ActivityStackManager", "instance"},
                {"com.telvorix.aiwriter.util.AlipayManager", "bizPayUtil"},
                {"com.telvorix.aiwriter.activity.LoginActivity", "mCallback"}}) {
            setStatic(Class.forName(field[0]), field[1], null);
        }
        setStatic(UserDataManager.class, "sContext", new ContextWrapper(null) {
            @Override
            public Context getApplicationContext() {
                return RuntimeEnvironment.getApplication();
            }
        });
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The last SMS code the stand-in sent to this number (its outbox, as a user would read it). */
    public static String smsCode(String mobile) throws Exception {
        String code = null;
        if (!SMS_OUTBOX.exists()) {
            return null;
        }
        for (String line : Files.readAllLines(SMS_OUTBOX.toPath())) {
            if (line.startsWith(mobile + " ")) {
                code = line.substring(mobile.length() + 1).trim();
            }
        }
        return code;
    }

    /**
     * Logs in through the app's own AuthAPIManager (SMS code from the stand-in's outbox), past the
     * first-start pages, so that HomeActivity opens on the main page.
     */
    public static void login(String mobile) throws Exception {
        server();
        PreferManager.setIsFirstUseApp(false);
        PreferManager.saveGrade(3);
        AuthAPIManager.requestVerifyCodeByMobile(mobile, "ticket", "randStr", "test", new RetrofitCallBack<VoidResponse>() {
            @Override
            public void onSuccess(VoidResponse response) {
            }

            @Override
            public void onError(CustomException e) {
            }
        });
        String oldCode = smsCode(mobile);
        waitFor(() -> {
            try {
                String code = smsCode(mobile);
                return code != null && !code.equals(oldCode);
            } catch (Exception e) {
                return false;
            }
        });
        AuthAPIManager.loginByVerifyCode(mobile, smsCode(mobile), "test", new ResponseCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
            }

            @Override
            public void onError(CustomException e) {
            }
        });
        waitFor(UserDataManager::isLogin);
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Runs the main looper for the given time, so that answers in flight arrive. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }
}
