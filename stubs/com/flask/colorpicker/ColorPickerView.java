/*
 * Small working replacement for the colour picker library (com.flask.colorpicker), which no
 * registry here serves; written from the app's calls, with only the members it uses.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel of colour dots: "density" rings from white at the centre to full saturation at the rim,
 * hue around the wheel, all at the lightness the slider sets. A touch picks the nearest dot.
 */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE {FLOWER}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = {0, 0, 1};
    private int density = 10;
    OnColorChangedListener colorChangedListener;
    OnColorSelectedListener colorSelectedListener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
    }

    public void setInitialColor(int color) {
        Color.colorToHSV(color, hsv);
    }

    public float getLightness() {
        return hsv[2];
    }

    public void setLightness(float lightness) {
        hsv[2] = lightness;
        invalidate();
        if (colorChangedListener != null) colorChangedListener.onColorChanged(getSelectedColor());
    }

    public int getSelectedColor() {
        return Color.HSVToColor(hsv);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListener = listener;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        colorSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    /** Ring i of the wheel has 6 * i dots (one at the centre). */
    private int dotsIn(int ring) {
        return Math.max(1, 6 * ring);
    }

    private float ringStep() {
        return getWidth() / 2f / density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        for (int ring = 0; ring < density; ring++) {
            for (int dot = 0; dot < dotsIn(ring); dot++) {
                float hue = 360f * dot / dotsIn(ring);
                paint.setColor(Color.HSVToColor(new float[]{hue, ring / (density - 1f), hsv[2]}));
                double angle = Math.toRadians(hue);
                canvas.drawCircle(centre + (float) Math.cos(angle) * ring * ringStep(),
                        centre - (float) Math.sin(angle) * ring * ringStep(), ringStep() * 0.45f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = getWidth() / 2f - event.getY();
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / ringStep()));
        double hue = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        hsv[0] = 360f * (Math.round(hue * dotsIn(ring) / 360) % dotsIn(ring)) / dotsIn(ring);
        hsv[1] = ring / (density - 1f);
        invalidate();
        if (colorChangedListener != null) colorChangedListener.onColorChanged(getSelectedColor());
        if (event.getAction() == MotionEvent.ACTION_UP && colorSelectedListener != null) {
            colorSelectedListener.onColorSelected(getSelectedColor());
        }
        return true;
    }
}
