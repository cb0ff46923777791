/*
 * Exposes a Boolean result as a primitive, mapping a missing (null) value to false.
 */
package com.telvorix.aiwriter.retrofit.response;

import java.util.Objects;

public class BooleanResultResponse {
    private Boolean result;

    public boolean isResult() {
        return Objects.equals(true, result);
    }
}
