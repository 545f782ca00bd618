/*
 * Draws a square wheel split into equal sectors, one per label, in alternating colors, with each
 * label written along its sector's radius. The whole wheel is turned by the rotate value, and
 * setRotate redraws the view, so changing rotate spins the wheel.
 */
package cn.lorlevo.elephant.ai.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public class TurntableView extends View {
    public Paint sectorPaint;
    public TextPaint textPaint;

    /**
     * Must be non-null before drawing, and its length sets the number of sectors.
     */
    public String[] labels;

    public float rotate;

    public TurntableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The height serves as the diameter because onMeasure makes the view square.
        float sz =getMeasuredHeight();
        float r=sz/2;
        // s is half of one sector's angle; with 6 labels, s = 30, and sector 0 spans -120 to -60
        // degrees, centered straight up at -90.
        float s=360f/labels.length/2;
        canvas.save();
        canvas.translate(r,r);
        canvas.rotate(rotate);
        for (int i=0;i<labels.length;i++){
            float start=(-90) -s+i*s*2;
            sectorPaint.setColor(Color.parseColor(i%2==0?"#EEDCD1":"#EE9664"));
            canvas.drawArc(-r, -r, r, r, start, s*2, true, sectorPaint);
        }
        float offset=sz/10;
        // After this -90 rotation the x axis points at the center of sector 0, and each later
        // rotation of s*2 moves it to the next sector; each label starts 0.16 of the size out from
        // the center, with half the text size as its baseline.
        canvas.rotate(-90);
        float to=textPaint.getTextSize()/2;
        for (int i=0;i<labels.length;i++){
            canvas.drawText(labels[i],offset*1.6f,to,textPaint);
            canvas.rotate(s*2);
        }
        // Restoring removes the translation and every rotation, so later drawing on this canvas is
        // unaffected.
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int min = Math.min(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(min, min);
    }
}
