package cn.lorlevo.elephant.ai.ui.activity;

import cn.lorlevo.elephant.ai.ui.dialog.CommonDialog;

/** Cancel callback for the ad confirm dialog. */
class DismissListener implements CommonDialog.ClickListener {

    DismissListener() {
    }

    @Override
    public void onClick(CommonDialog dialog) {
        dialog.dismissAllowingStateLoss();
    }
}
