/*
 * Keeps a process-wide registry of BridgeManager objects keyed by project code, so several
 * research projects can run side by side. init must run once before the static lookups; until then
 * getInstance returns null, while getInstance(String) throws. Managers are added either from a
 * config or ready-made, and a code already present is never replaced. A lookup by code returns the
 * matching manager, while a null or empty code returns whichever registered manager the map yields
 * first.
 */
package com.huawei.hiresearch.bridge;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.common.manager.ResManager;

import java.util.HashMap;
import java.util.Map;

public class BridgeManager2 {
    private static BridgeManager2 instance = null;

    private final Context applicationContext;

    private final Map<String, BridgeManager> map;

    public static synchronized BridgeManager2 getInstance() {
        return instance;
    }

    /**
     * Passes null, so it returns whichever manager the HashMap iterates first; with one project
     * registered, that is the manager for that project.
     */
    public static synchronized BridgeManager getFirstInstance(){
        return getInstance().getBridgeManager(null);
    }
    public static synchronized BridgeManager getInstance(String projectCode) {
        Preconditions.checkState(instance != null, "HiResearch BridgeManager2 has not been initialized."
                + " Call init(Context) in your Application#onCreate()");
        return getInstance().getBridgeManager(projectCode);
    }

    /**
     * 在Application.onCreate()中初始化
     *
     */
    public static void init(Context context) {
        Preconditions.checkNotNull(context);
        Preconditions.checkState(instance == null, "BridgeManager2 has already been initialized");
        instance = new BridgeManager2(context);

        ResManager.init(context);
    }

    private BridgeManager2(Context context){
        this.applicationContext = context;
        this.map = new HashMap<>();;
    }
    public final void addStudyProject( BridgeConfig bridgeConfig ){
        addStudyProject(null, bridgeConfig);
    }
    public final void addStudyProject( HttpClientConfig httpClientConfig , BridgeConfig bridgeConfig ){
        if( bridgeConfig == null ) return;
        synchronized (this){
            // This early check only avoids building a manager. The lock is released before
            // construction, and the final overload checks again under the lock, so a duplicate
            // added at the same time by another thread is dropped.
            if( map.containsKey(bridgeConfig.getProjectCode()) ) return;
        }
        if( httpClientConfig == null ){
            // Missing HTTP settings fall back to a default HttpClientConfig.
            httpClientConfig = new HttpClientConfig();
        }
        addStudyProject(new BridgeManager(applicationContext, httpClientConfig, bridgeConfig));
    }
    public final void addStudyProject( BridgeManager bridgeManager ){
        if( bridgeManager == null ) return;
        String code = bridgeManager.getBridgeConfig().getProjectCode();
        synchronized (this){
            // The first registration for a code wins; later managers with the same code are
            // discarded without notice.
            if( map.containsKey(code) ) return;
            map.put(code, bridgeManager);
        }
    }

    public final BridgeManager getBridgeManager(String code){
        BridgeManager bridgeManager = null;
        synchronized (this){
            for(Map.Entry<String, BridgeManager> item : map.entrySet() ){
                // Example: with codes A and B registered, code B returns B's manager, while null
                // or an empty string matches the first entry, and which entry comes first depends
                // on HashMap order.
                if( Strings.isNullOrEmpty(code) || item.getKey().equals(code)) {
                    bridgeManager = item.getValue();
                    break;
                }
            }
        }
        // Throws IllegalStateException when nothing matches, which covers an unknown code or an
        // empty registry, even though the message mentions init.
        Preconditions.checkState(bridgeManager != null,
                "HiResearch BridgeManager2 has not been initialized. Call init(Context) in your Application#onCreate()");
        return bridgeManager;
    }

    public final Map<String, BridgeManager> getBridgeManagerMap(){
        synchronized (this) {
            return map;
        }
    }

    /**
     * Always returns true here, unlike BridgeManager.checkJoinBeforeStudy, which throws without
     * consent.
     */
    public static boolean checkJoinBeforeStudy(){
        return true;
    }
}
