// Stand-in for the HMS Account Kit's sign-in service (not served); plain sign-in host answering from HostSettings.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.HostSettings;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_ACCOUNT = "account";

    private final AccountAuthParams params;

    public AccountAuthService(AccountAuthParams params) {
        this.params = params;
    }

    /**
     * The sign-in screen of this stand-in has no UI: the intent already carries the answer that the
     * settings give (account.status 0 signs in), which is what comes back as the result data.
     */
    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        int status = Integer.parseInt(HostSettings.get("account.status", "0").trim());
        intent.putExtra(EXTRA_STATUS, status);
        if (status == 0) {
            intent.putExtra(EXTRA_ACCOUNT, new AuthAccount(HostSettings.get("account.openId", ""),
                    HostSettings.get("account.unionId", ""), HostSettings.get("account.displayName", ""),
                    params.wantsAccessToken() ? HostSettings.get("account.accessToken", "") : null,
                    HostSettings.get("account.avatar", "")));
        }
        return intent;
    }
}
