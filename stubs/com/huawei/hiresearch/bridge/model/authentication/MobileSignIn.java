// Stand-in for the research-platform SDK's MobileSignIn (not served): sign-in request body.
package com.huawei.hiresearch.bridge.model.authentication;

public class MobileSignIn extends SignIn {
}
