package com.dalvevio.uilib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dalvevio.superapp.R;

/**
 * Wheel picker: a column of values of which the middle row is the picked one. Dragging up or
 * down moves the column; on release it settles on the nearest value.
 * <p>
 * The values come either from setDisplayedValuesAndPickedIndex or from the layout:
 * app:npv_displayedValues (a string array), or app:npv_minValue / app:npv_maxValue for a run of
 * numbers (e.g. 0..23 for hours). getValue() is the minimum value plus the picked index, so for
 * a string array it is the index itself.
 */
public class NumberPickerView extends View {
    /**
     * Rows visible at once; the picked one is in the middle.
     */
    private static final int SHOWN_COUNT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSizePicked;
    private final float mTextSizeNormal;
    private String[] mDisplayedValues = new String[0];
    private int mMinValue;
    private int mPickedIndex;
    /**
     * False after disable: touches go to the parent and no row is drawn dark.
     */
    private boolean mRespond = true;
    private float mDownY;
    /**
     * How far the finger has dragged the column since it went down, in pixels.
     */
    private float mDragOffset;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSizePicked = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics());
        mTextSizeNormal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                context.getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPickerView);
            CharSequence[] values = a.getTextArray(R.styleable.NumberPickerView_npv_displayedValues);
            if (values != null) {
                mDisplayedValues = new String[values.length];
                for (int i = 0; i < values.length; i++) {
                    mDisplayedValues[i] = values[i].toString();
                }
            } else {
                // Used only without a string array; with neither attribute the list is the single
                // value "0".
                int min = a.getInt(R.styleable.NumberPickerView_npv_minValue, 0);
                int max = a.getInt(R.styleable.NumberPickerView_npv_maxValue, 0);
                mMinValue = min;
                mDisplayedValues = numbers(min, max);
            }
            a.recycle();
        }
    }

    /**
     * The numbers min..max as text, zero-padded to the width of max (so minutes read 00..59).
     */
    private static String[] numbers(int min, int max) {
        // A reversed range gives no values; the picker then draws nothing and ignores touches.
        if (max < min) {
            return new String[0];
        }
        String[] values = new String[max - min + 1];
        // Width comes from max only: 0..59 gives width 2 and "05"; negatives are not padded, so
        // -5..10 gives "-5", "00", "01".
        int width = String.valueOf(Math.abs(max)).length();
        for (int i = 0; i < values.length; i++) {
            int v = min + i;
            values[i] = v >= 0 ? String.format("%0" + width + "d", v) : String.valueOf(v);
        }
        return values;
    }

    /**
     * Picks the row at this index of the displayed values (not the value itself).
     */
    public void setPickedIndexRelativeToRaw(int index) {
        // Out-of-range indices are clamped, e.g. 30 on a 24-value list picks index 23.
        mPickedIndex = clamp(index);
        invalidate();
    }

    /**
     * The minimum value plus the picked index.
     */
    public int getValue() {
        return mMinValue + mPickedIndex;
    }

    /**
     * Replaces the values (their minimum becomes 0, so getValue() returns the index) and picks one.
     */
    public void setDisplayedValuesAndPickedIndex(String[] values, int pickedIndex, boolean needRefresh) {
        mDisplayedValues = values == null ? new String[0] : values;
        mMinValue = 0;
        mPickedIndex = clamp(pickedIndex);
        if (needRefresh) {
            invalidate();
        }
    }

    /**
     * Stops the wheel from following the finger; the picked value stays.
     */
    public void disable() {
        mRespond = false;
        // Dropping the offset makes the wheel snap back to the picked row if disabled mid-drag.
        mDragOffset = 0;
        setEnabled(false);
        invalidate();
    }

    private int clamp(int index) {
        if (mDisplayedValues.length == 0) {
            return 0;
        }
        return Math.max(0, Math.min(mDisplayedValues.length - 1, index));
    }

    private float itemHeight() {
        return getHeight() / (float) SHOWN_COUNT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false passes the touch to the parent; the height check also avoids dividing by
        // zero before layout.
        if (!mRespond || mDisplayedValues.length == 0 || itemHeight() <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragOffset = 0;
                // Keeps a scrolling parent from taking the vertical drag while the wheel follows
                // it.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragOffset = event.getY() - mDownY;
                invalidate();
                return true;
            // With rows 40 px high, dragging down 50 px from index 5 gives round(5 - 1.25) = 4,
            // then clamped to the list.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging down brings earlier values to the middle.
                mPickedIndex = clamp(Math.round(mPickedIndex - mDragOffset / itemHeight()));
                mDragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return;
        }
        // Fractional index shown in the middle; it follows the finger between rows while dragging.
        float position = mPickedIndex - mDragOffset / itemHeight;
        float centerY = getHeight() / 2f;
        // One extra row beyond each side of the visible three, so rows sliding in during a drag
        // are drawn.
        int first = (int) Math.floor(position) - SHOWN_COUNT / 2 - 1;
        int last = (int) Math.ceil(position) + SHOWN_COUNT / 2 + 1;
        for (int i = first; i <= last; i++) {
            if (i < 0 || i >= mDisplayedValues.length) {
                continue;
            }
            float distance = Math.abs(i - position);
            boolean picked = distance < 0.5f;
            mPaint.setTextSize(picked ? mTextSizePicked : mTextSizeNormal);
            mPaint.setColor(getResources().getColor(picked && mRespond
                    ? R.color.uikit_text_dark : R.color.uikit_text_grey));
            float y = centerY + (i - position) * itemHeight;
            // Shifts the baseline by half the text height so the text is centred on y.
            float baseline = y - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mDisplayedValues[i], getWidth() / 2f, baseline, mPaint);
        }
    }
}
