package com.telvorix.aiwriter.constant;

/**
 * Integer codes for the state of an order, as the server sends them.
 */
public class OrderState {

    /**
     * 审核中，需补充主题
     */
    public final static int REVIEWING = 0;

    /**
     * 生成中
     */
    public final static int GENERATING = 1;

    /**
     * 已完成
     */
    public final static int FINISHED = 2;
}
