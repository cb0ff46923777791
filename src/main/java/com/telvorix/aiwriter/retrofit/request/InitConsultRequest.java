/*
 * Request body with two construction paths: one fills gender, grade, method key and title, the
 * other fills only the order id, leaving the remaining fields null.
 */
package com.telvorix.aiwriter.retrofit.request;

public class InitConsultRequest {
    private Integer gender;
    private Integer grade;
    private String methodKey;
    private String title;
    private String orderId;

    /**
     * The type argument is stored in methodKey, and orderId stays null.
     */
    public InitConsultRequest(Integer gender, Integer grade, String type, String title) {
        this.gender = gender;
        this.grade = grade;
        this.methodKey = type;
        this.title = title;
    }

    public InitConsultRequest(String orderId) {
        this.orderId = orderId;
    }
}
