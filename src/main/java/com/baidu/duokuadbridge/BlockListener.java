/*
 * Callbacks the bridge fires when a block ad succeeds, fails, or is closed or opened.
 */
package com.baidu.duokuadbridge;

public interface BlockListener {

    public void onSuccess();

    public void onFailed();
    
    public void onClickClose();

    public void onClickOpen();
}
