package com.telvorix.aiwriter.database.typeConverter;

public class BooleanTypeConverter {

    public static int converterBoolean(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Only 1 reads as true. Zero and every other value read as false.
     */
    public static boolean revertBoolean(int value) {
        return value == 1;
    }
}
