/*
 * Holds a result code, message and success flag, which default to "0", "ok" and true, so a
 * no-argument instance reads as success. Constructors replace only the values they are given. The
 * copy helpers move all three values from one instance to another, and toString turns the object
 * into a string through GsonUtils.
 */
package com.huawei.hiresearch.common.model.response;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

public class MessageResponse {
    @SerializedName("code")
    private String code = "0";

    @SerializedName("message")
    private String message = "ok";

    private Boolean isSuccess = true;

    public MessageResponse() {}

    public MessageResponse(String code){
        this.code = code;
    }

    public MessageResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The success flag is set after the two-argument constructor runs, so it replaces the default
     * true.
     */
    public MessageResponse(String code, String message, Boolean success) {
        this(code, message);
        isSuccess = success;
    }

    public MessageResponse copy2Target(MessageResponse target) {
        return copy(this, target);
    }

    public MessageResponse copyFrom(MessageResponse source) {
        return copy(source, this);
    }

    /**
     * Writes each of the three values from source into target through the setters and returns
     * target. copy2Target and copyFrom only swap which instance plays each role.
     */
    private MessageResponse copy(MessageResponse source, MessageResponse target) {
        target.setCode(source.getCode());
        target.setMessage(source.getMessage());
        target.setSuccess(source.getSuccess());
        return target;
    }

    public String getCode() {
        return code;
    }

    public Boolean getSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }
}
