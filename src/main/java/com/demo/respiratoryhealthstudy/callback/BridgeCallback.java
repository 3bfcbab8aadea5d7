/*
 * Merges the connection and scan callbacks into one listener type, adding no methods of its own.
 */
package com.demo.respiratoryhealthstudy.callback;

public interface BridgeCallback extends ConnectCallback, ScanCallback {

}
