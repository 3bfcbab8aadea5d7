/*
 * Carries one algorithm result: a status code and timestamp, risk levels, an advice number,
 * temperature, respiration rate, fused infection probabilities with their decision threshold, and
 * a feature string. Every field is set and read independently through plain accessors, with no
 * validation and no derived values, and toString prints them all for logging.
 */
package com.study.wearlink.model.result;

public class ActiveResultBean {
    /**
     * 算法状态码
     */
    private int errorCode;
    /**
     * Kept as a raw long; this class attaches no unit or time zone to it.
     */
    private long timestamp;
    /**
     * respRiskLevel and showRespRiskLevel are separate fields; setting one never updates the
     * other.
     */
    private int respRiskLevel;
    private int adviceNumber; // 建议
    private float temperature; // 温度
    private float respRate; // 呼吸频率
    private int showRespRiskLevel; // 向上展示呼吸风险等级

    private float fusionInfectProb; // 融合后呼吸感染概率[0,1]

    /**
     * Like fusionInfectProb, these two are stored as given; nothing here keeps them within [0,1]
     * or ties them to each other.
     */
    private float fusionURTIProb;
    private float fusionPenuProb;

    /**
     * No method here compares any probability with this threshold; the class only carries it.
     */
    private float fusionDecisionThreshold; // 融合决策阈值

    /**
     * The only reference field; it stays null until set, and toString then prints it as 'null'
     * inside quotes.
     */
    private String respFeature; // 呼吸特征

    public float getFusionInfectProb() {
        return fusionInfectProb;
    }

    public void setFusionInfectProb(float fusionInfectProb) {
        this.fusionInfectProb = fusionInfectProb;
    }

    public float getFusionURTIProb() {
        return fusionURTIProb;
    }

    public void setFusionURTIProb(float fusionURTIProb) {
        this.fusionURTIProb = fusionURTIProb;
    }

    public float getFusionPenuProb() {
        return fusionPenuProb;
    }

    public void setFusionPenuProb(float fusionPenuProb) {
        this.fusionPenuProb = fusionPenuProb;
    }

    public float getFusionDecisionThreshold() {
        return fusionDecisionThreshold;
    }

    public void setFusionDecisionThreshold(float fusionDecisionThreshold) {
        this.fusionDecisionThreshold = fusionDecisionThreshold;
    }

    public String getRespFeature() {
        return respFeature;
    }

    public void setRespFeature(String respFeature) {
        this.respFeature = respFeature;
    }

    public int getShowRespRiskLevel() {
        return showRespRiskLevel;
    }

    public void setShowRespRiskLevel(int showRespRiskLevel) {
        this.showRespRiskLevel = showRespRiskLevel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getRespRiskLevel() {
        return respRiskLevel;
    }

    public void setRespRiskLevel(int respRiskLevel) {
        this.respRiskLevel = respRiskLevel;
    }

    public int getAdviceNumber() {
        return adviceNumber;
    }

    public void setAdviceNumber(int adviceNumber) {
        this.adviceNumber = adviceNumber;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getRespRate() {
        return respRate;
    }

    public void setRespRate(float respRate) {
        this.respRate = respRate;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Lists all twelve fields in declaration order, so a new field must be added here too for it
     * to appear in logs.
     */
    @Override
    public String toString() {
        return "ActiveResultBean{" +
                "errorCode=" + errorCode +
                ", timestamp=" + timestamp +
                ", respRiskLevel=" + respRiskLevel +
                ", adviceNumber=" + adviceNumber +
                ", temperature=" + temperature +
                ", respRate=" + respRate +
                ", showRespRiskLevel=" + showRespRiskLevel +
                ", fusionInfectProb=" + fusionInfectProb +
                ", fusionURTIProb=" + fusionURTIProb +
                ", fusionPenuProb=" + fusionPenuProb +
                ", fusionDecisionThreshold=" + fusionDecisionThreshold +
                ", respFeature='" + respFeature + '\'' +
                '}';
    }
}
