/*
 * Carries the cough module's result for one detection in the form AlgActiveInputDataBean takes as
 * its cough input. It holds per-piece infection, URTI and pneumonia results as Integer lists and
 * per-piece confidences for the same three as Double lists. It also holds a segment count, a
 * piece-length value, the number of pieces predicted as cough, a cough density (PCI), a cough
 * feature vector, a device type and a start time. Nothing here ties the list sizes to the counts.
 * The class only stores and returns what it is given.
 */
package com.study.createrespiratoryalg.bean;

import java.util.List;

/**
 * @constructor 咳嗽模块输出
 */
public class RespCoughResOutputBean {

    /**
     * Set from the constructor's second argument, not its first; no range is checked.
     */
    private int deviceType;
    /**
     * 预测结果
     */
    private List<Integer> predictRes;

    /**
     * voiceSegmentNum and featureLenPiece are independent ints. Nothing compares them with the
     * sizes of the per-piece lists.
     */
    private int voiceSegmentNum;
    private int featureLenPiece;
    /**
     * 判定为咳嗽的音频数
     */
    private int predictCoughYesPieceNum;
    /**
     * 所有音频感染结果
     */
    private List<Integer> predictResPieceInfect;
    /**
     * 所有音频上呼吸道感染结果
     */
    private List<Integer> predictResPieceURTI;
    /**
     * 咳嗽密度 PCI
     */
    private double pci;
    /**
     * 每次检测对应的时间
     */
    private long startTimeStamp;

    /**
     * Confidences for infection, URTI and pneumonia, kept as three separate lists. They are
     * parallel to the Integer result lists only by name, and nothing checks that their sizes
     * agree.
     */
    private List<Double> predictResPieceConfidenceInfect;
    private List<Double> predictResPieceConfidenceURTI;
    private List<Double> predictResPieceConfidencePneumonia;
    /**
     * Boxed Double entries, so the list may contain nulls; its length is not fixed here.
     */
    private List<Double> coughFeature;

    /**
     * 所有音频肺炎结果
     */
    private List<Integer> predictResPiecePneumonia;

    /**
     * Parameter order differs from field order. predictRes comes before deviceType, and the
     * pneumonia result list follows the URTI list although its field is declared last. The three
     * Integer result lists share one type, as do the four Double lists. Passing any of them in the
     * wrong order compiles and silently swaps outcomes. Every list is stored by reference.
     */
    public RespCoughResOutputBean(List<Integer> predictRes,
                                  int deviceType,
                                  int voiceSegmentNum,
                                  int featureLenPiece,
                                  int predictCoughYesPieceNum,
                                  List<Integer> predictResPieceInfect,
                                  List<Integer> predictResPieceURTI,
                                  List<Integer> predictResPiecePneumonia,
                                  double pci,
                                  List<Double> predictResPieceConfidenceInfect,
                                  List<Double> predictResPieceConfidenceURTI,
                                  List<Double> predictResPieceConfidencePneumonia,
                                  List<Double> coughFeature,
                                  long startTimeStamp) {
        // Assignments run in a different order from the parameters. Each one writes a distinct
        // field, so the order has no effect on the result.
        this.deviceType = deviceType;
        this.predictRes = predictRes;
        this.featureLenPiece = featureLenPiece;
        this.predictCoughYesPieceNum = predictCoughYesPieceNum;
        this.predictResPieceInfect = predictResPieceInfect;
        this.predictResPiecePneumonia = predictResPiecePneumonia;
        this.predictResPieceURTI = predictResPieceURTI;
        this.pci = pci;
        this.predictResPieceConfidenceInfect = predictResPieceConfidenceInfect;
        this.predictResPieceConfidenceURTI = predictResPieceConfidenceURTI;
        this.predictResPieceConfidencePneumonia = predictResPieceConfidencePneumonia;
        this.coughFeature = coughFeature;
        this.voiceSegmentNum = voiceSegmentNum;
        this.startTimeStamp = startTimeStamp;
    }

    public List<Integer> getPredictRes() {
        return predictRes;
    }

    public void setPredictRes(List<Integer> predictRes) {
        this.predictRes = predictRes;
    }

    public int getFeatureLenPiece() {
        return featureLenPiece;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getVoiceSegmentNum() {
        return voiceSegmentNum;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setVoiceSegmentNum(int voiceSegmentNum) {
        this.voiceSegmentNum = voiceSegmentNum;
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

    public List<Integer> getPredictResPiecePneumonia() {
        return predictResPiecePneumonia;
    }

    public void setPredictResPiecePneumonia(List<Integer> predictResPiecePneumonia) {
        this.predictResPiecePneumonia = predictResPiecePneumonia;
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

    /**
     * The one scalar double here, returned as stored with no range check, so it can be negative or
     * NaN if set that way.
     */
    public double getPci() {
        return pci;
    }

    public void setPci(double pci) {
        this.pci = pci;
    }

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

    public List<Double> getCoughFeature() {
        return coughFeature;
    }

    public void setCoughFeature(List<Double> coughFeature) {
        this.coughFeature = coughFeature;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }
}
