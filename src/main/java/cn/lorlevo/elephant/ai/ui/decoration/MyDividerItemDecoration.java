/*
 * Draws a divider drawable after each item of a linear RecyclerView: below items when vertical, at
 * their right edge when horizontal. getItemOffsets reserves the divider's intrinsic height or
 * width after each item, and onDraw, through drawVertical or drawHorizontal, paints the divider
 * into that same strip. Both steps read the shared drawLastDivider flag to skip the last adapter
 * position, and the drawing methods reuse the bounds rect for every child.
 */
package cn.lorlevo.elephant.ai.ui.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = new int[]{
        android.R.attr.listDivider
    };

    /**
     * Scratch rectangle overwritten for each child during drawing, so no Rect is allocated per
     * item.
     */
    public final Rect bounds = new Rect();

    /**
     * When false, the item at the last adapter position gets neither an offset nor a divider.
     */
    public boolean drawLastDivider;

    public Drawable divider;

    public int orientation;

    /**
     * 构造
     */
    public MyDividerItemDecoration(Context context, int orientation, boolean shouldDrawLastDivider) {
        drawLastDivider = shouldDrawLastDivider;

        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        // The theme may not define the attribute, leaving divider null; getItemOffsets and onDraw
        // then do nothing until setDrawable supplies one.
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        // An orientation other than HORIZONTAL or VERTICAL throws here, so a constructed
        // decoration always holds a valid value.
        setOrientation(orientation);
    }

    public final void drawHorizontal(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        canvas.save();

        int top;
        int bottom;

        // With clipToPadding on, dividers span only the padded area and the canvas is clipped to
        // it so nothing paints over the padding.
        if (recyclerView.getClipToPadding()) {
            top = recyclerView.getPaddingTop();
            bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
            canvas.clipRect(
                recyclerView.getPaddingLeft(),
                top,
                recyclerView.getWidth() - recyclerView.getPaddingRight(),
                bottom);
        } else {
            top = 0;
            bottom = recyclerView.getHeight();
        }

        int childCount = recyclerView.getChildCount();
        int itemCount = state.getItemCount();
        // Example: with 5 items the last position is 4, so a child bound to position 4 is skipped
        // when drawLastDivider is false.
        int lastChildPosition = itemCount - 1;

        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            int childAdapterPosition = recyclerView.getChildAdapterPosition(child);

            if (!drawLastDivider && childAdapterPosition >= lastChildPosition) {
                continue;
            }

            // Bounds include decoration insets and margins, so right is the outer edge of the
            // strip reserved by getItemOffsets.
            recyclerView.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);

            // Adding the translation keeps the divider attached to a child while it is translated,
            // for example during item animations.
            int right = bounds.right + Math.round(child.getTranslationX());
            int left = right - divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }

        canvas.restore();
    }

    public final void drawVertical(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        canvas.save();
        int left;
        int right;

        if (recyclerView.getClipToPadding()) {
            left = recyclerView.getPaddingLeft();
            right = recyclerView.getWidth() - recyclerView.getPaddingRight();
            canvas.clipRect(
                left,
                recyclerView.getPaddingTop(),
                right,
                recyclerView.getHeight() - recyclerView.getPaddingBottom());
        } else {
            left = 0;
            right = recyclerView.getWidth();
        }

        int childCount = recyclerView.getChildCount();
        int itemCount = state.getItemCount();
        int lastChildPosition = itemCount - 1;

        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            int childAdapterPosition = recyclerView.getChildAdapterPosition(child);

            if (!drawLastDivider && childAdapterPosition >= lastChildPosition) {
                continue;
            }

            recyclerView.getDecoratedBoundsWithMargins(child, bounds);

            // Same as the horizontal case on the y axis: bottom edge plus translationY, with the
            // divider filling the last intrinsic-height pixels.
            int bottom = bounds.bottom + Math.round(child.getTranslationY());
            int top = bottom - divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }

        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable no space is reserved, matching onDraw, which also skips drawing.
        if (divider == null) {
            outRect.set(0, 0, 0, 0);

            return;
        }

        if (orientation == LinearLayoutManager.VERTICAL) {
            int itemCount = state.getItemCount();
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int lastChildPosition = itemCount - 1;

            if (!drawLastDivider && childAdapterPosition >= lastChildPosition) {
                outRect.set(0, 0, 0, 0);
            } else {
                // The offset equals the intrinsic height, the same strip drawVertical fills above
                // bounds.bottom; example: a height of 1 gives each item 1 px of extra space below.
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
        } else {
            int itemCount = state.getItemCount();
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int lastChildPosition = itemCount - 1;

            if (!drawLastDivider && childAdapterPosition >= lastChildPosition) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A null layout manager would fail inside drawHorizontal and a null divider inside either
        // draw method; painting here happens before the children, so dividers sit under them.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }

        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent, state);
        } else {
            drawHorizontal(c, parent, state);
        }
    }

    public void setDrawable(Drawable drawable) {
        // Rejects null so getItemOffsets and onDraw can keep relying on the divider once one is
        // set.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }

        divider = drawable;
    }

    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException(
                "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }
}
