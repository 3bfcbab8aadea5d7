/*
 * Persists one round of active-detection sensor buffers and keeps each saved record for later use.
 * saveInput handles respiratory rate, RRI, SpO2 and temperature buffers in that order. Each
 * non-null buffer becomes a database bean stamped with the current user's health code and an id
 * built by buildDataId. That bean is saved through its table's singleton and then put into
 * ActiveOriginalData's map under a key from 20 to 23. A null buffer is skipped, so any subset of
 * the four can be stored in one call.
 */
package com.demo.respiratoryhealthstudy.model.db.helper;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.ActiveOriginalData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RriDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.Spo2DataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.TempDataBeanDB;
import com.study.createrespiratoryalg.bean.RespRespRateBufferBean;
import com.study.createrespiratoryalg.bean.RespRriDataBufferBean;
import com.study.createrespiratoryalg.bean.RespSpo2DataBufferBean;
import com.study.createrespiratoryalg.bean.RespTemperatureBufferBean;

/**
 * Declared abstract and holding only static members, so it cannot be instantiated directly.
 */
public abstract class ActiveDetectionDBHelper {

    /**
     * The bean constructors take their arguments in different orders: the data id is third for
     * RespRateData, seventh for RriDataBean and last for Spo2DataBean and TempDataBean, so a
     * change to any constructor must be matched here.
     */
    public static void saveInput(RespRespRateBufferBean respRateBufferBean,
                                 RespRriDataBufferBean rriDataBufferBean,
                                 RespSpo2DataBufferBean spo2DataBufferBean,
                                 RespTemperatureBufferBean respTemperatureBufferBean) {
        RespRateData rrDB = null;
        if (respRateBufferBean != null) {
            rrDB = new RespRateData(
                    UserInfoManager.getInstance().getHealthCode(),
                    respRateBufferBean.getRespRateDataLen(),
                    buildDataId(respRateBufferBean.getStartTimeStamp()),
                    respRateBufferBean.getConfidenceArr(),
                    respRateBufferBean.getRespRateDataArr(),
                    respRateBufferBean.getStartTimeStamp(),
                    0, false);
            RespRateDataDB.getInstance().save(rrDB);
            // The map is updated only after save returns, so if save throws, neither this buffer
            // nor any later buffer in this call is registered.
            ActiveOriginalData.getInstance().setActiveMap(20, rrDB);

        }
        RriDataBean rriDataBeanDB = null;
        if (rriDataBufferBean != null) {
            rriDataBeanDB = new RriDataBean(
                    UserInfoManager.getInstance().getHealthCode(),
                    rriDataBufferBean.getRriDataLen(),
                    rriDataBufferBean.getSqiResultArr(),
                    rriDataBufferBean.getRriDataArr(),
                    rriDataBufferBean.getStartTimeStamp(),
                    0,
                    buildDataId(rriDataBufferBean.getStartTimeStamp()),
                    false);
            RriDataBeanDB.getInstance().save(rriDataBeanDB);
            // Registered under key 21 after its save, following the same save-then-register order
            // as the other buffers.
            ActiveOriginalData.getInstance().setActiveMap(21, rriDataBeanDB);
        }
        Spo2DataBean spo2DataBeanDB = null;
        if (spo2DataBufferBean != null) {
            spo2DataBeanDB = new Spo2DataBean(
                    UserInfoManager.getInstance().getHealthCode(),
                    spo2DataBufferBean.getSpo2DataLen(),
                    spo2DataBufferBean.getSpo2SqiArr(),
                    spo2DataBufferBean.getSpo2DataArr(),
                    spo2DataBufferBean.getStartTimeStamp(),
                    0,
                    false,
                    buildDataId(spo2DataBufferBean.getStartTimeStamp()));
            Spo2DataBeanDB.getInstance().save(spo2DataBeanDB);
            // Registered under key 22 after its save, following the same save-then-register order.
            ActiveOriginalData.getInstance().setActiveMap(22, spo2DataBeanDB);
        }
        TempDataBean tempDataBeanDB = null;
        if (respTemperatureBufferBean != null) {
            tempDataBeanDB = new TempDataBean(
                    UserInfoManager.getInstance().getHealthCode(),
                    respTemperatureBufferBean.getBodyTemperature(),
                    respTemperatureBufferBean.getSkinTemperature(),
                    respTemperatureBufferBean.getAmbientTemperature(),
                    respTemperatureBufferBean.getConfidence(),
                    respTemperatureBufferBean.getStartTimeStamp(),
                    0, false, buildDataId(
                    respTemperatureBufferBean.getStartTimeStamp()));
            TempDataBeanDB.getInstance().save(tempDataBeanDB);
            // Registered under key 23 after its save, completing the four buffer types.
            ActiveOriginalData.getInstance().setActiveMap(23, tempDataBeanDB);
        }
    }

    /**
     * Joins the health code and start time with an underscore: health code "abc" and
     * startTimeStamp 12345 give "abc_12345"; buffers of different types with equal start times get
     * equal ids, since the id has no type part.
     */
    private static String buildDataId(long startTimeStamp) {
        return String.format("%s_%d",
                UserInfoManager.getInstance().getHealthCode(),
                startTimeStamp);
    }
}
