/*
 * Restyles a toolbar title only after its text is set, so callers must run it after setTitle.
 */
package com.lorrozo.app.helper;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lorrozo.app.R;

public class Utility {

    /**
     * The project ships no font file, so the title takes the platform's condensed sans serif.
     */
    public static void applyFontForToolbarTitle(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            // The title view is found by matching its text, so any other TextView in the toolbar
            // holding the same text gets the typeface too.
            if (view instanceof TextView && ((TextView) view).getText().equals(toolbar.getTitle())) {
                ((TextView) view).setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
            }
        }
    }
}
