/*
 * Holds at most one cough-result snapshot and one active-input snapshot in a single process-wide
 * instance, so a later step can pick up values saved earlier. A save call overwrites whatever was
 * held. Each recover call hands the held object over and empties the slot, so a snapshot can be
 * recovered only once. The overloads that take a bean pull the value through the no-argument ones
 * and then copy its fields into the caller's object, while clear drops both slots without
 * returning them.
 */
package com.demo.respiratoryhealthstudy.measure.util;

import com.study.createrespiratoryalg.bean.AlgActiveInputDataBean;
import com.study.createrespiratoryalg.bean.RespCoughResOutputBean;

/**
 * 恢复获取本地数据，用于更新
 */
public class DataSnapshot {

    /**
     * Each slot is null until its save call, and null again after a recover or clear.
     */
    private AlgActiveInputDataBean active;
    private RespCoughResOutputBean cough;

    /**
     * The nested holder delays building the instance until getInstance first runs, and JVM class
     * initialisation builds it exactly once.
     */
    private static class Holder {
        private static final DataSnapshot INSTANCE = new DataSnapshot();
    }

    private static DataSnapshot getInstance() {
        return Holder.INSTANCE;
    }

    public static void recoverCoughSnapshot(RespCoughResOutputBean bean) {
        if (bean == null) {
            return;
        }
        // The caller's reference can't be replaced, so the saved values are copied into it. With
        // nothing saved, the bean stays as it is.
        final RespCoughResOutputBean cough = recoverCoughSnapshot();
        if (cough != null) {
            bean.setPredictRes(cough.getPredictRes());
            bean.setDeviceType(cough.getDeviceType());
            bean.setVoiceSegmentNum(cough.getVoiceSegmentNum());
            bean.setFeatureLenPiece(cough.getFeatureLenPiece());
            bean.setPredictCoughYesPieceNum(cough.getPredictCoughYesPieceNum());
            bean.setPredictResPieceInfect(cough.getPredictResPieceInfect());
            bean.setPredictResPieceURTI(cough.getPredictResPieceURTI());
            bean.setPredictResPiecePneumonia(cough.getPredictResPiecePneumonia());
            bean.setPci(cough.getPci());
            bean.setPredictResPieceConfidenceInfect(cough.getPredictResPieceConfidenceInfect());
            bean.setPredictResPieceConfidenceURTI(cough.getPredictResPieceConfidenceURTI());
            bean.setPredictResPieceConfidencePneumonia(cough.getPredictResPieceConfidencePneumonia());
            bean.setCoughFeature(cough.getCoughFeature());
            bean.setStartTimeStamp(cough.getStartTimeStamp());
        }
    }

    /**
     * This is take-and-clear: after saveCoughSnapshot(x), the first call returns x and a second
     * call returns null until the next save.
     */
    public static RespCoughResOutputBean recoverCoughSnapshot() {
        final RespCoughResOutputBean cough = getInstance().cough;
        getInstance().cough = null;
        return cough;
    }

    public static void saveCoughSnapshot(RespCoughResOutputBean cough) {
        getInstance().cough = cough;
    }

    public static void recoverActiveSnapshot(AlgActiveInputDataBean bean) {
        if (bean == null) {
            return;
        }
        // Copied into the caller's bean, as the cough snapshot is.
        final AlgActiveInputDataBean active = recoverActiveSnapshot();
        if (active != null) {
            bean.setSpo2Buffer(active.getSpo2Buffer());
            bean.setRriBuffer(active.getRriBuffer());
            bean.setRespRateBuffer(active.getRespRateBuffer());
            bean.setTemperatureBuffer(active.getTemperatureBuffer());
            bean.setCoughResultBuffer(active.getCoughResultBuffer());
            bean.setHistoryRiskLevelLen(active.getHistoryRiskLevelLen());
            bean.setHistoryRiskLevel(active.getHistoryInfo());
        }
    }

    /**
     * Behaves the same way as the cough version: the held bean is returned once and the slot is
     * emptied.
     */
    public static AlgActiveInputDataBean recoverActiveSnapshot() {
        final AlgActiveInputDataBean active = getInstance().active;
        getInstance().active = null;
        return active;
    }

    public static void saveActiveSnapshot(AlgActiveInputDataBean active) {
        getInstance().active = active;
    }

    /**
     * Unlike the recover calls, this discards both snapshots at once and returns neither.
     */
    public static void clear() {
        getInstance().active = null;
        getInstance().cough = null;
    }

}
