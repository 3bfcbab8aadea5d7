/*
 * Binds a list of Watch items to two row layouts: SupportWatch items get a supported-device row,
 * and all other items get a connected-device row with a state icon, state text and a reconnect
 * button. convert picks the row type, then matches each watch by its concrete class to the plug
 * that draws its icon and connection state. registerListener hooks up a receiver whose connect and
 * disconnect callbacks find the watch by device uuid, update its connect state and redraw the
 * list. destroy undoes that registration and must only follow registerListener. Reconnect taps go
 * to an optional listener.
 */
package com.demo.respiratoryhealthstudy.devices.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.model.GalileoWatch;
import com.demo.respiratoryhealthstudy.model.JupiterWatch;
import com.demo.respiratoryhealthstudy.model.SupportWatch;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<Watch, BaseViewHolder> {

    private static final int TYPE_SUPPORT = 0;
    private static final int TYPE_CONNECT = 1;
    /**
     * Static, so one receiver is shared by every adapter instance; a second registerListener call
     * replaces the reference, and destroy only unregisters the latest one.
     */
    private static DeviceStateReceiver receiver;

    public DeviceAdapter() {
        // Layout id 0 is passed because each row's layout comes from the multi-type delegate
        // registered below, not from this single id.
        super(0);
        setMultiTypeDelegate(new MultiTypeDelegate<Watch>() {
            @Override
            protected int getItemType(Watch watch) {
                // Only SupportWatch items use the supported-device layout; GalileoWatch,
                // JupiterWatch and any other Watch fall to the connected layout.
                return watch instanceof SupportWatch ? TYPE_SUPPORT : TYPE_CONNECT;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(TYPE_SUPPORT, R.layout.item_device)
                .registerItemType(TYPE_CONNECT, R.layout.item_device2);
    }

    public void registerListener() {
        // The receiver keeps this adapter so its callbacks can find items and trigger redraws.
        receiver = new AdapterDeviceStateReceiver(this);
        receiver.setListenEnable(true);
        DeviceHelper.getInstance().registerReceiver(receiver);
    }

    @Override
    protected void convert(BaseViewHolder helper, Watch watch) {
        // The type is looked up from the holder's current position, so it matches the layout the
        // delegate chose for the same item.
        final int itemViewType = getDefItemViewType(helper.getAdapterPosition());
        if (itemViewType == TYPE_SUPPORT) {
            //适配支持的设备类型的视图
            convertSupportWatch(helper, watch);
        } else {
            //适配已连接设备类型的视图
            convertConnectWatch(helper, watch);
        }
    }

    private void convertSupportWatch(BaseViewHolder holder, Watch watch) {
        //设置最后一个条目的分隔线条不显示，其他条目显示
        View line = holder.getView(R.id.line);
        int itemPosition = holder.getAdapterPosition();
        // Hides the divider only under the final row: with three items, position 2 equals 3 - 1
        // and gets GONE, while positions 0 and 1 stay VISIBLE. Both branches must set visibility
        // because a recycled holder keeps the visibility of its previous row.
        if (itemPosition == getItemCount() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        startMatchSupportWatchType(holder, watch);
    }

    private void startMatchSupportWatchType(BaseViewHolder holder, Watch watch) {
        TextView nameView = holder.getView(R.id.devName);
        nameView.setText(watch.getDevice().getName());
        matchSupportWatch(holder, watch);
    }

    private boolean matchSupportWatch(BaseViewHolder holder, Watch watch) {
        if (watch instanceof SupportWatch) {
            //适配方式是通过watch本身
            watch.adapt((ImageView) holder.getView(R.id.devImage));
            // The instanceof check above is what keeps this cast to SupportWatch.Plug from
            // throwing.
            final String subtitle = ((SupportWatch.Plug) watch.getPlug()).getSubtitle();
            ((TextView) holder.getView(R.id.devDescribe)).setText(subtitle);
            return true;
        }
        return false;
    }

    private void convertConnectWatch(BaseViewHolder holder, Watch watch) {
        //设置最后一个条目的分隔线条不显示，其他条目显示
        View line = holder.getView(R.id.line);
        int itemPosition = holder.getAdapterPosition();
        if (itemPosition == getItemCount() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        //注册已连接类型设备项的点击事件
        holder.getView(R.id.devConnect).setOnClickListener(v -> {
            // With no listener set, taps are ignored.
            if (reconnectClickListener != null) {
                reconnectClickListener.reconnect(holder.getAdapterPosition(), watch);
            }
        });
        //开始匹配设备类型以适配对应的布局
        startMatchWatchType(holder, watch);
    }

    private void startMatchWatchType(BaseViewHolder holder, Watch watch) {
        final TextView nameView = holder.getView(R.id.devName);
        nameView.setText(watch.getDevice().getName());

        //匹配设备类型
        final boolean match = matchGalileoWatch(holder, watch);
        if (!match) {
            LogUtils.e(TAG, "\u6b64\u8bbe\u5907\u6682\u4e0d\u652f\u6301\uff0c\u8bf7\u68c0\u67e5");
        }
    }

    private boolean matchGalileoWatch(BaseViewHolder holder, Watch watch) {
        if (watch instanceof GalileoWatch) {
            //如果为Galileo设备类型，则适配到GalileoWatch的Plug
            final GalileoWatch.Plug plug = ((GalileoWatch) watch).getPlug();
            final ImageView watchIcon = holder.getView(R.id.devImage);
            final ImageView stateImg = holder.getView(R.id.stateIcon);
            final TextView stateTxt = holder.getView(R.id.devState);
            final TextView connectTxt = holder.getView(R.id.devConnect);
            //先适配图标展示
            plug.adaptImageViewByState(watch.getDevice(), watchIcon);
            //适配连接状态及按钮显示
            plug.adaptConnectState(watch.getDevice(), stateImg, stateTxt, connectTxt);
        } else {
            //否则匹配下一个类型
            return matchJupiterWatch(holder, watch);
        }
        return true;
    }

    private boolean matchJupiterWatch(BaseViewHolder holder, Watch watch) {
        if (watch instanceof JupiterWatch) {
            //如果为Jupiter设备类型，则适配到JupiterWatch的Plug
            final JupiterWatch.Plug plug = ((JupiterWatch) watch).getPlug();
            final ImageView watchIcon = holder.getView(R.id.devImage);
            final ImageView stateImg = holder.getView(R.id.stateIcon);
            final TextView stateTxt = holder.getView(R.id.devState);
            final TextView connectTxt = holder.getView(R.id.devConnect);
            //先适配图标展示
            plug.adaptImageViewByState(watch.getDevice(), watchIcon);
            //适配连接状态及按钮显示
            plug.adaptConnectState(watch.getDevice(), stateImg, stateTxt, connectTxt);
        } else {
            return false;
        }
        return true;
    }

    public void destroy() {
        // Precondition: registerListener must have run, because receiver is only assigned there.
        // The receiver is disabled before it is unregistered.
        receiver.setListenEnable(false);
        DeviceHelper.getInstance().unregisterReceiver(receiver);
    }

    private static class AdapterDeviceStateReceiver extends DeviceStateReceiver {

        private DeviceAdapter adapter;

        public AdapterDeviceStateReceiver(DeviceAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void connectSuccess(Device device) {
            LogUtils.e(DeviceAdapter.TAG, "connect success,uuid -> " + device.getUuid());
            // A device that is not in the current list is ignored.
            final Watch watch = adapter.findWatchByUuid(device.getUuid());
            if (watch != null) {
                //连接成功
                watch.getDevice().setConnectState(2);
                //刷新adapter
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void disconnect(Device device) {
            LogUtils.e(DeviceAdapter.TAG, "disconnect,uuid -> " + device.getUuid());
            final Watch watch = adapter.findWatchByUuid(device.getUuid());
            if (watch != null) {
                LogUtils.e(DeviceAdapter.TAG, "disconnect,watch != null,isConnect?" + device.isConnected());

                // Disconnect writes connect state 3 the same way and redraws all rows.
                watch.getDevice().setConnectState(3);
                //刷新adapter
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void connectFail(Device device) {
        }
    }

    /**
     * Linear scan that returns the first item whose device uuid equals the given one. Items with a
     * null device or an empty uuid are skipped, a null uuid never matches because equals(null) is
     * false, and no match returns null.
     */
    public Watch findWatchByUuid(String uuid) {
        final List<Watch> data = getData();
        for (Watch datum : data) {
            final Device device = datum.getDevice();
            if (device != null && !TextUtils.isEmpty(device.getUuid())) {
                if (device.getUuid().equals(uuid)) {
                    return datum;
                }
            }
        }
        return null;
    }

    /**
     * Optional; it is read at click time, so it may be set after rows are bound.
     */
    private ReconnectClickListener reconnectClickListener;

    public void setReconnectClickListener(ReconnectClickListener listener) {
        this.reconnectClickListener = listener;
    }

    public interface ReconnectClickListener {
        void reconnect(int position, Watch watch);
    }
}
