/*
 * One Q&A entry. questionId and appId are the two ids AppRouter.openQaDetail takes, and appName
 * and title are shown text.
 */
package com.brivivia.android.common.entity;

public class QaInfo {
    private int questionId;
    private int appId;
    private String appName;
    private String title;
    /** The question, or the user's answer. */
    private String content;

    public int getQuestionId() {
        return questionId;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
