/*
 * Builds solid-colour ShapeDrawables whose four corners can each have a different radius. Callers
 * set the radii and a colour on a ShapeBuilder, and build() hands the builder to createRoundRect.
 * That method scales each radius through ScreenScaler.scaleX and fills a RoundRectShape with the
 * chosen colour.
 */
package com.dalsaria.launcher.util;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.dalsaria.palaemon.scale.ScreenScaler;

public class RoundShapeUtil {

    /**
     * Reads the builder's fields directly, so a radius that was never set stays 0 and gives a
     * square corner.
     */
    private static ShapeDrawable createRoundRect(ShapeBuilder builder) {

        int topLeftRadius = ScreenScaler.scaleX(builder.topLeftRadius);
        int topRightRadius = ScreenScaler.scaleX(builder.topRightRadius);
        int bottomRightRadius = ScreenScaler.scaleX(builder.bottomRightRadius);
        int bottomLeftRadius = ScreenScaler.scaleX(builder.bottomLeftRadius);

        // RoundRectShape expects eight values: an x and a y radius for each corner, clockwise from
        // top-left. Each corner uses the same scaled value for both, so every corner is a circular
        // arc.
        float[] outRadii = new float[]{
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
        };
        float[] inRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        // With a null inset rectangle there is no inner hole, so inRadii has no effect on the
        // drawn shape.
        RoundRectShape roundRectShape = new RoundRectShape(outRadii, null, inRadii);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        // If setColor2 was never called the colour is 0, which as an ARGB int is fully
        // transparent.
        shapeDrawable.getPaint().setColor(builder.color);
        return shapeDrawable;
    }


    public static class ShapeBuilder {
        private int topLeftRadius;
        private int topRightRadius;
        private int bottomRightRadius;
        private int bottomLeftRadius;
        private int color;

        public ShapeBuilder setTopLeftRadius(int radius) {
            topLeftRadius = radius;
            return this;
        }

        public ShapeBuilder setTopRightRadius(int radius) {
            topRightRadius = radius;
            return this;
        }

        public ShapeBuilder setBottomRightRadius(int radius) {
            bottomRightRadius = radius;
            return this;
        }

        public ShapeBuilder setBottomLeftRadius(int radius) {
            bottomLeftRadius = radius;
            return this;
        }

        public ShapeBuilder setColor2(int color2) {
            this.color = color2;
            return this;
        }

        public ShapeDrawable build() {
            return RoundShapeUtil.createRoundRect(this);
        }
    }

}
