package com.lanlevio.platfrom.utils;

import android.content.Context;

public class ResourceUtil {

    /**
     * Returns 0 when the app has no drawable of that name.
     */
    public static int getDrawableId(Context context, String name) {
        // The name is the bare resource entry name, as in R.drawable, with no extension.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
