/*
 * Receives a disconnect notice that carries an error message string.
 */
package com.demo.respiratoryhealthstudy.measure.contract;

public interface DisconnectObserver {
    void disconnect(String errorMsg);
}
