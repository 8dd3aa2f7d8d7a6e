package com.dorrevik;

import android.app.Application;

/**
 * Stand-in for the Dorrevik channel SDK's application class (see Dorrevik); it has nothing to set up.
 */
public class DorrevikApplication extends Application {
}
