/*
 * Gathers the cough analysis outputs for one recording and passes them to the
 * RespCoughResOutputBean constructor. These are the overall and per-segment prediction lists for
 * three categories, their confidence lists, a pci score, the cough feature vector, the segment
 * counts, the device type and the start timestamp. Each setter stores its argument and returns
 * this, so calls can be chained in any order before build. List fields start as empty ArrayLists,
 * so a setter that is never called yields an empty list rather than null, while numeric fields
 * default to zero.
 */
package com.demo.respiratoryhealthstudy.measure.model;

import com.study.createrespiratoryalg.bean.RespCoughResOutputBean;

import java.util.ArrayList;
import java.util.List;

public class RespCoughResOutputBeanBuilder {

    /**
     * Setters replace these lists by reference: the builder keeps the caller's list object itself,
     * so later changes the caller makes to that list show up in what build passes on.
     */
    private List<Integer> predictRes = new ArrayList();
    /**
     * Stays 0 when setDeviceType is never called; build passes it through without checking its
     * range.
     */
    private int deviceType;
    private int voiceSegmentNum;//分片的数量
    private int featureLenPiece;

    private int predictCoughYesPieceNum;//检测到的咳嗽段数
    private List<Integer> predictResPieceInfect = new ArrayList();
    private List<Integer> predictResPieceURTI = new ArrayList();
    private List<Integer> predictResPiecePneumonia = new ArrayList<>();

    private double pci;

    private List<Double> predictResPieceConfidenceInfect = new ArrayList();
    private List<Double> predictResPieceConfidenceURTI = new ArrayList();
    private List<Double> predictResPieceConfidencePneumonia = new ArrayList();


    private List<Double> coughFeature = new ArrayList<>();


    private long startTimeStamp;//开始时间

    public RespCoughResOutputBeanBuilder() {
    }


    public RespCoughResOutputBeanBuilder setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public RespCoughResOutputBeanBuilder setPredictRes(List<Integer> predictRes) {
        this.predictRes = predictRes;
        return this;
    }

    public RespCoughResOutputBeanBuilder setFeatureLenPiece(int featureLenPiece) {
        this.featureLenPiece = featureLenPiece;
        return this;
    }

    public RespCoughResOutputBeanBuilder setPredictCoughYesPieceNum(int predictCoughYesPieceNum) {
        this.predictCoughYesPieceNum = predictCoughYesPieceNum;
        return this;
    }

    public RespCoughResOutputBeanBuilder setPredictResPieceInfect(List<Integer> predictResPieceInfect) {
        this.predictResPieceInfect = predictResPieceInfect;
        return this;
    }

    public RespCoughResOutputBeanBuilder setPredictResPieceURTI(List<Integer> predictResPieceURTI) {
        this.predictResPieceURTI = predictResPieceURTI;
        return this;
    }

    public RespCoughResOutputBeanBuilder setPredictResPiecePneumonia(List<Integer> predictResPiecePneumonia) {
        this.predictResPiecePneumonia = predictResPiecePneumonia;
        return this;
    }

    public RespCoughResOutputBeanBuilder setPci(double pci) {
        this.pci = pci;
        return this;
    }

    public RespCoughResOutputBeanBuilder setPredictResPieceConfidenceInfect(List<Double> predictResPieceConfidenceInfect) {
        this.predictResPieceConfidenceInfect = predictResPieceConfidenceInfect;
        return this;
    }

    public RespCoughResOutputBeanBuilder setPredictResPieceConfidenceURTI(List<Double> predictResPieceConfidenceURTI) {
        this.predictResPieceConfidenceURTI = predictResPieceConfidenceURTI;
        return this;
    }

    public RespCoughResOutputBeanBuilder setPredictResPieceConfidencePneumonia(List<Double> predictResPieceConfidencePneumonia) {
        this.predictResPieceConfidencePneumonia = predictResPieceConfidencePneumonia;
        return this;
    }

    public RespCoughResOutputBeanBuilder setCoughFeature(List<Double> coughFeature) {
        this.coughFeature = coughFeature;
        return this;
    }

    public RespCoughResOutputBeanBuilder setVoiceSegmentNum(int voiceSegmentNum) {
        this.voiceSegmentNum = voiceSegmentNum;
        return this;
    }

    public RespCoughResOutputBeanBuilder setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
        return this;
    }

    /**
     * Arguments go to the constructor in a fixed positional order. Several parameters share the
     * same List type, so adding or reordering a field here must exactly match the constructor's
     * parameter order, or values land in the wrong slot with no compile error. build can be called
     * repeatedly, and every result shares the same list objects.
     */
    public RespCoughResOutputBean build() {
        return new RespCoughResOutputBean(predictRes,
                deviceType,
                voiceSegmentNum,
                featureLenPiece,
                predictCoughYesPieceNum,
                predictResPieceInfect,
                predictResPieceURTI,
                predictResPiecePneumonia,
                pci,
                predictResPieceConfidenceInfect,
                predictResPieceConfidenceURTI,
                predictResPieceConfidencePneumonia,
                coughFeature,
                startTimeStamp);
    }
}
