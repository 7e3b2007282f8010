package com.baidu.mgame.onesdk.net;

/**
 * State of a download.
 */
public enum DownLoadStatus {
    START, DOWNLOADING, FINISH, FAIL
}
