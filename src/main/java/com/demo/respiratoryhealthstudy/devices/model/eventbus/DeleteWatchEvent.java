/*
 * Marker event with no fields, so its type alone is the signal.
 */
package com.demo.respiratoryhealthstudy.devices.model.eventbus;

public class DeleteWatchEvent {
}
