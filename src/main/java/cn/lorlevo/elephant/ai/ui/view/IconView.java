/*
 * Vertical, centred pair of an icon above a text label, styled from IconView XML attributes, that
 * switches the icon and the label colour between a normal and a selected look. The three-argument
 * constructor reads the attributes, builds both child views and applies the initial selected
 * state. setSelect switches between the two looks later.
 */
package cn.lorlevo.elephant.ai.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.lorlevo.elephant.ai.R;

import app.util.DensityUtil;

public class IconView extends LinearLayout {
    public final ImageView iconView;
    public final TextView labelView;
    public final Drawable normalIcon;
    public final Drawable selectedIcon;
    public final int normalTextColor;
    public final int selectedTextColor;

    public IconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the drawable and the text colour change; the view's own selected state is left as it
     * was.
     */
    public void setSelect(boolean isSelected){
        if (isSelected){
            iconView.setImageDrawable(selectedIcon);
            labelView.setTextColor(selectedTextColor);
        }else {
            iconView.setImageDrawable(normalIcon);
            labelView.setTextColor(normalTextColor);
        }
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconView);
        normalIcon = typedArray.getDrawable(R.styleable.IconView_normalIcon);
        selectedIcon = typedArray.getDrawable(R.styleable.IconView_selectedIcon);
        String label = typedArray.getString(R.styleable.IconView_txt);
        // The icon is square, iconSize px on each side, defaulting to 24 dp converted to pixels.
        int iconSize = typedArray.getDimensionPixelSize(R.styleable.IconView_iconSize,
                DensityUtil.dpToPx(context, 24.0F));
        // These colour defaults apply only when the attribute is absent from the XML.
        normalTextColor = typedArray.getColor(R.styleable.IconView_txtNormalColor, Color.parseColor("#AEB5C3"));
        selectedTextColor = typedArray.getColor(R.styleable.IconView_txtSelectedColor, Color.parseColor("#5468FD"));
        // getDimension already returns pixels, which is why the label size is applied below with
        // COMPLEX_UNIT_PX rather than scaled again as sp.
        float labelTextSize = typedArray.getDimension(R.styleable.IconView_txtSize,
                DensityUtil.spToPx(context, 12.0F));
        boolean select = typedArray.getBoolean(R.styleable.IconView_selected, false);
        // Every attribute is read before recycle, since the TypedArray cannot be used after it.
        typedArray.recycle();
        iconView = new ImageView(context);
        ViewGroup.LayoutParams iconParams = new ViewGroup.LayoutParams(iconSize, iconSize);
        iconView.setLayoutParams(iconParams);
        iconView.setImageDrawable(select ? selectedIcon : normalIcon);
        // CENTER_INSIDE shrinks a larger drawable to fit the square and leaves a smaller one at
        // its own size.
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        labelView = new TextView(context);
        ViewGroup.LayoutParams labelParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelView.setLayoutParams(labelParams);
        labelView.setText(label);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        labelView.setTextColor(select ? selectedTextColor : normalTextColor);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // The order in which the views are added puts the icon above the label.
        addView(iconView);
        addView(labelView);
    }

}
