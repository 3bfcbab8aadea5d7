package com.ixderel.createpneucoughalg;

import android.util.Log;

import com.ixderel.createpneucoughalg.bean.AlgInputDataBean;

public class PneuCoughAlg {
    private static final String TAG = "PneuCoughAlg";
    /**
     * volatile keeps other threads from seeing a partly built instance through the unsynchronized
     * first check.
     */
    private static volatile PneuCoughAlg instance;

    public static PneuCoughAlg getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (PneuCoughAlg.class) {
                if (instance == null) {
                    instance = new PneuCoughAlg();
                }
            }
        }
        return instance;
    }

    /**
     * 获取Alg模型版本
     *
     * @return 返回版本型号
     */
    public static native String GetAlgVersion();

    /**
     * 模型初始化
     *
     * @return 初始化状态
     */
    public static native int PneuCoughInitial();

    /**
     * 模型运行
     *
     * @param inputData 模型输入数据
     * @return 处理结果
     */
    public static native String PneuCoughRun(AlgInputDataBean inputData);

    // Loads the native 'PneuCoughAlg' library when this class is initialized.
    static {
        // Runs once when the class is first used; if the library cannot load, UnsatisfiedLinkError
        // is thrown and every native method is unusable.
        System.loadLibrary("PneuCoughAlg");
        Log.d(TAG, "static initializer: success");
    }

}
