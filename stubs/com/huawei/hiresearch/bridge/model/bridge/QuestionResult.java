// Stand-in for the research-platform SDK's QuestionResult (not served): plain bean.
package com.huawei.hiresearch.bridge.model.bridge;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QuestionResult {
    private String createTime;
    private String questiontype;
    private String questionId;
    private String questionnaireId;
    private String id;
    private String healthId;
    private String studyId;
    private String uniqueId;
    private String externalId;
    private AnswerInfo answer;
}
