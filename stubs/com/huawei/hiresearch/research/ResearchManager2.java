// Stand-in for the research-platform SDK's ResearchManager2 (not served).
package com.huawei.hiresearch.research;

import android.content.Context;

import com.huawei.hiresearch.research.config.ResearchConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one ResearchManager per study project.
 */
public final class ResearchManager2 {
    private static volatile ResearchManager2 instance;

    private final Context context;
    private final Map<String, ResearchManager> managers = new ConcurrentHashMap<>();

    private ResearchManager2(Context context) {
        this.context = context;
    }

    /**
     * Creates the holder once; later calls keep it and the projects already added.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new ResearchManager2(app != null ? app : context);
        }
    }

    /**
     * @return the holder, or null before init
     */
    public static ResearchManager2 getInstance() {
        return instance;
    }

    /**
     * @return the project's manager, or null before init or when the project was not added
     */
    public static ResearchManager getInstance(String projectCode) {
        ResearchManager2 holder = instance;
        return holder == null ? null : holder.getResearchManager(projectCode);
    }

    /**
     * Adds the project, replacing a manager already added under its code.
     */
    public ResearchManager addStudyProject(ResearchConfig config) {
        ResearchManager manager = new ResearchManager(context, config);
        managers.put(config.getProjectCode(), manager);
        return manager;
    }

    /**
     * @return the project's manager, or null when it was not added
     */
    public ResearchManager getResearchManager(String projectCode) {
        return projectCode == null ? null : managers.get(projectCode);
    }
}
