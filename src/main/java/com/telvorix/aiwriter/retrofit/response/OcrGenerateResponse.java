/*
 * Exposes the data string exactly as held, including null.
 */
package com.telvorix.aiwriter.retrofit.response;

public class OcrGenerateResponse {
    private String data;

    public String getData() {
        return data;
    }
}
