/*
 * Draws three nested arc gauges in a square centred in the padded area of the view. The chained
 * setters store widths, colours and values and call invalidate. onDraw then works out each ring's
 * radius from the widths of the rings outside it and draws one arc per ring through the shared
 * rect. The setters can be called in any order; all but setBackgroundColor and setValues return
 * this, so calls can be chained.
 */
package com.dalrotor.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three concentric progress rings: the first is the outermost, the third the innermost. Each
 * value runs from 0 to 100 and fills its ring clockwise from the top. The background colour fills
 * the disc behind the rings.
 */
public class CircularCounter extends View {

    /**
     * onDraw uses these widths only to space the rings; each paint's stroke width comes from the
     * matching setter, not from this default.
     */
    private float firstWidth = 10, secondWidth = 10, thirdWidth = 10;
    private final Paint firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thirdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int firstValue, secondValue, thirdValue;
    /**
     * drawRing reuses this rect for every arc, so drawing allocates no new objects.
     */
    private final RectF rect = new RectF();

    public CircularCounter(Context context) {
        super(context);
        init();
    }

    public CircularCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // All three rings start as white strokes; a colour setter replaces one ring's colour.
        for (Paint paint : new Paint[]{firstPaint, secondPaint, thirdPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
        }
        backgroundPaint.setStyle(Paint.Style.FILL);
        // Transparent until setBackgroundColor is called, so the disc behind the rings is
        // invisible by default.
        backgroundPaint.setColor(Color.TRANSPARENT);
    }

    public CircularCounter setFirstWidth(float width) {
        firstWidth = width;
        firstPaint.setStrokeWidth(width);
        invalidate();
        return this;
    }

    public CircularCounter setFirstColor(int color) {
        firstPaint.setColor(color);
        invalidate();
        return this;
    }

    public CircularCounter setSecondWidth(float width) {
        secondWidth = width;
        secondPaint.setStrokeWidth(width);
        invalidate();
        return this;
    }

    public CircularCounter setSecondColor(int color) {
        secondPaint.setColor(color);
        invalidate();
        return this;
    }

    public CircularCounter setThirdWidth(float width) {
        thirdWidth = width;
        thirdPaint.setStrokeWidth(width);
        invalidate();
        return this;
    }

    public CircularCounter setThirdColor(int color) {
        thirdPaint.setColor(color);
        invalidate();
        return this;
    }

    /**
     * Colours the disc behind the rings rather than the whole rectangle of the view.
     */
    @Override
    public void setBackgroundColor(int color) {
        // super is not called, so the view's own background is left as it was; only the disc's
        // paint changes.
        backgroundPaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the three ring values, each clamped to 0..100, and redraws.
     */
    public void setValues(int first, int second, int third) {
        firstValue = clamp(first);
        secondValue = clamp(second);
        thirdValue = clamp(third);
        invalidate();
    }

    private static int clamp(int value) {
        // For example, 150 becomes 100 and -5 becomes 0.
        return Math.max(0, Math.min(100, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        // The size is zero or less before layout, or when the padding is larger than the view;
        // nothing is drawn then.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // For example, a 200 px square gives radius 100; with all widths 10, r1 is 95, r2 85 and
        // r3 75.
        float radius = size / 2f;

        canvas.drawCircle(cx, cy, radius, backgroundPaint);

        // Each ring sits inside the one before it; the stroke is centred on its radius.
        float r1 = radius - firstWidth / 2f;
        float r2 = r1 - firstWidth / 2f - secondWidth / 2f;
        float r3 = r2 - secondWidth / 2f - thirdWidth / 2f;
        drawRing(canvas, cx, cy, r1, firstValue, firstPaint);
        drawRing(canvas, cx, cy, r2, secondValue, secondPaint);
        drawRing(canvas, cx, cy, r3, thirdValue, thirdPaint);
    }

    private void drawRing(Canvas canvas, float cx, float cy, float r, int value, Paint paint) {
        // A ring gets no space when the outer strokes use up the whole radius, and a value of 0
        // draws no arc.
        if (r <= 0 || value <= 0) {
            return;
        }
        rect.set(cx - r, cy - r, cx + r, cy + r);
        // -90 degrees starts the arc at the top, and value * 3.6 turns 0..100 into 0..360 degrees,
        // so 25 sweeps 90 degrees clockwise; with useCenter false only the arc is drawn, not a
        // wedge.
        canvas.drawArc(rect, -90, value * 3.6f, false, paint);
    }
}
