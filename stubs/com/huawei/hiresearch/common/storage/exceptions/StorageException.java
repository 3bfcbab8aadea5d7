// Stand-in for the research-platform SDK's StorageException (not served).
package com.huawei.hiresearch.common.storage.exceptions;

/**
 * A local file the SDK needs is missing or unusable.
 */
public class StorageException extends RuntimeException {
    public StorageException(String message) {
        super(message);
    }
}
