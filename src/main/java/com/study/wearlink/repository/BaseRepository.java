/*
 * Abstract base holding the state that sync repositories share: a cancel flag, overtime callbacks
 * wrapped as Runnables, and buffers that gather parsed points and temperature beans during one
 * sync round. The Runnables are only built here; nothing in this class schedules them. reset must
 * run before a new round, or the buffers still hold the previous round's data.
 */
package com.study.wearlink.repository;

import com.study.tlvlibrary.DictionaryPointStruct;
import com.study.wearlink.base.BaseUIThread;
import com.study.wearlink.model.sync.TemperatureBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 同步仓库的公共状态：超时任务、取消标记和同步缓存
 */
public abstract class BaseRepository extends BaseUIThread<Object> {
    /**
     * This is an instance field, so it holds the runtime subclass's simple name, not
     * BaseRepository.
     */
    public String TAG = getClass().getSimpleName();

    /**
     * ping成功时发出的值
     */
    protected static final long PING_SUCCESS = 1;

    /**
     * reset does not clear this, so a cancelled repository stays cancelled across rounds until
     * setCancel(false) is called.
     */
    protected boolean isCancel;

    /**
     * 已解析、待回调的数据
     */
    protected List featureList = new ArrayList();
    /**
     * 当前1分钟分组
     */
    protected LinkedList<DictionaryPointStruct> linkedStructs1min = new LinkedList<>();
    /**
     * 尚未分组的数据点
     */
    protected LinkedList<DictionaryPointStruct> totalStructs = new LinkedList<>();
    /**
     * FIFO queues, one per temperature kind. reset clears each of them together with
     * temperatureBeans.
     */
    protected Queue<TemperatureBean> bodyTempBean = new LinkedList<>();
    protected Queue<TemperatureBean> skinTempBean = new LinkedList<>();
    protected Queue<TemperatureBean> ambTempBean = new LinkedList<>();
    protected List<TemperatureBean> temperatureBeans = new ArrayList<>();

    /**
     * 取消后不再发同步指令、不再处理收到的数据
     */
    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    protected Runnable overtimeTask;
    protected Runnable overtimeLogTask;
    protected OverTimeListener overTimeListener;

    /**
     * Keeps both the listener and a Runnable that calls its overtime(). The Runnable captures this
     * listener, so if overTimeListener is replaced later without calling this method again,
     * overtimeTask still calls the old listener.
     */
    protected void setOvertimeTask(OverTimeListener listener) {
        overTimeListener = listener;
        overtimeTask = listener::overtime;
    }

    /**
     * Unlike setOvertimeTask, this keeps only the Runnable and not the listener.
     */
    protected void setOvertimeLogTask(OverTimeLogListener listener) {
        overtimeLogTask = listener::overtimeLog;
    }

    /**
     * 新一轮同步前清空缓存
     */
    protected void reset() {
        // Clears only the data buffers. isCancel, the overtime Runnables and the listener are left
        // unchanged.
        featureList.clear();
        linkedStructs1min.clear();
        totalStructs.clear();
        bodyTempBean.clear();
        skinTempBean.clear();
        ambTempBean.clear();
        temperatureBeans.clear();
    }

    public interface OverTimeListener {
        void overtime();
    }

    public interface OverTimeLogListener {
        void overtimeLog();
    }
}
