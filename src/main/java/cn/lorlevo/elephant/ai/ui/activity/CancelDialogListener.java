/*
 * Closes the ad-offer dialog from its cancel button; nothing is sent, and the typed question stays
 * in the input field.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import cn.lorlevo.elephant.ai.ui.dialog.CommonDialog;

public class CancelDialogListener implements CommonDialog.ClickListener {

    public final ChatgptTranslateActivity activity;

    public CancelDialogListener(ChatgptTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(CommonDialog dialog) {
        dialog.dismissAllowingStateLoss();
    }
}
