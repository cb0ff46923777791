package com.telvorix.aiwriter.eventbus;

/**
 * EventBus message carrying one of the codes in LoopBackEventType.
 */
public class LoopBackEvent {

    private final int eventType;

    public LoopBackEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
