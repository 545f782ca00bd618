/*
 * Callback for a tap on the list item at a position.
 */
package listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
