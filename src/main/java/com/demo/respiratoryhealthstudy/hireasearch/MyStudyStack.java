/*
 * Registers one HiResearch study project with the SDK at construction. It initializes the bridge
 * manager and adds the project with 30-second HTTP timeouts and an environment chosen by
 * URLS.isRelease. It then initializes the sensor and research managers and adds the same project
 * code to the research manager. Each manager's init call comes before its getInstance call.
 */
package com.demo.respiratoryhealthstudy.hireasearch;

import android.content.Context;

import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.HiResearchBridgeStack;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.research.ResearchManager2;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.sensor.SensorManager;
import com.huawei.hiresearch.sensor.config.SensorConfig;

import java.util.concurrent.TimeUnit;

public class MyStudyStack extends HiResearchBridgeStack {
    // 连接超时时间：秒
    private static final int TIME_OUT = 30;

    public MyStudyStack(Context context, String projectCode) {
        // 初始化桥梁管理类
        BridgeManager2.init(context);
        // 初始化 Http 配置类
        HttpClientConfig sdkHttpConfig = new HttpClientConfig(TIME_OUT,
                TIME_OUT, TIME_OUT, TimeUnit.SECONDS);
        // 初始化桥梁配置类
        BridgeConfig sdkBridgeConfig = new BridgeConfig(context);
        // Release builds use environment 2 and all others use 1; the SDK defines what these values
        // select.
        if (URLS.isRelease()) {
            sdkBridgeConfig.setEnv(2);
        } else {
            sdkBridgeConfig.setEnv(1);
        }
        sdkBridgeConfig.setBaseUrl(URLS.HIRESEARCH_SDK_URL);
        sdkBridgeConfig.setProjectCode(projectCode);
        // 向桥梁管理类中添加项目
        BridgeManager2.getInstance().addStudyProject(sdkHttpConfig, sdkBridgeConfig);
        // 初始化传感器配置类
        SensorConfig sensorConfig = new SensorConfig(60 * 1000);
        // 初始化传感器管理器
        SensorManager.init(context, sensorConfig);
        // 初始化研究管理类
        ResearchManager2.init(context);
        // 初始化研究配置类
        ResearchConfig researchConfig = new ResearchConfig(projectCode);
        // 向研究管理类中添加项目
        ResearchManager2.getInstance().addStudyProject(researchConfig);
    }
}
