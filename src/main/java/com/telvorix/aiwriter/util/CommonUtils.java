/*
 * Device and storage helpers: dp and px conversion with the application's display density, a
 * cached window size, status bar height, device model strings, cache and file folders that fall
 * back to internal storage, and measuring and clearing the app cache along with Glide's caches.
 * calculateCacheSize and clearCache both take the image folder from getImageCacheDir, so changing
 * that path changes what they measure and delete.
 */
package com.telvorix.aiwriter.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;

import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import com.bumptech.glide.Glide;
import com.telvorix.aiwriter.app.BaseApplication;

import java.io.File;

public class CommonUtils {

    /**
     * Filled by the first getScreenDisplayMetrics call and then reused; 0 means not yet measured.
     */
    private static int mScreenWidth;
    private static int mScreenHeight;


    /**
     * dp转px
     */
    public static int dip2px(float dpValue) {
        final float scale = BaseApplication.getAppInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: at density 2.75, 10dp gives 27.5 + 0.5
        // = 28.0, so 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp
     */
    public static int px2dip(float pxValue) {
        final float scale = BaseApplication.getAppInstance().getResources().getDisplayMetrics().density;
        // Same rounding the other way: 28px at density 2.75 is about 10.18, plus 0.5 and cast,
        // gives 10dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取屏幕尺寸
     */
    public static int[] getScreenDisplayMetrics(Activity activity) {

        // Measured once; later calls return the cached bounds whatever activity is passed, so a
        // window size change after the first call is not picked up.
        if (mScreenWidth <= 0 || mScreenHeight <= 0) {
            final WindowMetricsCalculator metricsCalculator = WindowMetricsCalculator.getOrCreate();
            final WindowMetrics metrics = metricsCalculator.computeCurrentWindowMetrics(activity);
            final Rect bounds = metrics.getBounds();
            mScreenWidth = bounds.width();
            mScreenHeight = bounds.height();
        }

        return new int[]{mScreenWidth, mScreenHeight};
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, and the method then reports
        // 0.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static String getMobileName() {
        return Build.MODEL;
    }

    public static String getMobileManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * glide 图片缓存文件夹
     */
    public static String getImageCacheDir() {
        String cacheDir = null;
        // Falls back to the internal cache folder when external storage is not mounted or
        // getExternalCacheDir returns null; the result always ends in "/glide/".
        if (hasExternalStorage()) {
            File externalCacheDir = BaseApplication.getAppInstance().getExternalCacheDir();
            if (externalCacheDir != null) {
                cacheDir = externalCacheDir.getPath() + "/glide/";
            } else {
                cacheDir = BaseApplication.getAppInstance().getCacheDir().getPath() + "/glide/";
            }
        } else {
            cacheDir = BaseApplication.getAppInstance().getCacheDir().getPath() + "/glide/";
        }
        return cacheDir;
    }

    /**
     * 检查是否有外部存储卡
     */
    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 根据文件类型获取保存目录
     */
    public static String getFileDir(String type) {
        String cacheDir = null;
        if (hasExternalStorage()) {
            // When external storage is mounted, the per-type app folder is used; otherwise, or
            // when it comes back null, the path is built as a string under the internal files
            // folder.
            File cacheDirFile = BaseApplication.getAppInstance().getExternalFilesDir(type);
            if (cacheDirFile != null) {
                cacheDir = cacheDirFile.getPath();
            } else {
                cacheDir = BaseApplication.getAppInstance().getFilesDir().getPath() + "/" + type;
            }
        } else {
            cacheDir = BaseApplication.getAppInstance().getFilesDir().getPath() + "/" + type;
        }
        return cacheDir;
    }

    /**
     * 计算当前缓存
     */
    public static long calculateCacheSize() {
        long fileSize = 0;
        long cacheSize = 0;
        try {
            // Any exception during the walk is printed and the sum reached so far is returned, so
            // the result can undercount or be 0.
            File filesDir = new File(BaseApplication.getAppInstance().getCacheDir() + "/");
            fileSize = FileUtil.getDirSize(filesDir);
            File imageFilesDir = new File(CommonUtils.getImageCacheDir());
            // The internal fallback lies inside the cache dir, which is already counted.
            if (!filesDir.equals(imageFilesDir.getParentFile())) {
                cacheSize = FileUtil.getDirSize(imageFilesDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSize + cacheSize;
    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        try {
            File filesDir = new File(BaseApplication.getAppInstance().getCacheDir() + "/");
            // deleteFile removes files only, so the folders themselves stay in place.
            FileUtil.deleteFile(filesDir);
            File imageFilesDir = new File(CommonUtils.getImageCacheDir());
            FileUtil.deleteFile(imageFilesDir);
            // Glide's memory cache is cleared on the calling thread, while its disk cache is
            // cleared on a separate thread this method does not wait for.
            Glide.get(BaseApplication.getAppInstance()).clearMemory();
            new Thread(() -> Glide.get(BaseApplication.getAppInstance()).clearDiskCache()).start();// 清空磁盘缓存必须在后台异步线程中进行
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public static boolean isInstallApk(String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks only for basic package info; a missing package throws
            // NameNotFoundException and leaves packageInfo null.
            packageInfo = BaseApplication.getAppInstance().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 抛出找不到的异常，说明该程序未安装
        }
        return (packageInfo != null);// true为安装了，false为未安装
    }



}
