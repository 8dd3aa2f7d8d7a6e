package com.dorrevik;

/**
 * Stand-in for the Dorrevik channel SDK's logout listener (see Dorrevik).
 */
public interface LogoutListener {
    void onLogoutSuccess();

    void onLogoutError(String errmsg);
}
