/*
 * Holds three integer error-code constants starting at 1000001; the private constructor blocks
 * instantiation.
 */
package com.demo.respiratoryhealthstudy.utils;

public class HiresearchErrorCode {
    private HiresearchErrorCode() {

    }

    public static final int ACCOUNT_NULL = 1000001;
    public static final int PROVIDER_NULL = 1000002;
    public static final int SIGN_ERROR = 1000003;
}
