/*
 * Handles the cancel button of the history delete dialog: it only closes the dialog and leaves
 * both histories untouched.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import cn.lorlevo.elephant.ai.ui.dialog.CommonDialog;

public class DismissCallback implements CommonDialog.ClickListener {
    public final HistoryActivity activity;

    public DismissCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(CommonDialog dialog) {
        dialog.dismissAllowingStateLoss();
    }
}
