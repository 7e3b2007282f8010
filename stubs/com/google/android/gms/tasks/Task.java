// Stand-in for Play services' Task: Google sign-in is a service that is not rebuilt here.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of an asynchronous call: a result or an exception, once complete. Listeners are
 * called when it completes, or at once if it already has.
 */
public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();

    /** Completes the task with a result. */
    public void setResult(T result) {
        this.result = result;
        finish();
    }

    /** Completes the task as failed. */
    public void setException(Exception exception) {
        this.exception = exception;
        finish();
    }

    private void finish() {
        complete = true;
        List<OnCompleteListener<T>> waiting = new ArrayList<>(listeners);
        listeners.clear();
        for (OnCompleteListener<T> listener : waiting) {
            listener.onComplete(this);
        }
    }

    /** The result; a failure of the given type is thrown as it is, any other as a RuntimeException. */
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        if (complete) {
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }
}
