/* Stand-in for the flow layout library com.zhy:flowlayout-lib (not served): called members only, own code. See README.md, "Stand-ins". */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies one view per item to a TagFlowLayout and is told when a tag's selection changes.
 */
public abstract class TagAdapter<T> {
    private final List<T> items;
    private final Set<Integer> preChecked = new HashSet<>();

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** Positions that TagFlowLayout.setAdapter shows as selected. */
    public void setSelectedList(Set<Integer> positions) {
        preChecked.clear();
        if (positions != null) {
            preChecked.addAll(positions);
        }
    }

    Set<Integer> getPreCheckedList() {
        return preChecked;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
