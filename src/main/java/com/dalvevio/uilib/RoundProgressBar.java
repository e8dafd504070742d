/*
 * Draws a ring progress indicator: a full background circle, an arc covering the progress share of
 * 360 degrees, and the percentage written in the centre. setProgress clamps and stores the value
 * and invalidates, and onDraw then works out the square ring bounds from the current view size, so
 * the ring always fits the smaller side.
 */
package com.dalvevio.uilib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dalvevio.superapp.R;

/**
 * Ring-shaped progress indicator from 0 to 100 with the percentage written in its middle.
 */
public class RoundProgressBar extends View {
    private static final int MAX = 100;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics());
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(ringWidth);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(context.getResources().getColor(R.color.skin_main_yellow_color));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * @param progress 0..100; values outside are clamped
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the ring
        // inside the view; e.g. a 200×100 view with a 12 px stroke gets size 100, left 56, top 6,
        // oval 56..144 by 6..94.
        float half = mRingPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mOval.set(left, top, left + size - 2 * half, top + size - 2 * half);

        mRingPaint.setColor(getResources().getColor(R.color.uikit_ring_bg));
        canvas.drawOval(mOval, mRingPaint);
        // The arc sweeps 360 * progress / 100 degrees, so progress 25 draws a quarter ring and 100
        // a full one.
        mRingPaint.setColor(getResources().getColor(R.color.skin_main_yellow_color));
        // Starts at the top and runs clockwise.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mRingPaint);

        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text's vertical middle sits on the view's centre line.
        float textY = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mProgress + "%", getWidth() / 2f, textY, mTextPaint);
    }
}
