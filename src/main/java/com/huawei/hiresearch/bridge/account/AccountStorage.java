/*
 * Persists the signed-in account for one store: the current session and the last sign-in
 * credentials, kept as JSON values under fixed keys through the inherited getValue and setValue. A
 * sign-in can be one of three concrete classes, so setSignIn writes the class name as a DAOType
 * under its own key beside the object. getSignIn reads that name first to pick the class to decode
 * into. Clearing writes empty strings over the keys.
 */
package com.huawei.hiresearch.bridge.account;

import android.content.Context;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.common.storage.file.DAOType;
import com.huawei.hiresearch.common.storage.file.SharedPreferencesJsonDAO;

public class AccountStorage extends SharedPreferencesJsonDAO {
    private static final String SESSION = "session";

    private static final String SIGN_IN_TYPE = "signInType";

    private static final String SIGN_IN = "signIn";

    public AccountStorage(Context context, String storeId) {
        // Each storeId gets its own backing store, so "a1" reads and writes under "accounts_a1"
        // and accounts of different stores never share keys.
        super(context, "accounts_" + storeId);
    }

    public UserSessionInfo getSession() {
        return getValue(SESSION, UserSessionInfo.class);
    }

    public void setSession(UserSessionInfo session) {
        setValue(SESSION, session, UserSessionInfo.class);
    }

    public void clearSession() {
        setValue(SESSION, "");
    }

    public SignIn getSignIn() {
        DAOType type = getValue(SIGN_IN_TYPE, DAOType.class);
        // A missing type record, or one with an empty name, means nothing usable was stored, so
        // null is returned without reading the sign-in key.
        if (type == null || Strings.isNullOrEmpty(type.getTypName())) {
            return null;
        }

        if (type.getTypName().equals(HWSignIn.class.getName())) {
            return getValue(SIGN_IN, HWSignIn.class);
        } else if (type.getTypName().equals(MobileSignIn.class.getName())) {
            return getValue(SIGN_IN, MobileSignIn.class);
        } else if (type.getTypName().equals(HWMobileSignIn.class.getName())) {
            return getValue(SIGN_IN, HWMobileSignIn.class);
        }

        // A stored type name that matches none of the three classes also yields null.
        return null;
    }

    public void clearSignIn() {
        setValue(SIGN_IN_TYPE, "");
        setValue(SIGN_IN, "");
    }

    public void setSignIn(SignIn signIn) {
        if (signIn == null) {
            setValue(SIGN_IN_TYPE, "");
            setValue(SIGN_IN, "");
            return;
        }

        // The casts pick the typed overload at compile time. The checks run in order, so the first
        // matching type wins, and a SignIn of any other type falls through and leaves both keys as
        // they were.
        if (signIn instanceof HWSignIn) {
            setSignIn(((HWSignIn) signIn));
        } else if (signIn instanceof MobileSignIn) {
            setSignIn(((MobileSignIn) signIn));
        } else if (signIn instanceof HWMobileSignIn) {
            setSignIn(((HWMobileSignIn) signIn));
        }
    }

    public void setSignIn(HWSignIn signIn) {
        if (signIn != null) {
            // getClass().getName() records the runtime class, which getSignIn compares against the
            // three class names.
            setValue(SIGN_IN_TYPE, new DAOType(signIn.getClass().getName()), DAOType.class);
            setValue(SIGN_IN, signIn, HWSignIn.class);
        }
    }

    public void setSignIn(MobileSignIn signIn) {
        if (signIn != null) {
            setValue(SIGN_IN_TYPE, new DAOType(signIn.getClass().getName()), DAOType.class);
            setValue(SIGN_IN, signIn, MobileSignIn.class);
        }
    }

    public void setSignIn(HWMobileSignIn signIn) {
        if (signIn != null) {
            setValue(SIGN_IN_TYPE, new DAOType(signIn.getClass().getName()), DAOType.class);
            setValue(SIGN_IN, signIn, HWMobileSignIn.class);
        }
    }
}
