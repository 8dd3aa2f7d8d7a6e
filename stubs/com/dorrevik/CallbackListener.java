package com.dorrevik;

/**
 * Stand-in for the Dorrevik channel SDK's callback (see Dorrevik): 2000 success, 2001 failure,
 * 2002 cancelled.
 */
public interface CallbackListener<T> {
    void callback(int code, T data);
}
