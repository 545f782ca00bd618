/*
 * Draws a square pointer dial centered in the view: a filled circle whose top is drawn out into a
 * pointer tip, plus a stroked inner ring.
 */
package cn.lorlevo.elephant.ai.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.util.DensityUtil;

public class PointerView extends View {
    /**
     * The path and both paints are public and are not created in this class, so they must be
     * assigned before the first onDraw.
     */
    public Path path;
    public Paint paint;
    public Paint strokePaint;

    public PointerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Example: a width of 200 px with 6 dp equal to 18 px gives m = 182 and r = 68.25, so the
        // tip sits at y = -91, above the top of the arc at -68.25.
        int m = getMeasuredWidth() - DensityUtil.dp2px(getContext(), 6f);
        float r = m * 3f / 8;

        canvas.translate(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);

        // Circle with a gap at the top, closed into a pointer tip
        path.reset();
        // The arc runs from -75 to 255 degrees, leaving a 30-degree gap centered on -90, straight
        // up; lineTo then reaches the tip and close returns to the start of the arc.
        path.addArc(-r, -r, r, r, -75, 330);
        path.lineTo(0, -m / 2f);
        path.close();
        canvas.drawPath(path, paint);

        // A ring radius of r/2 and a stroke width of r/8 keep the inner circle in proportion to
        // the view size.
        strokePaint.setStrokeWidth(r / 8);
        float cr = r / 2;
        canvas.drawArc(-cr, -cr, cr, cr, 0, 360, false, strokePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int min = Math.min(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(min, min);
    }


}
