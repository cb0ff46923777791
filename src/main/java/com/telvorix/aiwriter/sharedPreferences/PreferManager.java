/*
 * Static accessors that read and write app flags and values through BasePreferHelper, each under
 * its own fixed key. Every first-use style flag reads true until false is written. The token
 * defaults to an empty string, gender to 0 and grade to -1. The class keeps no state of its own,
 * so every call goes straight to BasePreferHelper.
 */
package com.telvorix.aiwriter.sharedPreferences;

public class PreferManager {
    /**
     * These key strings are what gets persisted, so renaming any of them makes values saved under
     * the old key unreadable and the getter falls back to its default.
     */
    private static final String FIRST_USE_APP = "first_use_app";
    private static final String TOKEN = "token";
    private static final String CHOOSE_GENDER = "choose_gender";
    private static final String CHOOSE_GRADE = "choose_grade";
    private static final String FIRST_USE_OCR = "first_use_orc";
    private static final String FIRST_PRINT_PDF = "first_print_pdf";
    private static final String FIRST_QUIT_CHOOSE_WRITING_PERSPECTIVE = "first_quit_perspective";

    public static boolean isFirstUseApp() {
        return BasePreferHelper.getBoolean(FIRST_USE_APP, true);
    }

    public static void setIsFirstUseApp(boolean useApp) {
        BasePreferHelper.putBoolean(FIRST_USE_APP, useApp);
    }

    public static void saveToken(String token) {
        BasePreferHelper.putString(TOKEN, token);
    }

    /**
     * Returns an empty string, not null, when no token has been saved, so callers detect a missing
     * token by testing for emptiness.
     */
    public static String getToken() {
        return BasePreferHelper.getString(TOKEN, "");
    }

    public static void saveGender(int gender) {
        BasePreferHelper.putInt(CHOOSE_GENDER, gender);
    }

    /**
     * Returns 0 both when nothing was saved and when 0 was saved, so the two cases cannot be told
     * apart.
     */
    public static int getGender() {
        return BasePreferHelper.getInt(CHOOSE_GENDER, 0);
    }

    public static void saveGrade(int grade) {
        BasePreferHelper.putInt(CHOOSE_GRADE, grade);
    }

    /**
     * Returns -1 when no grade has been saved, which keeps an unset grade distinct from a saved
     * grade of 0.
     */
    public static int getGrade() {
        return BasePreferHelper.getInt(CHOOSE_GRADE, -1);
    }

    public static void setFirstUseOcr(boolean firstUseOcr) {
        BasePreferHelper.putBoolean(FIRST_USE_OCR, firstUseOcr);
    }

    public static boolean isFirstUseOcr() {
        return BasePreferHelper.getBoolean(FIRST_USE_OCR, true);
    }

    public static void setFirstPrintPdf(boolean firstPrintPdf) {
        BasePreferHelper.putBoolean(FIRST_PRINT_PDF, firstPrintPdf);
    }

    public static boolean isFirstPrintPdf() {
        return BasePreferHelper.getBoolean(FIRST_PRINT_PDF, true);
    }

    public static void setFirstQuitChooseWritingPerspective(boolean firstChoose) {
        BasePreferHelper.putBoolean(FIRST_QUIT_CHOOSE_WRITING_PERSPECTIVE, firstChoose);
    }

    /**
     * Returns true until false is stored through setFirstQuitChooseWritingPerspective.
     */
    public static boolean isFirstQuitChooseWritingPerspective() {
        return BasePreferHelper.getBoolean(FIRST_QUIT_CHOOSE_WRITING_PERSPECTIVE, true);
    }
}
