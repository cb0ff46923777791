/*
 * Lets Room store a nullable Long as a long, with -1 standing for null.
 */
package com.telvorix.aiwriter.database.typeConverter;

import androidx.room.TypeConverter;

public class LongTypeConverter {

    @TypeConverter
    public static Long revertLong(long value) {
        // -1 reads back as null, so a real -1 is lost; UserEntity itself turns a null birthday
        // into 0 rather than -1.
        return value == -1 ? null : value;
    }

    @TypeConverter
    public static long converterLong(Long value) {
        return value == null ? -1 : value;
    }
}
