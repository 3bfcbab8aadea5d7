// Stand-in for the research-platform SDK's HiResearchDataPermissionConfig (not served).
package com.huawei.hiresearch.sensor.config;

import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.PersonalDataPermissionConfig;

/**
 * The permissions a study asks of the health app; build() merges those of the nested configs.
 */
public class HiResearchDataPermissionConfig extends KitDataPermissionConfig {
    private PersonalDataPermissionConfig userProfile;

    public HiResearchDataPermissionConfig setUserProfile(PersonalDataPermissionConfig userProfile) {
        this.userProfile = userProfile;
        return this;
    }
}
