/*
 * Single-method callback interface that receives an int type code.
 */
package com.study.wearlink.callback;

public interface EmptyFileListener {
    void onEmptyFile(int type);
}
