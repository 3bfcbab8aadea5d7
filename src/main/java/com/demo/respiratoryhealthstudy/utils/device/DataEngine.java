/*
 * Storage contract for paired watches, keyed by the generic Watch type and looked up from
 * wear-engine Device objects.
 */
package com.demo.respiratoryhealthstudy.utils.device;

import com.huawei.wearengine.device.Device;

import java.util.List;

/**
 * 數據持久接口，實現手表設備的增加與刪除
 */
public interface DataEngine<Watch> {

    /**
     * 判斷是否有存儲Watch
     */
    boolean isEmpty();

    /**
     * 是否在列表中
     */
    boolean exist(Device watch);

    /**
     * Overload that checks a stored record rather than a live Device.
     */
    boolean exist(Watch watch);

    /**
     * 判断是否正在配对的手表
     */
    boolean isMatch(Device watch);

    boolean isNewWatch(Device watch);

    Watch getWatch(Device device);

    /**
     * 返回所有配對的設備
     */
    List<Watch> getMatchWatch();

    /**
     * 保存
     */
    void saveWatch(Watch watch);

    /**
     * 刪除
     */
    void deleteWatch(Watch watch);

    /**
     * 清空
     */
    void deleteAll();

    /**
     * Persists changes to a watch that is already saved.
     */
    void updateWatch(Watch watch);
}
