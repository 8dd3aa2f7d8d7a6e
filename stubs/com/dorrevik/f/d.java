package com.dorrevik.f;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the Dorrevik channel SDK's udid file location (see com.dorrevik.Dorrevik).
 */
public class d {

    public static File a(Context context) {
        return new File(context.getFilesDir(), "dorrevik_udid");
    }
}
