// Stand-in for the research-platform SDK's AssumedInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload;

import lombok.Getter;
import lombok.Setter;

/**
 * Temporary object-storage credentials and endpoint.
 */
@Getter
@Setter
public class AssumedInfo {
    private String accessKeyId;
    private EncryptedSecertInfo encryptedKeySecret;
    private String securityToken;
    private String endpoint;
}
