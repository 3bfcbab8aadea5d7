// Stand-in for the research-platform SDK's UserProfileInfo (not served).
package com.huawei.hiresearch.common.model.user;

import lombok.Data;

/**
 * The user's profile from the health app: weight (kg), height (cm), gender (-2: unknown) and
 * birthday (yyyyMMdd).
 */
@Data
public class UserProfileInfo {
    private float weight;
    private int height;
    private int gender = -2;
    private int birthday;
}
