/*
 * Carries the input for the next consult step: a context map, order id, chosen options and current
 * index, using the same context, orderId and currentIndex names that ConsultResponse exposes.
 */
package com.telvorix.aiwriter.retrofit.request;

import com.telvorix.aiwriter.retrofit.bean.OptionVO;

import java.util.List;
import java.util.Map;

public class NextConsultRequest {
    private Map<String, String> context;
    private String orderId;
    private List<OptionVO> param;
    /**
     * A primitive int, unlike ConsultResponse's Integer currentIndex, so passing a null Integer to
     * the constructor throws on unboxing.
     */
    private int currentIndex;

    public NextConsultRequest(Map<String, String> context, String orderId, List<OptionVO> param, int currentIndex) {
        this.context = context;
        this.orderId = orderId;
        this.param = param;
        this.currentIndex = currentIndex;
    }
}
