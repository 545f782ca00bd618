/*
 * Passes each touch on the attached view to the AdWebView's touch signals object when one is set,
 * and returns false so the touch is not consumed and the view still handles it.
 */
package ads.signals;

import android.view.MotionEvent;
import android.view.View;

public final class TouchForwarder implements View.OnTouchListener {
    public final AdWebView adWebView;

    public TouchForwarder(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        AdWebView adWebView = this.adWebView;
        if (AdWebView.touchSignalsOf(adWebView) != null) {
            AdWebView.touchSignalsOf(adWebView).d(motionEvent);
        }
        return false;
    }
}
