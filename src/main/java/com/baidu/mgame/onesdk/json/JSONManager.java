/*
 * Hands every caller the one JSONBuilder created when this class loads.
 */
package com.baidu.mgame.onesdk.json;

public class JSONManager {
    private static final JSONBuilder mJsonBuilder = new JSONBuilder();

    public static JSONBuilder getJsonBuilder() {
        return mJsonBuilder;
    }
}
