/*
 * Callback that hands over the text a user copied.
 */
package listener;

public interface OnCopyListener {
    void onCopy(String text);
}
