package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' PendingResult: a result to come, given to the callback set on it.
 */
public abstract class PendingResult<R> {
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
