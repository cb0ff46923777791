/*
 * Static helpers for checking and displaying phone numbers, copying text to the clipboard with a
 * toast, and turning gender and grade codes into Chinese labels.
 */
package com.telvorix.aiwriter.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class AppTextUtil {

    public static boolean isValidatePhoneNum(String phoneNum){
        // matches must fit the whole string, so this accepts exactly 11 digits starting with 1,
        // e.g. "13800001111"; a null argument throws.
        return phoneNum.matches("1[0-9]{10}");
    }

    public static String formatPhoneNumber(String phoneNum){
        // Splits as 3, 4 and the rest, e.g. "13800001111" becomes "138 0000 1111"; input shorter
        // than 7 characters throws.
        return phoneNum.substring(0,3) + " "  + phoneNum.substring(3,7) + " " + phoneNum.substring(7);
    }

    public static String starPhoneNumber(String str){
        if (TextUtils.isEmpty(str)){
            // Null or empty input gives null rather than an empty string.
            return null;
        }else {
            // mask the digits at positions 3..6 only
            return str.substring(0,3) + "****" + str.substring(7);
        }
    }

    public static void copyTextToClipboard(Context context, String text){
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text",text);
        clipboardManager.setPrimaryClip(clipData);
        ToastManager.showToast(context,"已复制到剪贴板",Toast.LENGTH_SHORT);
    }

    public static String getGenderText(int gender){
        // 0 and 1 are the only mapped codes; any other value gives an empty string.
        if(gender == 0){
            return "男孩";
        }
        else if (gender == 1){
            return "女孩";
        }else {
            return "";
        }
    }

    public static String getGradeText(int grade){
        // Grades 1 through 6 have labels; any other value gives an empty string.
        switch (grade){
            case 1:
                return "一年级";
            case 2:
                return "二年级";
            case 3:
                return "三年级";
            case 4:
                return "四年级";
            case 5:
                return "五年级";
            case 6:
                return "六年级";
            default:
                return "";
        }
    }
}
