package com.demo.respiratoryhealthstudy.model;

/**
 * EventBus message; the subscribers switch on the state code.
 */
public class EventBusBean {
    private int state;

    public EventBusBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
