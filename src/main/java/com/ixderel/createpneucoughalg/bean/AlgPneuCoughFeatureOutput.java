/*
 * Holds the per-piece feature output of the cough algorithm. It has piece counts, and per-piece
 * predictions and confidences for infection, URTI and pneumonia. It also has a patient index, the
 * cough feature values and a voice segment count. Every field is set by the constructor and
 * exposed through plain getters and setters. Nothing here keeps list sizes in step with
 * predictCoughYesPieceNum or featureLenPiece.
 */
package com.ixderel.createpneucoughalg.bean;

import java.util.List;

/**
 * 算法Array结果bean
 */
public class AlgPneuCoughFeatureOutput {
    // 片段特征长度
    private int featureLenPiece;
    // 有效咳嗽片段个数
    private int predictCoughYesPieceNum;
    // 每个有效咳嗽片段预测感染结果
    private List<Integer> predictResPieceInfect;
    // 每个有效咳嗽片段预测URTI结果
    private List<Integer> predictResPieceURTI;
    // 每个有效咳嗽片段预测肺炎结果
    private List<Integer> predictResPiecePneumonia;
    // 病人指数
    private double pci;
    // 每个咳嗽片段感染置信度
    private List<Double> predictResPieceConfidenceInfect;
    // 每个咳嗽片段URTI置信度
    private List<Double> predictResPieceConfidenceURTI;
    // 每个咳嗽片段肺炎置信度
    private List<Double> predictResPieceConfidencePneumonia;
    // 咳嗽特征
    private List<Double> coughFeature;
    // voice段个数
    private int voiceSegmentNum;

    /**
     * Arguments are positional and match the field order: the three Integer lists come before pci
     * and the four Double lists after it. Passing two lists of the same type in the wrong order
     * still compiles and silently mislabels the results.
     */
    public AlgPneuCoughFeatureOutput(int featureLenPiece,
                                     int predictCoughYesPieceNum,
                                     List<Integer> predictResPieceInfect,
                                     List<Integer> predictResPieceURTI,
                                     List<Integer> predictResPiecePneumonia,
                                     double pci,
                                     List<Double> predictResPieceConfidenceInfect,
                                     List<Double> predictResPieceConfidenceURTI,
                                     List<Double> predictResPieceConfidencePneumonia,
                                     List<Double> coughFeature,
                                     int voiceSegmentNum) {
        this.featureLenPiece = featureLenPiece;
        this.predictCoughYesPieceNum = predictCoughYesPieceNum;
        // Lists are stored by reference, not copied, so later changes made through the caller's
        // list show up in this bean.
        this.predictResPieceInfect = predictResPieceInfect;
        this.predictResPieceURTI = predictResPieceURTI;
        this.predictResPiecePneumonia = predictResPiecePneumonia;
        // pci is a primitive double, so it is copied by value and can never be null, unlike the
        // list fields.
        this.pci = pci;
        this.predictResPieceConfidenceInfect = predictResPieceConfidenceInfect;
        this.predictResPieceConfidenceURTI = predictResPieceConfidenceURTI;
        this.predictResPieceConfidencePneumonia = predictResPieceConfidencePneumonia;
        this.coughFeature = coughFeature;
        // voiceSegmentNum is the last constructor argument, although its accessors appear between
        // those of pci and the confidence lists.
        this.voiceSegmentNum = voiceSegmentNum;
    }

    public int getFeatureLenPiece() {
        return featureLenPiece;
    }

    public void setFeatureLenPiece(int featureLenPiece) {
        this.featureLenPiece = featureLenPiece;
    }

    public int getPredictCoughYesPieceNum() {
        return predictCoughYesPieceNum;
    }

    public void setPredictCoughYesPieceNum(int predictCoughYesPieceNum) {
        this.predictCoughYesPieceNum = predictCoughYesPieceNum;
    }

    public List<Integer> getPredictResPieceInfect() {
        return predictResPieceInfect;
    }

    public void setPredictResPieceInfect(List<Integer> predictResPieceInfect) {
        this.predictResPieceInfect = predictResPieceInfect;
    }

    public List<Integer> getPredictResPieceURTI() {
        return predictResPieceURTI;
    }

    public void setPredictResPieceURTI(List<Integer> predictResPieceURTI) {
        this.predictResPieceURTI = predictResPieceURTI;
    }

    public List<Integer> getPredictResPiecePneumonia() {
        return predictResPiecePneumonia;
    }

    public void setPredictResPiecePneumonia(List<Integer> predictResPiecePneumonia) {
        this.predictResPiecePneumonia = predictResPiecePneumonia;
    }

    public double getPci() {
        return pci;
    }

    public void setPci(double pci) {
        this.pci = pci;
    }

    public int getVoiceSegmentNum() {
        return voiceSegmentNum;
    }

    public void setVoiceSegmentNum(int voiceSegmentNum) {
        this.voiceSegmentNum = voiceSegmentNum;
    }

    /**
     * Like every list getter here, this returns the stored list itself, so a caller that edits it
     * changes the bean's state.
     */
    public List<Double> getPredictResPieceConfidenceInfect() {
        return predictResPieceConfidenceInfect;
    }

    public void setPredictResPieceConfidenceInfect(List<Double> predictResPieceConfidenceInfect) {
        this.predictResPieceConfidenceInfect = predictResPieceConfidenceInfect;
    }

    public List<Double> getPredictResPieceConfidenceURTI() {
        return predictResPieceConfidenceURTI;
    }

    public void setPredictResPieceConfidenceURTI(List<Double> predictResPieceConfidenceURTI) {
        this.predictResPieceConfidenceURTI = predictResPieceConfidenceURTI;
    }

    public List<Double> getPredictResPieceConfidencePneumonia() {
        return predictResPieceConfidencePneumonia;
    }

    public void setPredictResPieceConfidencePneumonia(List<Double> predictResPieceConfidencePneumonia) {
        this.predictResPieceConfidencePneumonia = predictResPieceConfidencePneumonia;
    }

    /**
     * The length of this list is not checked against featureLenPiece anywhere in this class.
     */
    public List<Double> getCoughFeature() {
        return coughFeature;
    }

    /**
     * Replaces the reference wholesale; null is accepted.
     */
    public void setCoughFeature(List<Double> coughFeature) {
        this.coughFeature = coughFeature;
    }
}
