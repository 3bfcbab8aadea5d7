// Stand-in for the research-platform SDK's UnfilledQuestionnaireInfos (not served): plain bean.
package com.huawei.hiresearch.bridge.model.bridge;

import java.util.List;

import lombok.Getter;

@Getter
public class UnfilledQuestionnaireInfos {
    private List<UnfilledQuestionnaireInfo> questionnaires;
}
