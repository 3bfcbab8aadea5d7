// Stand-in for the research-platform SDK's QuestionnaireInfos (not served): plain bean.
package com.huawei.hiresearch.bridge.model.bridge;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class QuestionnaireInfos {
    private List<QuestionnaireInfo> questionnaires = new ArrayList<>();

    public void addQuestionnaireInfo(QuestionnaireInfo info) {
        if (questionnaires == null) {
            questionnaires = new ArrayList<>();
        }
        questionnaires.add(info);
    }
}
