/*
 * Exposes a single url string, returned as held with no default.
 */
package com.telvorix.aiwriter.retrofit.response;

public class UrlResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}
