// Stand-in for Play services' task listener: Google sign-in is a service that is not rebuilt here.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
