/*
 * Builds a pressed/unpressed bubble background from public size, padding, fill, stroke, text and
 * color fields. Those fields are passed into BubbleShape instances, which are wrapped in
 * ShapeDrawables inside one StateListDrawable.
 */
package cn.lorlevo.elephant.ai.ui.view;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;

import common.app.core.base.view.shape.BubbleShape;

public class ChatView extends ChatLayout {
    public int width;
    public int height;
    public int paddingLeft;
    public int paddingTop;
    public boolean filled;
    public int strokeWidth;
    public String text;
    public int pressedPaddingRight;
    public int pressedPaddingBottom;
    public int pressedColor;
    public int pressedStroke;
    public StateListDrawable selectorBackground;
    public BubbleShape shape;

    /**
     * Reuses one StateListDrawable but adds two more states on every call. The pressed state is
     * added first because a StateListDrawable takes the first matching entry and the empty state
     * set matches any state. The shape field is left holding the unpressed shape.
     */
    public StateListDrawable getSelectorBackground() {
        if (selectorBackground == null) {
            selectorBackground = new StateListDrawable();
        }

        shape = new BubbleShape(width, height, filled, strokeWidth, text, paddingLeft, paddingTop, pressedColor, pressedStroke);
        selectorBackground.addState(new int[]{android.R.attr.state_pressed}, new ShapeDrawable(shape));

        shape = new BubbleShape(width, height, filled, strokeWidth, text, paddingLeft, paddingTop, pressedPaddingRight, pressedPaddingBottom);
        selectorBackground.addState(new int[]{}, new ShapeDrawable(shape));

        return selectorBackground;
    }
}
