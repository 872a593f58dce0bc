package com.dalsaria.euthenia.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {
    public static Drawable createRoundRectDrawable(int color, float radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(radius);
        return gd;
    }

    public static Drawable createCornerDrawable(int color, float interval8, float interval2, float interval6,float interval4){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor( color );
        drawable.setCornerRadii( new float[]{interval8, interval8, interval2,
                interval2, interval6, interval6, interval4, interval4} );
        return drawable;
    }

    /**
     * 用于按钮获得焦点时的变色效果
     */
    public static Drawable createFocusSelector(Drawable pressedDrawable, Drawable normalDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState( new int[]{ android.R.attr.state_focused}, pressedDrawable );
        stateListDrawable.addState( new int[]{-android.R.attr.state_focused}, normalDrawable );
        return stateListDrawable;
    }

    //图层边框  outStrokeWidth外框 型号  outStrokeColor 外框颜色 inStrokeWidth 内空外框 型号 inStrokeColor内测外空边框颜色
    //fillColor内层背景颜色  radius 圆角半径
    public static Drawable createBorderLayerDrawable(Context context, int outStrokeColor,
                                                     int outStrokeWidth, int inStrokeColor, int inStrokeWidth,
                                                     int fillColor, float radius){
        Drawable [] layers = new Drawable[2];
        //外层边框
        GradientDrawable outDrawable = new GradientDrawable();
        outDrawable.setStroke( ScaleHelper.getInstance().scaleWidth(outStrokeWidth), outStrokeColor);
        outDrawable.setColor( fillColor );
        outDrawable.setCornerRadii( new float[]{radius, radius, radius, radius,
                radius, radius, radius, radius} );

        layers[0] = outDrawable;

        //内层边框 内空
        GradientDrawable inDrawable = new GradientDrawable(  );
        inDrawable.setCornerRadii( new float[]{radius, radius, radius, radius,
                radius, radius, radius, radius} );
        inDrawable.setStroke( ScaleHelper.getInstance().scaleWidth(inStrokeWidth), inStrokeColor );

        layers[1] = inDrawable;


        LayerDrawable layerDrawable = new LayerDrawable( layers );
        return layerDrawable;
    }
}
