// Stand-in for the Facebook SDK's result callback: Facebook login is a service that is not rebuilt here.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
