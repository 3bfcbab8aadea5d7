// Stand-in for the HMS Account Kit's entry point (not served).
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {
    private AccountAuthManager() {
    }

    /**
     * The activity is not used here, unlike the HMS method, which builds the sign-in service on
     * that activity.
     */
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService(params);
    }

    /** No data (the screen was left) counts as cancelled, status 2012. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        int status = data == null ? 2012 : data.getIntExtra(AccountAuthService.EXTRA_STATUS, 2012);
        AuthAccount account = data == null ? null : data.getParcelableExtra(AccountAuthService.EXTRA_ACCOUNT);
        if (status == 0 && account != null) {
            return Task.forResult(account);
        }
        return Task.forException(new ApiException(status, status == 2012 ? "sign in cancelled" : "sign in failed"));
    }
}
