/*
 * Collects a colour resource and four corner radii, then build makes a GradientDrawable from them
 * and sets it as the view's background. Radii are kept as the eight values setCornerRadii takes:
 * an x and a y for each corner, from top-left going clockwise, each scaled by AutoLayout's unit
 * size.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * Builds a view's background: a solid colour with rounded corners (radii in design units).
 */
public class ShapeBuilder {

    private int colorRes;
    private final float[] radii = new float[8];

    public static ShapeBuilder create() {
        return new ShapeBuilder();
    }

    public ShapeBuilder solid(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public ShapeBuilder radius(int radius) {
        return radius(radius, radius, radius, radius);
    }

    public ShapeBuilder radius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        int[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            // With a unit size of 2, radius(5, 0, 0, 0) gives {10, 10, 0, 0, 0, 0, 0, 0}.
            radii[2 * i] = radii[2 * i + 1] = corners[i] * AutoLayout.getUnitSize();
        }
        return this;
    }

    public void build(View view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(view.getContext(), colorRes));
        drawable.setCornerRadii(radii);
        view.setBackground(drawable);
    }
}
