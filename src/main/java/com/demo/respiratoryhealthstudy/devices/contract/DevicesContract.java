/*
 * Defines the device screen's presenter and view pair: the presenter is bound through
 * BasePresenter to this View type, and all of its request methods return void, so any outcome can
 * only reach the screen through the View callbacks, with onFailure as the error path.
 */
package com.demo.respiratoryhealthstudy.devices.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.huawei.wearengine.auth.Permission;

import java.util.List;

public interface DevicesContract {

    interface View extends IView {

        /**
         * A single error callback covers every request the presenter can issue, so the view tells
         * failures apart by requestCode alone.
         */
        void onFailure(int requestCode, Exception e);

        /**
         * 请求权限结果回调通知视图
         *
         * @param isPermissionRet true表示调用请求权限接口成功，false表示调用请求权限接口失败
         * @param allowPermissions 允许的权限集合
         * @param denyPermissions  禁用的权限集合
         */
        void requestPermissionResult(boolean isPermissionRet, Permission[] allowPermissions, Permission[] denyPermissions);

        /**
         * 检查权限结果回调通知视图
         *
         * @param allowPermissions 允许的权限集合
         * @param denyPermissions  禁用的权限集合
         */
        void checkPermissionResult(Permission[] allowPermissions, Permission[] denyPermissions);

        /**
         * 通知视图是否连接过设备
         *
         * @param hasConnectedDevice true则连接过设备，否则没有连接过
         */
        void hasConnectedDevice(boolean hasConnectedDevice);

        /**
         * 获取连接过的设备列表成功
         *
         * @param connectedHistoryList 连接过的设备列表
         */
        void getConnectedHistoryListSuccess(List<Watch> connectedHistoryList);

        /**
         * 获取以前连接过的设备成功
         *
         * @param connectedWatch 以前连接过的设备
         */
        void getConnectedDeviceSuccess(Watch connectedWatch);

        /**
         * Receives the supported watches as Watch items; those that are SupportWatch instances are
         * what DeviceAdapter shows as supported-device rows.
         */
        void getSupportDevicesSuccess(List<Watch> devices);
    }

    /**
     * Abstract class rather than an interface so it can extend BasePresenter typed to this View,
     * while leaving each request to implementations.
     */
    abstract class Presenter extends BasePresenter<View> {

        /**
         * 申请权限
         *
         * @param permissions 待检查的权限集合
         */
        public abstract void requestPermissions(Permission[] permissions);

        /**
         * 检查权限
         *
         * @param permissions 待检查的权限集合
         */
        public abstract void hasPermissions(Permission[] permissions);

        /**
         * 检查是否连接过设备
         */
        public abstract void hasConnectedDevice();

        /**
         * 获取连接过的设备列表
         */
        public abstract void getAttachableDeviceList();

        /**
         * Like the other requests it returns void, so its result can only reach the screen through
         * a View callback.
         */
        public abstract void getConnectedDevice();

        public abstract void getSupportDevices();
    }
}
