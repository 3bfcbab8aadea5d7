/*
 * Bridge variant whose scan overload with an integer flag and whose battery read default to doing
 * nothing.
 */
package com.demo.respiratoryhealthstudy.callback;

public interface ConnectBridge extends Bridge {
    //默认空实现
    default void scanDevices(int autoConnect, ScanCallback timeOutCallback) {
    }



    @Override
    default void getBattery(ResultCallback<Integer> resultCallback) {

    }
}
