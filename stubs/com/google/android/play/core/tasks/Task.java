// Stand-in for Play Core in-app update, which no registry here serves: the store answers "no update available".
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/** A task already complete with its result, delivered to listeners on the main looper. */
public class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        // It always succeeds; unlike Play Core's Task, this stub has no failure listeners.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
