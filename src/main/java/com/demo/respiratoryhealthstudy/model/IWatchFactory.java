package com.demo.respiratoryhealthstudy.model;

import com.huawei.wearengine.device.Device;

/**
 * {@linkplain Watch}工厂
 * <p>
 * 为手表工厂提供适配器接口
 *
 */
public interface IWatchFactory<Data> {

    /**
     * 根据数据库信息创建{@linkplain Watch}
     */
    Watch createWatchOfDb(Data data);

    /**
     * 根据Sdk信息创建{@linkplain Watch}
     */
    Watch createWatch(Device device);

}
