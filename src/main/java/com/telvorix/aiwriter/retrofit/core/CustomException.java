package com.telvorix.aiwriter.retrofit.core;

import java.io.IOException;

/**
 * Request failure with a message for the user and an error code. It is an IOException so the
 * response converter can throw it and Retrofit hands it to onFailure unchanged.
 */
public class CustomException extends IOException {

    private final int code;

    public CustomException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
