/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view that carries a water mark; here a plain text view. */
public class WaterMarkText extends TextView {
    public WaterMarkText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
