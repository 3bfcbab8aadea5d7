// Stand-in for the research-platform SDK's SignIn (not served): base of the sign-in request bodies.
package com.huawei.hiresearch.bridge.model.authentication;

public class SignIn {
}
