package com.lanlevio.platfrom.crash;

import android.app.ActivityManager;

public class AppLifecycleHandler {

    /**
     * Read from the process's own state, so no activity needs to be tracked.
     */
    public static boolean isApplicationInBackground() {
        // getMyMemoryState fills in this process's importance. Anything but foreground, even a
        // visible process, counts as background.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
