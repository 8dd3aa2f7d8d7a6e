package com.dorrevik;

/**
 * Stand-in for the Dorrevik channel SDK's result listener (see Dorrevik).
 */
public interface ResultListener {
    void onResult(Object o);
}
