/*
 * Text view that, once enableTouchScale is called, scales to the given factor on press and returns
 * to full size on release or cancel, animating each change over 130 ms.
 */
package cn.lorlevo.elephant.ai.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class ScalableButton extends AppCompatTextView {


    public ScalableButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public final boolean handleScaleTouch(float scaleValue, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animate().scaleX(scaleValue)
                        .scaleY(scaleValue)
                        .setDuration(130)
                        .start();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel both restore scale 1, so an interrupted press does not leave
                // the view scaled.
                animate().scaleX(1)
                        .scaleY(1)
                        .setDuration(130)
                        .start();
                break;
        }
        // The listener returns the view's own onTouchEvent result, so clicks and the pressed state
        // still work alongside the animation.
        return onTouchEvent(event);
    }

    public void enableTouchScale(float scaleValue) {
        setOnTouchListener((v, event) -> handleScaleTouch(scaleValue, v, event));
    }

}
