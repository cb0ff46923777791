package com.telvorix.aiwriter.app;

import android.app.Application;

/**
 * 基础Application，各项目需要在基础上扩展
 */
public abstract class AbstractBaseApplication extends Application {

    /**
     * 程序异常退出
     */
    public abstract void onExitByException(Throwable ex);

    /**
     * Installed as the process-wide default handler, so an uncaught exception on any thread goes
     * to onExitByException, then to the handler it replaced, which logs it and ends the process.
     */
    public static class BaseException implements Thread.UncaughtExceptionHandler {
        private AbstractBaseApplication abstractBaseApplication;
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

        public BaseException(AbstractBaseApplication app) {
            this.abstractBaseApplication = app;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            abstractBaseApplication.onExitByException(ex);
            if (previous != null) {
                previous.uncaughtException(thread, ex);
            }
        }

        public static void init(AbstractBaseApplication app) {
            // Replaces any default handler already set, and hands each exception on to it.
            Thread.setDefaultUncaughtExceptionHandler(new BaseException(app));
        }
    }

}
