/*
 * Callbacks the bridge fires for banner ad success, failure, close, open and hide.
 */
package com.baidu.duokuadbridge;

public interface BannerListener {

    public void onSuccess();

    public void onFailed();
    
    public void onClickClose();

    public void onClickOpen();

    public void OnHide();

}
