/*
 * Pairs an event name with a string payload; only the event name has a getter.
 */
package com.ixnolin.consignor.bean;

/**
 * EventBus 事件
 */
public class Aciton {

    private String event;
    private String data;

    public Aciton(String event, String data) {
        this.event = event;
        this.data = data;
    }

    public String getEvent() {
        return event;
    }
}
