package com.baidu.mgame.onesdk.base;

import android.app.Activity;

import java.util.Map;

/**
 * Holds the game's activity and the parameter map given to init.
 */
public class Ref {
    public Activity activity;
    public Map<String, Object> data;
}
