/*
 * RelativeLayout base class whose protected constructor passes a null context to the superclass.
 */
package cn.lorlevo.elephant.ai.ui.view;

import android.widget.RelativeLayout;

public class ChatLayout extends RelativeLayout {
    protected ChatLayout() {
        super(null);
    }
}
