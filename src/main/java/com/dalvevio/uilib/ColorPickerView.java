package com.dalvevio.uilib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel. The angle around the centre picks the hue and the distance from the centre the
 * saturation (white in the middle, full colour at the rim). While the finger moves the colour
 * under it is reported with onColorChanged; when it lifts, the final colour with onColorStop.
 */
public class ColorPickerView extends View {
    /**
     * Seven stops 60° apart, with red repeated at the end to close the circle. Each stop sits at
     * its HSV hue in degrees, so the wheel matches colorAt.
     */
    private static final int[] HUES = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
            0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};

    private final Paint mWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMarkX = -1;
    private float mMarkY = -1;
    private OnColorChangedListener mListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarkPaint.setStyle(Paint.Style.STROKE);
        mMarkPaint.setStrokeWidth(3);
        mMarkPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cx = w / 2f;
        float cy = h / 2f;
        // SweepGradient runs clockwise from 3 o'clock, as Math.atan2 does with screen y down.
        mWheelPaint.setShader(new SweepGradient(cx, cy, HUES, null));
        // RadialGradient rejects a radius of 0 or less, which radius() gives before layout or with
        // large padding.
        float radius = Math.max(1, radius());
        // White fades to transparent at the rim, so the colour is full strength only at the edge.
        mWhitePaint.setShader(new RadialGradient(cx, cy, radius, Color.WHITE, 0x00FFFFFF,
                Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius(), mWheelPaint);
        canvas.drawCircle(cx, cy, radius(), mWhitePaint);
        // mMarkX stays at -1 until the first touch, so no mark is drawn before that.
        if (mMarkX >= 0) {
            canvas.drawCircle(mMarkX, mMarkY, 12, mMarkPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float dx = event.getX() - cx;
        float dy = event.getY() - cy;
        double distance = Math.sqrt(dx * dx + dy * dy);
        float radius = radius();
        // Before layout, or when padding eats the view, there is no wheel to pick from.
        if (radius <= 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && distance > radius) {
            // Touches that start outside the wheel are not taken.
            return false;
        }
        // Past the rim the mark stays on the rim in the finger's direction.
        if (distance > radius) {
            // The offset is scaled back to the rim. For example, a finger 150px out on a 100px
            // wheel is drawn and read at 100px in the same direction.
            dx = (float) (dx * radius / distance);
            dy = (float) (dy * radius / distance);
            distance = radius;
        }
        mMarkX = cx + dx;
        mMarkY = cy + dy;
        // The saturation is at most 1 after the clamp above. For example, 50px from the centre of
        // a 100px wheel gives 0.5.
        int color = colorAt(dx, dy, distance / radius);
        invalidate();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            // ACTION_CANCEL falls to default below: the mark moves, but no stop colour is
            // reported.
            case MotionEvent.ACTION_MOVE:
                if (mListener != null) {
                    mListener.onColorChanged(color);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    mListener.onColorStop(color);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Colour at offset (dx, dy) from the centre, saturation 0..1.
     */
    static int colorAt(float dx, float dy, double saturation) {
        // atan2 gives -180..180 with screen y down. Adding 360 maps that to the 0..360 hue:
        // straight below the centre is 90° and straight above is 270°.
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        // Value is always 1, so the wheel never yields dark colours.
        return Color.HSVToColor(new float[]{(float) angle, (float) saturation, 1f});
    }

    private float radius() {
        // Only the left padding is taken off the half-size.
        return Math.min(getWidth(), getHeight()) / 2f - getPaddingLeft();
    }

    public void setOnColorChangedListenner(OnColorChangedListener listener) {
        mListener = listener;
    }

    public interface OnColorChangedListener {
        /**
         * The colour under the finger while it moves.
         */
        void onColorChanged(int color);

        /**
         * The colour where the finger lifted.
         */
        void onColorStop(int color);
    }
}
