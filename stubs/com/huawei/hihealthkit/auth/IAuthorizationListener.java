// Stand-in for the HiHealth kit's IAuthorizationListener (not served).
package com.huawei.hihealthkit.auth;

public interface IAuthorizationListener {
    void onResult(int resultCode, Object resultDesc);
}
