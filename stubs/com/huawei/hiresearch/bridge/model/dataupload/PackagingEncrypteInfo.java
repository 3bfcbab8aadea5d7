// Stand-in for the research-platform SDK's PackagingEncrypteInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload;

import lombok.Getter;
import lombok.Setter;

/**
 * Upload id and archive encryption keys handed out when an upload is created.
 */
@Getter
@Setter
public class PackagingEncrypteInfo {
    private String uploadId;
    private String ivParameter;
    private EncryptedSecertInfo encryptedSecert;
}
