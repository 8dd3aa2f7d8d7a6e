package com.lanlevio.platfrom.view.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * The float window's button: a dark round background, so its white text shows.
 */
public class CustomTestView extends TextView {

    public CustomTestView(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        // The colour is ARGB. Alpha E0 is 224 of 255, about 88% opaque, so the game shows faintly
        // through the circle.
        background.setColor(0xE0333333);
        setBackground(background);
    }
}
