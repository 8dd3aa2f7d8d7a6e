package com.lanlevio.game;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The bridge methods the game screen carries out for the H5 page.
 */
public class SupportMethod {
    /**
     * The set is fixed and lookups are case-sensitive, so "login" is not found.
     */
    private static final Set<String> METHODS = new HashSet<>(Arrays.asList(
            "InitDSBridge", "Login", "Logout", "Pay", "SaveData", "IsHasMethod", "Toast", "SwitchAccount"));

    public static boolean isSupportMethod(String methodName) {
        return METHODS.contains(methodName);
    }
}
