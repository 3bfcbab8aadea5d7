// Stand-in for the research-platform SDK's UnfilledQuestionnaireInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.bridge;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UnfilledQuestionnaireInfo {
    private String projectId;
    private String createTime;

    /**
     * The questionnaire as a QuestionnaireInfo stamped with the user's health code and project.
     */
    public QuestionnaireInfo convert(String healthCode, String projectId) {
        QuestionnaireInfo info = new QuestionnaireInfo();
        info.setStatus(1);
        info.setQuestionnaireInfo(healthCode, projectId, createTime);
        return info;
    }
}
