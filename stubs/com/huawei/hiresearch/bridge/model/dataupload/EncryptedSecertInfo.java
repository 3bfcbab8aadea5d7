// Stand-in for the research-platform SDK's EncryptedSecertInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload;

import lombok.Getter;
import lombok.Setter;

/**
 * A secret encrypted with AES/CBC (Base64) and its iv; a null iv means the secret is plain.
 */
@Getter
@Setter
public class EncryptedSecertInfo {
    private String encryptedSecret;
    private String ivParameter;
}
