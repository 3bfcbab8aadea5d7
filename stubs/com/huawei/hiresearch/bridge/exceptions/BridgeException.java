// Stand-in for the research-platform SDK's BridgeException (not served).
package com.huawei.hiresearch.bridge.exceptions;

public class BridgeException extends RuntimeException {
    public BridgeException(String message) {
        super(message);
    }
}
