/*
 * Runs tasks on a Handler, on an ExecutorService or inline, depending on a mode fixed at creation.
 * The constructor is private, so engines come only from the static factories. byHandler and
 * defaultEngine choose handler mode, byExecutor chooses executor mode, and each falls back to a
 * shared default when given null.
 */
package com.demo.respiratoryhealthstudy.utils.device;

import android.os.Handler;

import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.misanix.common.utils.ThreadUtil;

import java.util.concurrent.ExecutorService;

/**
 * 采用 handler 或 executors 都可完成任务。
 */
public class MyTaskEngine implements TaskEngine {
    private static final int MODE_HANDLER = 1;
    private static final int MODE_EXECUTOR = 2;

    private ExecutorService executors;
    private Handler handler;

    /**
     * Mode 0 makes run execute the task on the calling thread. No factory here creates that mode.
     */
    private int mode = 0;

    private MyTaskEngine(int mode) {
        this.mode = mode;
    }

    @Override
    public void run(Runnable runnable) {
        LogUtils.e("mode = "+mode);
        switch (mode) {
            case MODE_HANDLER:
                // byHandler always fills in a handler, so this fallback matters only if the field
                // is cleared later.
                if (handler != null) {
                    handler.post(runnable);
                } else {
                    getDefaultHandler().post(runnable);
                }
                break;
            case MODE_EXECUTOR:
                // byExecutor(null) leaves the field null, so its tasks go to the shared ThreadUtil
                // pool.
                if (executors == null) {
                    runOnDefaultExecutors(runnable);
                } else {
                    executors.execute(runnable);
                }
                break;
            default:
                runnable.run();;
                break;
        }
    }

    private Handler getDefaultHandler() {
        return HandlerUtils.getInstance().work(null);
    }

    private void runOnDefaultExecutors(Runnable runnable) {
        ThreadUtil.INST.excute(runnable);
    }

    public static TaskEngine byHandler(Handler handler) {
        MyTaskEngine engine = new MyTaskEngine(MODE_HANDLER);
        // A null handler falls back to the shared work handler, the same one used by
        // defaultEngine.
        if (handler == null) {
            engine.handler = engine.getDefaultHandler();
        } else {
            engine.handler = handler;
        }
        return engine;
    }

    public static TaskEngine byExecutor(ExecutorService executors) {
        MyTaskEngine engine = new MyTaskEngine(MODE_EXECUTOR);
        engine.executors = executors;
        return engine;
    }

    public static TaskEngine defaultEngine() {
        return byHandler(HandlerUtils.getInstance().work(null));
    }
}
