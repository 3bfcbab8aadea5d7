/*
 * Single-method contract for running a task on some thread.
 */
package com.demo.respiratoryhealthstudy.utils.device;

public interface TaskEngine {
    void run(Runnable runnable);
}
