/*
 * Gives a rounded-rectangle outline over the whole view, using the view's width and height at each
 * call and the single radius fixed at construction.
 */
package com.ralbelix.utils.mopub.nativead;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The view's bounds as its outline, with rounded corners.
 */
public class RoundRectOutlineProvider extends ViewOutlineProvider {
    private final float radius;

    public RoundRectOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
