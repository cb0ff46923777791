/*
 * Serializable option choice holding the option text and whether it is a custom-input entry; its
 * setters let both values be edited in place.
 */
package com.telvorix.aiwriter.retrofit.bean;

import java.io.Serializable;

public class OptionVO implements Serializable {
    private String option;
    public String getOption() {
        return option;
    }

    /**
     * 自定义输入
     */
    private boolean customInput;

    public boolean isCustomInput() {
        return customInput;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setCustomInput(boolean customInput) {
        this.customInput = customInput;
    }

    /**
     * Copies both fields, so later edits to the copy through its setters leave the source
     * unchanged; a null argument throws NullPointerException.
     */
    public OptionVO(OptionVO anotherOptionVO){
        this.option = anotherOptionVO.option;
        this.customInput = anotherOptionVO.customInput;
    }

    public OptionVO(String option, boolean customInput) {
        this.option = option;
        this.customInput = customInput;
    }
}
