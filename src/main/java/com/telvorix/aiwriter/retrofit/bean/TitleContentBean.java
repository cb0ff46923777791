/*
 * Holds a title and content string pair with getters only; nothing in the class sets the fields.
 */
package com.telvorix.aiwriter.retrofit.bean;

public class TitleContentBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
