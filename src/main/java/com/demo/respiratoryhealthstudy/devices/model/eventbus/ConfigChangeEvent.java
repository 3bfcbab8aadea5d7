/*
 * Carries a device UUID and a capacity-open flag. Both are fixed at construction since no setters
 * exist, and toString renders both fields.
 */
package com.demo.respiratoryhealthstudy.devices.model.eventbus;

public class ConfigChangeEvent {

    private String uuid;
    private boolean capacityOpen;

    public ConfigChangeEvent(String uuid, boolean capacityOpen) {
        this.uuid = uuid;
        this.capacityOpen = capacityOpen;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isCapacityOpen() {
        return capacityOpen;
    }

    @Override
    public String toString() {
        return "ConfigChangeEvent{" +
                "uuid='" + uuid + '\'' +
                ", capacityOpen=" + capacityOpen +
                '}';
    }
}
