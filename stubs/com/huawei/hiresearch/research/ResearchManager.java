// Stand-in for the research-platform SDK's ResearchManager (not served).
package com.huawei.hiresearch.research;

import android.content.Context;

import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.research.provider.ArticleProvider;
import com.huawei.hiresearch.research.provider.QuestionnaireProvider;
import com.huawei.hiresearch.research.provider.ScheduleProvider;

/**
 * The research services of one study project. Providers are built on first use, from the
 * project's BridgeManager, which must be registered by then.
 */
public class ResearchManager {
    private final Context context;
    private final ResearchConfig config;
    private ArticleProvider articleProvider;
    private QuestionnaireProvider questionnaireProvider;
    private ScheduleProvider scheduleProvider;

    public ResearchManager(Context context, ResearchConfig config) {
        this.context = context;
        this.config = config;
    }

    public ResearchConfig getResearchConfig() {
        return config;
    }

    public synchronized ArticleProvider getArticleProvider() {
        if (articleProvider == null) {
            articleProvider = new ArticleProvider(context, config.getProjectCode());
        }
        return articleProvider;
    }

    public synchronized QuestionnaireProvider getQuestionnaireProvider() {
        if (questionnaireProvider == null) {
            questionnaireProvider = new QuestionnaireProvider(context, config.getProjectCode());
        }
        return questionnaireProvider;
    }

    public synchronized ScheduleProvider getScheduleProvider() {
        if (scheduleProvider == null) {
            scheduleProvider = new ScheduleProvider(context, config.getProjectCode());
        }
        return scheduleProvider;
    }
}
