/*
 * Formats byte counts as B, K, M or G text and walks folders recursively to total or delete their
 * files; CommonUtils uses the walks for cache sizing and clearing.
 */
package com.telvorix.aiwriter.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    public static String FormatSize(long size){
        // "#.00" always prints two decimals, e.g. 1536 gives 1.50K and 512 gives 512.00B; only 0
        // skips the formatter and prints "0B".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String stringSize = "";
        if (size == 0) {
            stringSize = String.valueOf(size) + "B";
        } else if (size < 1024) {
            stringSize = decimalFormat.format((double)size) + "B";
        } else if (size < 1024 * 1024){
            double dSize = (double)size/1024;
            stringSize = decimalFormat.format(dSize) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            double dSize = (double)size/1024/1024;
            stringSize = decimalFormat.format(dSize) + "M";
        } else {
            double dSize = (double)size/1024/1024/1024;
            stringSize = decimalFormat.format(dSize) + "G";
        }
        return stringSize;
    }

    /**
     * 获取文件夹大小
     * @param file File实例
     * @return long
     */
    public static long getDirSize(File file) {
        //判断是否为文件夹
        if (file.isDirectory()) {
            //如果是文件夹则递归查询该文件夹下面的文件
            File[] fileList = file.listFiles();
            long size = 0;
            for (File f : fileList) {
                // Nested folders are summed recursively and files add their length in bytes; a
                // path that is not a folder counts as 0.
                size += f.isDirectory() ? getDirSize(f) : f.length();
            }
            return size;
        } else {
            return 0;
        }
    }

    /**
     * 递归删除文件夹内的文件
     * @param file File实例
     */
    public static void deleteFile(File file) throws Exception {
        // Only files are removed; folders at every depth, including file itself, are left in
        // place, and delete results are not looked at.
        if (file.isFile()) {
            // 如果是文件，删除
            file.delete();
        } else { // 如果是文件夹，递归
            File[] files = file.listFiles();
            // listFiles gives null when file does not exist or cannot be listed, and then nothing
            // is done.
            if (files == null) {
                return;
            }
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteFile(f);
                } else {
                    f.delete();
                }
            }
        }
    }
}
