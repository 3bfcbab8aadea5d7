// Stand-in for the research-platform SDK's ResearchConfig (not served).
package com.huawei.hiresearch.research.config;

/**
 * The study project a ResearchManager serves.
 */
public class ResearchConfig {
    private final String projectCode;

    public ResearchConfig(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectCode() {
        return projectCode;
    }
}
