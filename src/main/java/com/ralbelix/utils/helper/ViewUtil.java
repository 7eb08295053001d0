package com.ralbelix.utils.helper;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {
    /**
     * Takes the view out of its parent; nothing for null or a view with no parent.
     */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
