/*
 * A button that places a shine drawable across itself. The constructor reads the raw layout_width
 * and layout_height attribute strings, keeps the part before the first dot as a dp number,
 * converts it to pixels and loads the shine drawable. mathShineXY then derives the shine's start
 * point and bounds from the width and the drawable's angle.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.rendalia.lockbooster.R;

import unnamed.ReflectionUtils;
import unnamed.ScreenUtils;

public class ShineBtn extends Button {

    private int widthPx;
    private int heightPx;

    private int baseY = 0;
    private Drawable shineDrawable;
    private final Rect shineRect = new Rect();

    private final long animDuration = 1200;
    private int shineX;
    private int shineY;

    public ShineBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        String heightAttr = "";
        String widthAttr = "";
        // Both attributes must be present and numeric: a value such as 48.0dip gives 48, while a
        // missing one leaves an empty string and parseInt throws NumberFormatException.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("layout_height".equals(attrs.getAttributeName(i))) {
                heightAttr = attrs.getAttributeValue(i);
            } else if ("layout_width".equals(attrs.getAttributeName(i))) {
                widthAttr = attrs.getAttributeValue(i);
            }
        }
        Log.i("ShineBtn", "height " + heightAttr + " width " + widthAttr);
        heightPx = ScreenUtils.dpToPx(getContext(), Integer.parseInt(heightAttr.split("\\.")[0]));
        widthPx = ScreenUtils.dpToPx(getContext(), Integer.parseInt(widthAttr.split("\\.")[0]));
        shineDrawable = getContext().getResources().getDrawable(R.drawable.shine_icon);

        mathShineXY();
    }

    //用三角函数计算闪光的初始坐标和区域
    private void mathShineXY() {
        int width = widthPx * 2 / 4;
        Object constantState = shineDrawable.getConstantState();
        // The angle is read by reflection from the field mFromDegrees on the drawable's constant
        // state.
        double radians = Math.toRadians(ReflectionUtils.asFloat(ReflectionUtils.getField(constantState, "mFromDegrees"), 50.0F));

        double cos = Math.cos(radians);
        double tan = Math.tan(radians);

        // Example with widthPx 200, heightPx 80 and 50 degrees: width is 100, and cos 0.643 gives
        // shineX = -64 - 35 = -99; 1/tan 0.839 times 299 gives 250, so shineY = -(200 - 250) + 200
        // = 250 and the rect runs from (-99, 250) to (1, 530).
        shineX = -(int) (cos * width) - 35;
        shineY = -(widthPx - (int) (1.0 / tan * (widthPx - shineX))) + 200;
        // baseY keeps this starting Y.
        baseY = shineY;
        shineRect.set(shineX, shineY, width + shineX, heightPx + 200 + shineY);
    }
}
