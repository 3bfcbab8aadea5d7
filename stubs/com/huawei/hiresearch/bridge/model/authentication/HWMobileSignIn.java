// Stand-in for the research-platform SDK's HWMobileSignIn (not served): sign-in request body.
package com.huawei.hiresearch.bridge.model.authentication;

public class HWMobileSignIn extends SignIn {
}
