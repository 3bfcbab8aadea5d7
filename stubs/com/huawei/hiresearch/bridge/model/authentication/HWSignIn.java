// Stand-in for the research-platform SDK's HWSignIn (not served): sign-in request by account.
package com.huawei.hiresearch.bridge.model.authentication;

import lombok.Getter;
import lombok.Setter;

/**
 * Sign-in with the account's open id and access token.
 */
@Getter
@Setter
public class HWSignIn extends SignIn {
    private String projectCode;
    private String hwOpenId;
    private String accessToken;
    private String unionId;

    public HWSignIn() {
    }

    public HWSignIn(String projectCode, String hwOpenId, String accessToken, String unionId) {
        this.projectCode = projectCode;
        this.hwOpenId = hwOpenId;
        this.accessToken = accessToken;
        this.unionId = unionId;
    }
}
