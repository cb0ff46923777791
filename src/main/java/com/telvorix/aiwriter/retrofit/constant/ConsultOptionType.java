/*
 * Integer codes that tag the kind of a consult option, such as topic, title or style; compare
 * against these constants rather than raw numbers.
 */
package com.telvorix.aiwriter.retrofit.constant;

public class ConsultOptionType {

    /**
     * 主题
     */
    public final static int TOPIC = 0;

    /**
     * 标题
     */
    public final static int TITLE = 4;

    /**
     * 风格
     */
    public final static int STYLE = 5;

    /**
     * 对象
     */
    public final static int OBJECT = 6;

    /**
     * 事件
     */
    public final static int EVENT = 7;

    /**
     * 场景
     */
    public final static int SCENE = 8;
}
