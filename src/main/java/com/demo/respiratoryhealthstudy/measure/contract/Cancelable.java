/*
 * A single stop callback, told whether the user asked for the stop.
 */
package com.demo.respiratoryhealthstudy.measure.contract;

public interface Cancelable {
    void cancel(boolean isUserCancel);
}
