/*
 * Image helpers for loading, orienting, cropping and saving photos. Orientation comes either from
 * EXIF through ExifInterface on a file path, or from a JPEG byte array walked by hand in
 * getOrientation, which reads multi-byte fields in either byte order through pack. getBitmap
 * decodes a content Uri in two passes, first reading only the bounds to pick a power-of-two sample
 * size, then decoding and handing the result to getThumbImage for a scaled crop. Several methods
 * recycle the bitmap they are given, so callers should use only the returned one.
 */
package com.telvorix.aiwriter.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;
import com.telvorix.aiwriter.app.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {

    // Given the image's absolute path, return the degrees it is rotated.
    public static int getRotationInDegrees(String imageAbsolutePath) {
        // An unreadable file leaves the orientation UNDEFINED, which exifToDegrees maps to 0.
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        ExifInterface exif;
        try {
            exif = new ExifInterface(imageAbsolutePath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

        } catch (IOException e) {
        }
        return exifToDegrees(orientation);
    }

    /**
     * Walks the JPEG markers to the EXIF segment and reads the orientation entry of its first
     * directory; null input, bad lengths and a missing EXIF segment all give 0.
     */
    public static int getOrientation(byte[] jpeg) {
        if (jpeg == null) {
            return 0;
        }

        int offset = 0;
        int length = 0;

        // ISO/IEC 10918-1:1993(E)
        while (offset + 3 < jpeg.length && (jpeg[offset++] & 0xFF) == 0xFF) {
            // The loop condition has consumed the 0xFF lead byte, so offset points at the marker;
            // a padding 0xFF is left unconsumed and read as the next lead byte.
            int marker = jpeg[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                continue;
            }
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                break;
            }

            // Get the length and check if it is reasonable.
            length = pack(jpeg, offset, 2, false);
            if (length < 2 || offset + length > jpeg.length) {

                return 0;
            }

            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8 &&
                    pack(jpeg, offset + 2, 4, false) == 0x45786966 &&
                    pack(jpeg, offset + 6, 2, false) == 0) {
                // Skips the 8 bytes checked above, so offset lands on the byte-order field read
                // below and length covers the rest of the segment.
                offset += 8;
                length -= 8;
                break;
            }

            // Skip other markers.
            offset += length;
            length = 0;
        }

        // JEITA CP-3451 Exif Version 2.2
        if (length > 8) {
            // Identify the byte order.
            int tag = pack(jpeg, offset, 4, false);
            if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                return 0;
            }
            boolean littleEndian = (tag == 0x49492A00);

            // Get the offset and check if it is reasonable.
            int count = pack(jpeg, offset + 4, 4, littleEndian) + 2;
            if (count < 10 || count > length) {
                return 0;
            }
            offset += count;
            length -= count;

            // Get the count and go through all the elements.
            count = pack(jpeg, offset - 2, 2, littleEndian);
            // Each directory entry is 12 bytes: a 2-byte tag at its start and the orientation
            // value read 8 bytes in.
            while (count-- > 0 && length >= 12) {
                // Get the tag and check if it is orientation.
                tag = pack(jpeg, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    int orientation = pack(jpeg, offset + 8, 2, littleEndian);
                    // Only values 1, 3, 6 and 8 are mapped to degrees; any other value returns 0.
                    switch (orientation) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                    }
                    return 0;
                }
                offset += 12;
                length -= 12;
            }
        }
        return 0;
    }

    /**
     * Reads length bytes as one number; little-endian walks back from the last byte. For bytes
     * 0x12 0x34, big-endian gives 0x1234 and little-endian 0x3412.
     */
    private static int pack(byte[] bytes, int offset, int length,
                            boolean littleEndian) {
        int step = 1;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        }

        int value = 0;
        while (length-- > 0) {
            value = (value << 8) | (bytes[offset] & 0xFF);
            offset += step;
        }
        return value;
    }

    /**
     * Only the three plain rotations map to degrees; any other EXIF orientation, including
     * UNDEFINED and the flipped ones, gives 0.
     */
    public static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * 传入目标值算出采样值，必须调用两次decodeStream()方法
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int targetWidth, int targetHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        // options must come from a bounds-only decode, so outWidth and outHeight hold the source
        // size.
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Doubles the sample size while half the source divided by it still reaches both targets.
        // E.g. 4000x3000 with target 1000x750: halves are 2000x1500, the loop gives 2 then 4 and
        // stops when 2000/4 = 500 drops below 1000, so 4 decodes to 1000x750.
        if (height > targetHeight
                || width > targetWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // 在保证解析出的bitmap宽高分别大于目标宽高的前提下，取可能的inSampleSize的最大值
            // 一定都会大于等于目标的宽和高。
            while ((halfHeight / inSampleSize) >= targetHeight
                    && (halfWidth / inSampleSize) >= targetWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * orientation is in degrees. When a new bitmap is made the input is recycled; on
     * OutOfMemoryError or null input the input comes back unchanged, and if createBitmap returns
     * the input itself nothing is recycled.
     */
    public static Bitmap rotateBitmap(int orientation, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        Bitmap rotatedBitmap = null;
        if (bitmap != null) {
            try {
                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError ex) {

            }
        }
        if (rotatedBitmap == null) {
            rotatedBitmap = bitmap;
        }
        if (bitmap != rotatedBitmap) {
            bitmap.recycle();
            bitmap = rotatedBitmap;
        }
        return bitmap;
    }

    /**
     * 根据URI获取Bitmap
     * 包括inSampleSize+裁剪
     */
    public static Bitmap getBitmap(Context context,Uri uri,int targetWidth,int targetHeight) {
        Bitmap bitmap = null;

        try {
            if(uri == null) {
                return null;
            }

            //只获取图片长宽，并不解析加载图片。
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // Bounds are read only when a target is positive; a target of 0 or less puts no limit
            // on that side, since e.g. halfHeight / inSampleSize >= 0 always holds.
            if (targetWidth > 0 || targetHeight > 0) {
                bitmapOptions.inJustDecodeBounds = true;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, bitmapOptions);
                }
                //计算出inSampleSize的值
                bitmapOptions.inSampleSize = calculateInSampleSize(bitmapOptions, targetWidth, targetHeight);
                bitmapOptions.inJustDecodeBounds = false;
            } else {
                bitmapOptions.inJustDecodeBounds = false;
            }
            // A second stream is needed because the bounds pass consumed and closed the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, bitmapOptions);
            }
            // 按目标宽高裁剪图片
            bitmap = getThumbImage(bitmap,targetWidth,targetHeight);

        } catch (IOException e) {
            return null;
        }
        return bitmap;
    }

    /**
     * Scales and crops to about cut_width x cut_height, trimming evenly left and right and
     * favouring the upper part; the source is recycled when a new bitmap is made and returned as
     * is when the crop is skipped or fails.
     */
    public static Bitmap getThumbImage(Bitmap bm_src, int cut_width, int cut_height) {
        Bitmap bitmap = null;
        if (bm_src == null) {
            return null;
        }
        // Skipped when either side already equals its target or either target is 0 or less.
        if (cut_width > 0 && cut_height > 0 && bm_src.getWidth() != cut_width && bm_src.getHeight() != cut_height) {
            Matrix matrix = new Matrix();
            float img_scale = (float) bm_src.getWidth() / (float) cut_width;
            float height_scale = (float) bm_src.getHeight() / (float) cut_height;
            // The smaller ratio keeps the crop inside the source on both axes. E.g. 1000x800 cut
            // to 200x200: ratios 5 and 4, scale 4, so an 800x800 region at x = 100 is scaled by
            // 0.25 to 200x200.
            img_scale = img_scale < height_scale ? img_scale : height_scale;
            int width = (int) (cut_width * img_scale);
            int height = (int) (cut_height * img_scale);
            if (width > bm_src.getWidth()) {
                width = bm_src.getWidth();
            }
            if (height > bm_src.getHeight()) {
                height = bm_src.getHeight();
            }
            float mat = 1f / img_scale;
            matrix.setScale(mat, mat);
            int x = (bm_src.getWidth() - width) >> 1;
            // The crop is centred on one third of the height and clamped to the top; in the
            // example 266 - 400 is negative, so y = 0.
            int y = bm_src.getHeight() / 3 - height / 2;
            if (y < 0) {
                y = 0;
            }
            Bitmap cropped = null;
            try {
                cropped = Bitmap.createBitmap(bm_src, x, y, width, height, matrix, true);
                if (cropped != bm_src) {
                    bm_src.recycle();
                }
                bitmap = cropped;
            } catch (OutOfMemoryError e) {
                // free Glide's memory cache and try once more
                Glide.get(BaseApplication.getAppInstance()).clearMemory();
                try {
                    cropped = Bitmap.createBitmap(bm_src, x, y, width, height, matrix, true);
                    if (cropped != bm_src) {
                        bm_src.recycle();
                    }
                    bitmap = cropped;
                } catch (OutOfMemoryError e1) {
                    // After two failed attempts bitmap stays null and the unrecycled source is
                    // returned.
                    if (cropped != null) {
                        cropped.recycle();
                    }
                    System.gc();
                }
            }
            if (bitmap != null) {
                bm_src = bitmap;
            }
        }


        return bm_src;
    }

    /**
     * bitmap文件本地保存
     * @param quality 图片质量
     * @param path 本地路径
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, int quality, String path) {
        // Returns false without writing for a null or recycled bitmap or an empty path.
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(path)) {
            return false;
        }

        OutputStream outputStream;
        boolean isCompress;
        try {
            File file = new File(path);
            File dir = file.getParentFile();
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    return false;
                }
            }

            if (!file.exists()) {
                try {
                    if (!file.createNewFile()) {
                        return false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            outputStream = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // Bitmaps with an alpha channel are saved as PNG to keep transparency, the rest as JPEG.
        if (bitmap.hasAlpha()) {
            format = Bitmap.CompressFormat.PNG;
        }
        // The compress result is what the method returns; an error while flushing or closing is
        // only printed.
        isCompress = bitmap.compress(format, quality, outputStream);

        try {
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The bitmap is recycled after saving, so the caller must not draw it again.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
        BaseApplication.getAppInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        return isCompress;
    }

    public static Uri createTempPictureUri(Context context,String picName) {
        try {
            File storageDir = null;
            // Two manufacturers get the app-specific pic folder from CommonUtils.getFileDir; every
            // other device uses the shared public Pictures folder.
            if("HUAWEI".equalsIgnoreCase(CommonUtils.getMobileManufacturer()) || "HONOR".equalsIgnoreCase(CommonUtils.getMobileManufacturer())){
                // 对应路径是Android/data/包名/files/pic
                storageDir = new File(CommonUtils.getFileDir("pic"));
            }else{
                // 对应路径是/storage/emulated/0/Pictures
                storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            }
            if (!storageDir.exists()) {
                // mkdir creates only the last level; if the folder still cannot be used,
                // createTempFile throws IOException and null is returned.
                storageDir.mkdir();
            }
            // createTempFile puts a generated number between picName and ".png", so each call gets
            // a new file; picName must be at least 3 characters.
            File tempFile = File.createTempFile(picName, ".png", storageDir);
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, "com.telvorix.aiwriter.fileprovider", tempFile);
        } catch (IOException e) {
            return null;
        }
    }

}
