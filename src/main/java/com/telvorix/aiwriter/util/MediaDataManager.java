/*
 * Resolves where the app's audio and image files live and hands out their full paths. A lazily
 * created single instance first makes sure the audio and image folders from CommonUtils.getFileDir
 * exist. getFilePath then joins a folder, the bare name and a fixed extension, and creates an
 * empty file there if none exists yet.
 */
package com.telvorix.aiwriter.util;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.telvorix.aiwriter.app.BaseApplication;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 功能：管理音频和图片文件的统一入口，负责管理路径，保存路径
 */
public class MediaDataManager {
    @IntDef({AUDIO, IMAGE})
    @Retention(RetentionPolicy.SOURCE)
    private @interface MediaType {
    }

    /**
     * Values for the MediaType annotation; getFilePath picks the folder and the extension by them.
     */
    public static final int AUDIO = 0;
    public static final int IMAGE = 1;
    private final String AUDIO_DIR = "audio";//音频路径
    private final String IMAGE_DIR = "image";//图片路径
    private final String[] DIRS = new String[]{AUDIO_DIR, IMAGE_DIR};

    private static MediaDataManager mInstance;

    /**
     * Runs once per process through getInstance and creates each missing folder; a failed mkdirs
     * is not reported.
     */
    private MediaDataManager() {
        for (String dir : DIRS) {
            File file = new File(CommonUtils.getFileDir(dir));
            if (!file.exists()) file.mkdirs();
        }
    }

    /**
     * The outer null check skips locking once the instance exists. The inner one, under the class
     * lock, keeps two threads that both saw null from each building an instance.
     */
    public static MediaDataManager getInstance() {
        if (mInstance == null) {
            synchronized (MediaDataManager.class) {
                if (mInstance == null) {
                    mInstance = new MediaDataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取文件路径，文件不存在时创建空文件
     */
    public String getFilePath(@MediaType int type, String filename) {
        // A null or empty name yields null instead of a path.
        if (TextUtils.isEmpty(filename)) return null;
        StringBuilder buffer = new StringBuilder();
        switch (type) {
            case AUDIO:
                // Up to Android 9 the file goes in the folder the constructor set up; newer
                // versions use the app's external Music or Pictures directory, which the
                // constructor never creates. For example, AUDIO with "rec1" on Android 9 gives the
                // audio folder plus "/rec1.aac".
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    buffer.append(CommonUtils.getFileDir(AUDIO_DIR)).append("/").append(filename).append(".aac");
                } else {
                    buffer.append(BaseApplication.getAppInstance().getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath()).append("/").append(filename).append(".aac");
                }
                break;
            case IMAGE:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    buffer.append(CommonUtils.getFileDir(IMAGE_DIR)).append("/").append(filename).append(".png");
                } else {
                    buffer.append(BaseApplication.getAppInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()).append("/").append(filename).append(".png");
                }
                break;
        }
        File file = new File(buffer.toString());
        // Creation errors are swallowed, so the returned path may name a file that was never
        // created.
        if (!file.exists())
            try {
                file.createNewFile();
            } catch (Exception ignored) {

            }
        return file.getPath();
    }
}
