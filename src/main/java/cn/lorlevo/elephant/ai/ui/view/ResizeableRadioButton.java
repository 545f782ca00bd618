/*
 * Radio button whose compound drawables, on any of the four sides, are all forced to one size,
 * iconWidth by iconHeight. The size is read from XML attributes with 25 dp defaults. It is
 * reapplied on every measure pass, after the superclass has measured.
 */
package cn.lorlevo.elephant.ai.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import cn.lorlevo.elephant.ai.R;

import app.util.DensityUtil;

public class ResizeableRadioButton extends AppCompatRadioButton {

    // 用来存储图标的宽度
    public float iconWidth;

    // 用来存储图标的高度
    public float iconHeight;

    public ResizeableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 获取自定义的属性（如果需要从XML中传递宽度和高度）
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ResizeableRadioButton);
        // Both the attribute value and the dp default come out in pixels, so iconWidth and
        // iconHeight are always pixel sizes.
        iconWidth = a.getDimension(R.styleable.ResizeableRadioButton_icon_width, DensityUtil.dpToPx(context, 25.0F));
        iconHeight = a.getDimension(R.styleable.ResizeableRadioButton_icon_height, DensityUtil.dpToPx(context, 25.0F));
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获取图标
        Drawable drawableLeft = getCompoundDrawables()[0];
        Drawable drawableTop = getCompoundDrawables()[1];
        Drawable drawableRight = getCompoundDrawables()[2];
        Drawable drawableBottom = getCompoundDrawables()[3];

        // 设置图标大小
        if (drawableLeft != null) {
            // Bounds must be set before setCompoundDrawables, which uses them in place of the
            // intrinsic size; the float sizes are truncated, so 62.5 becomes 62 px.
            drawableLeft.setBounds(0, 0, (int) iconWidth, (int) iconHeight);
            setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
        }
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, (int) iconWidth, (int) iconHeight);
            setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
        }
        if (drawableTop != null) {
            drawableTop.setBounds(0, 0, (int) iconWidth, (int) iconHeight);
            setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
        }
        if (drawableBottom != null) {
            drawableBottom.setBounds(0, 0, (int) iconWidth, (int) iconHeight);
            setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
        }
    }

}
