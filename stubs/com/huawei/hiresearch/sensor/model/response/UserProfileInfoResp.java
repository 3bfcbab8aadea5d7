// Stand-in for the research-platform SDK's UserProfileInfoResp (not served).
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;

/**
 * The user's profile.
 */
public class UserProfileInfoResp extends MessageDataResponse<UserProfileInfo> {
}
