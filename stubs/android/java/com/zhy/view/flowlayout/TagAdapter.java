/* Stand-in for the flow layout library com.zhy:flowlayout-lib (not served): called members only, own code. See README.md, "Stand-ins". */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies one view per item to a TagFlowLayout and is told when a tag's selection changes.
 */
public abstract class TagAdapter<T> {
    private final List<T> items;

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
