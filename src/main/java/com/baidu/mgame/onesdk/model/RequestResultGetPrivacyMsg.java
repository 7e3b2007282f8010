/*
 * Holds the privacy popup fields: whether it is open, a title, content, a url, a user rules url
 * and disagreeBtn. Every field is a string with a plain getter and setter.
 */
package com.baidu.mgame.onesdk.model;

import com.baidu.mgame.onesdk.netresponse.BaseResult;

/**
 * The privacy popup: is_open "1" shows it.
 */
public class RequestResultGetPrivacyMsg extends BaseResult {
    /**
     * A string, not a boolean, so the show check compares text with "1"; a null or any other text
     * is a different value.
     */
    private String is_open;
    private String title;
    private String content;
    private String url;
    private String userRulesUrl;
    private String disagreeBtn;

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserRulesUrl() {
        return userRulesUrl;
    }

    public void setUserRulesUrl(String userRulesUrl) {
        this.userRulesUrl = userRulesUrl;
    }

    public String getDisagreeBtn() {
        return disagreeBtn;
    }

    public void setDisagreeBtn(String disagreeBtn) {
        this.disagreeBtn = disagreeBtn;
    }
}
