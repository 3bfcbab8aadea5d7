package com.demo.respiratoryhealthstudy.model;

import com.huawei.wearengine.device.Device;

/**
 * 手表接口
 * <p>
 * 提供手表界面展示的必要属性
 *
 */
public interface IWatch<R, P extends IPlug> {

    /**
     * 获取手表的图像资源
     *
     * @return 图像资源
     */
    R getWatchImage();

    /**
     * 获取手表能力是否开放
     */
    boolean isCapacityOpen();

    /**
     * 设置手表能力开放状态
     */
    void setCapacityState(boolean isCapacityOpen);

    /**
     * 获取手表的设备信息
     *
     * @return Device
     */
    Device getDevice();

    /**
     * 获取插件
     *
     * @return 插件
     */
    P getPlug();

}
