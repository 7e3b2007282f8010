/*
 * Holds the notice popup fields: id, title, text, url and frequency, each with a plain getter and
 * setter.
 */
package com.baidu.mgame.onesdk.model;

/**
 * The notice popup; an id of 0 or below means none.
 */
public class RequestResultGetNoticePopup {
    private int id;
    private String title;
    private String text;
    private String url;
    private int frequency;

    public int getId() {
        return id;
    }

    /**
     * Setters store values unchecked, so null strings and any int, including negative ids, are
     * accepted as given.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
