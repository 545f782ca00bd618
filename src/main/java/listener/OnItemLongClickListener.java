/*
 * Callback for a long press, passing the row view and position.
 */
package listener;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View itemView, int position);
}
