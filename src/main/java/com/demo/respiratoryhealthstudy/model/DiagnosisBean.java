package com.demo.respiratoryhealthstudy.model;

import java.util.List;

/**
 * A diagnosis report: its date text and the local paths of the report images.
 */
public class DiagnosisBean {
    private String diagnosisTime;
    private List<String> diagnosisPhoto;

    public String getDiagnosisTime() {
        return diagnosisTime;
    }

    public void setDiagnosisTime(String diagnosisTime) {
        this.diagnosisTime = diagnosisTime;
    }

    public List<String> getDiagnosisPhoto() {
        return diagnosisPhoto;
    }

    public void setDiagnosisPhoto(List<String> diagnosisPhoto) {
        this.diagnosisPhoto = diagnosisPhoto;
    }
}
