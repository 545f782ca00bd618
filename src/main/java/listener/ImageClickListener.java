/*
 * Callback for a tap on an image, with its position and url.
 */
package listener;

public interface ImageClickListener {
    void onImageClick(int position, String url);
}
