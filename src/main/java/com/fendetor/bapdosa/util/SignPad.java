package com.fendetor.bapdosa.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 서명 패드. The finger draws black strokes onto a bitmap the size of the view; getBitmap returns
 * that drawing, on a transparent background, and reset wipes it.
 */
public class SignPad extends View {

    /**
     * Stroke width in dp.
     */
    private static final float STROKE_WIDTH = 3f;

    /**
     * This paint draws both the live stroke and the committed strokes, so the two look the same.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas canvas;
    private float lastX;
    private float lastY;
    private boolean signed;

    public SignPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Converts dp to pixels; at a density of 2.0 the 3 dp stroke is 6 px.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH, getResources().getDisplayMetrics()));
    }

    /**
     * A new size starts a new, empty drawing.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height is skipped, because Bitmap.createBitmap throws on it.
        if (w > 0 && h > 0) {
            // Any earlier drawing is dropped along with the old bitmap.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            signed = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        // The stroke under the finger is drawn live and goes into the bitmap when the finger lifts.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Starts a fresh path; only one stroke is ever live.
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves through the midpoints of the touch points, so the line looks smooth.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                // This is the bitmap's canvas, not the one passed to onDraw, so the stroke stays
                // after the path resets.
                this.canvas.drawPath(path, paint);
                signed = true;
                // Cleared after the commit so onDraw does not draw the stroke twice.
                path.reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped and never reaches the bitmap.
                path.reset();
                break;
            default:
                // Other actions, such as a second finger, are not consumed and do not redraw.
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * The signature drawn so far; null until the view has been laid out.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Whether a stroke has gone into the drawing since it was last started or wiped.
     */
    public boolean isSigned() {
        return signed;
    }

    /**
     * Wipes the signature.
     */
    public void reset() {
        path.reset();
        signed = false;
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }
}
