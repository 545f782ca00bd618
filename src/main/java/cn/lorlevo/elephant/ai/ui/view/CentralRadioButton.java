/*
 * Radio button that shows only its top drawable, resized to iconWidth by iconHeight and centred
 * vertically by equal top and bottom padding, with its text size set to zero.
 */
package cn.lorlevo.elephant.ai.ui.view;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatRadioButton;

public class CentralRadioButton extends AppCompatRadioButton {

    public float iconWidth;

    public float iconHeight;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable[] drawables = getCompoundDrawables();
        Drawable d = drawables[1];
        if (d != null) {
            d.setBounds(0, 0, (int)iconWidth, (int)iconHeight);
            // The spare height is split evenly: a measured height of 100 px and a 40 px icon give
            // 30 px of padding above and below.
            int padding = (getMeasuredHeight() - d.getBounds().height()) / 2;
            setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
            setTextSize(0);
            setCompoundDrawables(null, d, null, null);
        }
    }

    protected CentralRadioButton() {
        super(null);
    }
}
