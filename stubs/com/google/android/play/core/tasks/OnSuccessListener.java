// Stand-in for Play Core in-app update, which no registry here serves: the store answers "no update available".
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
