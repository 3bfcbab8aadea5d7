package com.demo.respiratoryhealthstudy.measure.util;

import com.study.createrespiratoryalg.bean.AlgActiveInputDataBean;
import com.study.createrespiratoryalg.bean.RespCoughResOutputBean;

/**
 * 恢复获取本地数据，用于更新
 */
public class DataSnapshot {

    private AlgActiveInputDataBean active;
    private RespCoughResOutputBean cough;

    /**
     * The instance is created when Holder is first loaded, which is the first getInstance call.
     * Class initialization runs once, so only one instance exists.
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
        bean = getInstance().cough;
        getInstance().cough = null;
    }

    /**
     * This is a take-once read. It returns the saved bean and clears the slot, so a second call
     * returns null until saveCoughSnapshot runs again.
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
        bean = getInstance().active;
        getInstance().active = null;
    }

    /**
     * This is a take-once read, like the cough snapshot. A second call returns null until
     * saveActiveSnapshot runs again.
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
     * Drops both snapshots, so the next recover calls return null.
     */
    public static void clear() {
        getInstance().active = null;
        getInstance().cough = null;
    }

}
