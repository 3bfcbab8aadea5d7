// Stand-in for the HMS Account Kit's parameter builder (not served).
package com.huawei.hms.support.account.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.List;

public class AccountAuthParamsHelper {
    private final AccountAuthParams params = new AccountAuthParams();

    public AccountAuthParamsHelper(AccountAuthParams base) {
        params.idToken = base.idToken;
        params.authorizationCode = base.authorizationCode;
        params.accessToken = base.accessToken;
        params.scopes.addAll(base.scopes);
    }

    public AccountAuthParamsHelper setIdToken() {
        params.idToken = true;
        return this;
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        params.authorizationCode = true;
        return this;
    }

    public AccountAuthParamsHelper setAccessToken() {
        params.accessToken = true;
        return this;
    }

    public AccountAuthParamsHelper setScopeList(List<Scope> scopes) {
        params.scopes.addAll(scopes);
        return this;
    }

    public AccountAuthParams createParams() {
        return params;
    }
}
