// Stand-in for the research-platform SDK's MessageDataResponse (not served).
package com.huawei.hiresearch.bridge.model.response.base;

/**
 * MessageResponse carrying a payload.
 */
public class MessageDataResponse<T> extends MessageResponse {
    private T data;

    public MessageDataResponse() {
    }

    public MessageDataResponse(String code, String message, boolean success) {
        super(code, message, success);
    }

    public MessageDataResponse(T data, String code, String message, boolean success) {
        super(code, message, success);
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public MessageDataResponse<T> setData(T data) {
        this.data = data;
        return this;
    }
}
