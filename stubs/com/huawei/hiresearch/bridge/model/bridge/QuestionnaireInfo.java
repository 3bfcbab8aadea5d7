// Stand-in for the research-platform SDK's QuestionnaireInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.bridge;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QuestionnaireInfo {
    private int status;
    private String createTime;
    private String projectId;
    private String healthCode;

    public void setQuestionnaireInfo(String healthCode, String projectId, String createTime) {
        this.healthCode = healthCode;
        this.projectId = projectId;
        this.createTime = createTime;
    }
}
