/*
 * Converts density-independent pixels to screen pixels by scaling with the display density and
 * rounding half up, so 3 dp at density 1.5 gives 5 px.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;

public class SDKDensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
