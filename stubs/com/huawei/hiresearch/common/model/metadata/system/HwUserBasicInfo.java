// Stand-in for the research-platform SDK's HwUserBasicInfo (not served).
package com.huawei.hiresearch.common.model.metadata.system;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.Gender;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyHeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The user's basic data, uploaded as system metadata.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@HiResearchMetadata(name = "HwUserBasicInfo", version = "1", isSystemMeta = true)
public class HwUserBasicInfo extends HiResearchBaseMetadata {
    private int age;
    private Gender gender;
    private BodyHeight height;
    private BodyWeight weight;
    private String registerTime;
    private String appVersion;
    private String province;
    private String city;
}
