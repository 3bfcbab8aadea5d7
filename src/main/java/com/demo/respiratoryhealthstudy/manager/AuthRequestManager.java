/*
 * Singleton that builds a Huawei account sign-in request with ID token, authorization code, access
 * token and one Health Kit scope, then starts it for a result with request code 1000. It also
 * keeps a sign-in success flag and holds one listener. setSignInSuccess is the only place the
 * listener is notified, so the sign-in result must be reported through it.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.misanix.common.log.LogUtils;
import com.obrora.extra.dialog.GeneralDialog;

import java.util.ArrayList;
import java.util.List;

public class AuthRequestManager {

    public interface OnSignInListener {
        void onSignInSuccess();
    }
    private static final String TAG = "AuthRequestManager";
    private OnSignInListener mOnSignInListener;
    private static final String DIALOG_TAG = "permissionDialogFragment";
    private GeneralDialog mPermissionDialog;

    private boolean signInSuccess;

    /**
     * The instance is created once, by class initialisation on the first getInstance call.
     */
    private static class SingleInstanceHolder{
        private static final AuthRequestManager INSTANCE = new AuthRequestManager();
    }

    public static AuthRequestManager getInstance(){
        return AuthRequestManager.SingleInstanceHolder.INSTANCE;
    }

    /**
     * Builds a new list on each call, holding a single read scope.
     */
    public List<Scope> getScopeList() {
        List<Scope> scopeList = new ArrayList<>();
        scopeList.add(new Scope("https://www.huawei.com/healthkit/extend/healthbehavior.read"));
        return scopeList;
    }

    private void requestPermission(Activity activity){
        LogUtils.i(TAG,"requestPermission");
        AccountAuthParamsHelper authParamsHelper = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setIdToken()
                .setAuthorizationCode()
                .setAccessToken()
                .setScopeList(AuthRequestManager.getInstance().getScopeList());
        AccountAuthService authService = AccountAuthManager.getService(activity, authParamsHelper.createParams());
        Intent signInIntent = authService.getSignInIntent();
        // The result comes back to this activity's onActivityResult with request code 1000.
        activity.startActivityForResult(signInIntent,1000);
    }

    /**
     * Only one listener is held; registering again replaces the previous one.
     */
    public void registerListener(OnSignInListener listener){
        this.mOnSignInListener = listener;
    }

    public void unregisterListener(){
        this.mOnSignInListener = null;
    }

    public boolean isSignInSuccess() {
        return signInSuccess;
    }

    /**
     * Notifies only when success is true, every time it is set so; passing false just clears the
     * flag.
     */
    public void setSignInSuccess(boolean success){
        this.signInSuccess = success;
        if (this.mOnSignInListener != null && success) {
            this.mOnSignInListener.onSignInSuccess();
        }
    }

    public void showKitPermissionDialog(Activity activity, DialogInterface.OnDismissListener listener){
    }
}
