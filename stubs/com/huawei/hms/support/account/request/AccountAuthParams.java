// Stand-in for the HMS Account Kit's sign-in parameters (not served).
package com.huawei.hms.support.account.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams();

    boolean idToken;
    boolean authorizationCode;
    boolean accessToken;
    final List<Scope> scopes = new ArrayList<>();

    public boolean wantsAccessToken() {
        return accessToken;
    }
}
