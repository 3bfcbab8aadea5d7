/*
 * Holds one piece of user feedback as a HiResearch system metadata record: a log file reference, a
 * question description and a question type. Each field is mapped to a named metadata field. The
 * record can be built empty and filled through setters, or built whole through the three-argument
 * constructor, and toString renders all three values.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * isSystemMeta = true sets this record apart from the study records such as AutoMeasureResult,
 * which leave that flag unset.
 */
@HiResearchMetadata(isSystemMeta = true, name = "UserFeedback", version = "1")
public class UserFeedback extends HiResearchBaseMetadata {
    /**
     * logFile is marked as an attachment field, while the other two are ordinary fields; each
     * annotation name matches its Java field name.
     */
    @HiResearchAttachmentField(name = "logFile")
    private String logFile;
    @HiResearchField(name = "questionDesc")
    private String questionDesc;
    @HiResearchField(name = "questionType")
    private String questionType;

    /**
     * Leaves all three fields null until the setters run.
     */
    public UserFeedback() {
    }

    public UserFeedback(String logFile, String questionDesc, String questionType) {
        this.logFile = logFile;
        this.questionDesc = questionDesc;
        this.questionType = questionType;
    }

    public String getLogFile() {
        return logFile;
    }

    public void setLogFile(String logFile) {
        this.logFile = logFile;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    @Override
    public String toString() {
        // Builds a single-quoted dump. For logFile a.log, questionDesc x and questionType 1 it
        // returns QuestionAdviceBean{logFile='a.log', questionDesc='x', questionType='1'}, and a
        // null field shows as 'null'.
        return "QuestionAdviceBean{"
            + "logFile='"
            + logFile
            + '\''
            + ", questionDesc='"
            + questionDesc
            + '\''
            + ", questionType='"
            + questionType
            + '\''
            + '}';
    }
}
