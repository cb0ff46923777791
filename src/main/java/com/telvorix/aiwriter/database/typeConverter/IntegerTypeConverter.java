/*
 * Lets Room store a nullable Integer as an int, with -1 standing for null.
 */
package com.telvorix.aiwriter.database.typeConverter;

import androidx.room.TypeConverter;

public class IntegerTypeConverter {

    @TypeConverter
    public static Integer revertInteger(int value) {
        // A stored -1 always reads back as null, so a real value of -1 does not survive a round
        // trip.
        return value == -1 ? null : value;
    }

    @TypeConverter
    public static int converterInteger(Integer value) {
        return value == null ? -1 : value;
    }
}
