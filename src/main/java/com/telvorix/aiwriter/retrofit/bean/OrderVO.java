/*
 * Read-only order record from the server: its id, time as a long, a boxed Integer state, the
 * question, a string-to-string content map and a PDF link. Because state is an Integer, getState
 * can return null, and unboxing that null throws.
 */
package com.telvorix.aiwriter.retrofit.bean;

import java.util.Map;

public class OrderVO {
    
    /**
     * 订单ID
     */
    private String orderId;
    
    /**
     * 订单时间
     */
    private long orderTime;
    
    /**
     * 订单状态
     */
    private Integer state;
    
    /**
     * 问题
     */
    private String question;
    
    /**
     * 内容
     */
    private Map<String, String> context;

    /**
     * PDF地址
     */
    private String pdfUrl;

    public String getOrderId() {
        return orderId;
    }

    public Integer getState() {
        return state;
    }

    public Map<String, String> getContext() {
        return context;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getQuestion() {
        return question;
    }
}
