/*
 * Read-only view of one consult step: order id, current index, question, option list and type, a
 * multiple-choice flag, a context map and a finish flag. Only getOptions substitutes a default for
 * a missing value; every other getter returns its field as stored.
 */
package com.telvorix.aiwriter.retrofit.response;

import com.telvorix.aiwriter.retrofit.bean.OptionVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConsultResponse implements Serializable {
    private String orderId;
    private Integer currentIndex;
    private boolean multiple;
    private Map<String, String> context;
    private String question;
    private int optionType;
    private List<OptionVO> options;
    private boolean consultFinish;

    public String getOrderId() {
        return orderId;
    }

    /**
     * Boxed, so this may return null, and unboxing it into an int without a check throws.
     */
    public Integer getCurrentIndex() {
        return currentIndex;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public Map<String, String> getContext() {
        return context;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * Returns a new empty list when options is null, so callers can iterate without a null check;
     * anything added to that substitute list is not kept.
     */
    public List<OptionVO> getOptions() {
        return options == null ? new ArrayList<>() : options;
    }

    public int getOptionType() {
        return optionType;
    }

    public boolean isConsultFinish() {
        return consultFinish;
    }
}
