// Stand-in for the Wear Engine SDK's error (not served).
package com.huawei.wearengine;

import com.huawei.wearengine.common.WearEngineErrorCode;

public class WearEngineException extends Exception {
    private final int errorCode;

    public WearEngineException(int errorCode) {
        super(WearEngineErrorCode.getErrorMsgFromCode(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
