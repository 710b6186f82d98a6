/*
 * Shows a spinning arc while Wi-Fi is switching. getWifiState maps WifiManager's state to this
 * class's constants, and setWifiAndConnectionState takes one of them. It shows the view and starts
 * a turn only for ENABLING or DISABLING. onDraw keeps the turn looping and reposts itself every 40
 * ms until the state leaves those two values.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.View;

import unnamed.InterpolatedValue;

/**
 * Spinner shown in place of the Wi-Fi tool button while Wi-Fi is being switched on or off.
 */
public class WifiView extends View {

    /**
     * These values are not WifiManager's own state constants, so callers must pass the result of
     * getWifiState, not a raw WifiManager state.
     */
    public static final int STATE_OFF = 10;
    public static final int STATE_ON = 11;
    public static final int STATE_ENABLING = 12;
    public static final int STATE_DISABLING = 13;

    /**
     * Time for one turn of the spinner, in ms.
     */
    private static final int TURN_DURATION = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final InterpolatedValue angle;
    private final float density;
    private int state = STATE_OFF;

    public WifiView(Context context) {
        this(context, null);
    }

    public WifiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        angle = new InterpolatedValue(this);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        // The view stays hidden until a switching state is set.
        setVisibility(GONE);
    }

    /**
     * Returns STATE_OFF (10) when Wi-Fi is off or its state is unknown, STATE_ON (11) when on,
     * STATE_ENABLING (12) and STATE_DISABLING (13) while it is switching.
     */
    public static int getWifiState(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return STATE_OFF;
        }
        switch (wifiManager.getWifiState()) {
            case WifiManager.WIFI_STATE_ENABLED:
                return STATE_ON;
            case WifiManager.WIFI_STATE_ENABLING:
                return STATE_ENABLING;
            case WifiManager.WIFI_STATE_DISABLING:
                return STATE_DISABLING;
            default:
                return STATE_OFF;
        }
    }

    /**
     * The spinner shows and turns only in the two switching states.
     */
    public void setWifiAndConnectionState(int state) {
        this.state = state;
        boolean switching = state == STATE_ENABLING || state == STATE_DISABLING;
        setVisibility(switching ? VISIBLE : GONE);
        if (switching) {
            // Every switching call restarts the turn from 0 degrees, even if one is already
            // running.
            angle.startTransition(0f, 360f, TURN_DURATION);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Outside a switching state nothing is drawn and no redraw is posted, so the 40 ms loop
        // stops here.
        if (state != STATE_ENABLING && state != STATE_DISABLING) {
            return;
        }
        // When advance returns false, a new turn from 0 to 360 is started so the spinner keeps
        // going.
        if (!angle.advance()) {
            angle.startTransition(0f, 360f, TURN_DURATION);
        }
        float inset = paint.getStrokeWidth();
        // The stroke width is subtracted on both sides so the arc stays inside the view. At
        // density 2 a 48 px square gives a 40 px circle starting at 4, 4.
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        rect.set(left, top, left + size, top + size);
        // Subtracting 90 degrees puts angle 0 at the top, since Canvas measures from the right.
        // The 270-degree sweep leaves a quarter-circle gap that shows the rotation.
        canvas.drawArc(rect, angle.getCurrentValue() - 90f, 270f, false, paint);
        // Redraws about 25 times a second while switching.
        postInvalidateDelayed(40);
    }
}
