// Stand-in for the research-platform SDK's MessageDataResponse (not served).
package com.huawei.hiresearch.common.model.response;

/**
 * MessageResponse carrying data.
 */
public class MessageDataResponse<T> extends MessageResponse {
    private T data;

    public MessageDataResponse() {
    }

    public MessageDataResponse(String code, String message, Boolean success) {
        super(code, message, success);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
