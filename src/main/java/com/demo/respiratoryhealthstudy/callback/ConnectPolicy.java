/*
 * A single yes-or-no decision on whether a failed connection attempt should be retried.
 */
package com.demo.respiratoryhealthstudy.callback;

/**
 * 对异常情况下的处理一个策略
 */
public interface ConnectPolicy {
    boolean needRetry();
}
