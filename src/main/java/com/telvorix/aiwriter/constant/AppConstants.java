package com.telvorix.aiwriter.constant;

import com.telvorix.aiwriter.util.CommonUtils;

/**
 * App-wide constant values.
 */
public class AppConstants {

    /**
     * 可选年级. Grades 1 to 6, the values AppTextUtil.getGradeText names.
     */
    public final static int[] GRADES = {1, 2, 3, 4, 5, 6};

    /**
     * glide 图片缓存文件夹. It is the folder CommonUtils.getImageCacheDir names, which the settings
     * screen measures and clears. It is resolved when this class is first loaded, so BaseApplication
     * must have been created by then.
     */
    public final static String GLIDE_CACHE_PATH = CommonUtils.getImageCacheDir();
}
