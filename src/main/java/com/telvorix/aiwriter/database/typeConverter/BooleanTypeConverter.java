/*
 * Maps booleans to 1 and 0 for Room, and maps stored ints back to booleans.
 */
package com.telvorix.aiwriter.database.typeConverter;

import androidx.room.TypeConverter;

public class BooleanTypeConverter {

    @TypeConverter
    public static int converterBoolean(boolean value) {
        return value ? 1 : 0;
    }

    @TypeConverter
    public static boolean revertBoolean(int value) {
        // Only 1 reads as true; 0, 2 or any other value reads as false.
        return value == 1;
    }
}
