/*
 * Handles the confirm button of the history delete dialog: it closes the dialog, then clears the
 * history of whichever page the pager is showing.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import cn.lorlevo.elephant.ai.ui.dialog.CommonDialog;
import cn.lorlevo.elephant.ai.ui.fragment.ImageHistoryFragment;
import cn.lorlevo.elephant.ai.ui.fragment.TextHistoryFragment;

import java.util.List;

public class DeleteConfirmCallback implements CommonDialog.ClickListener {
    public final HistoryActivity activity;
    public final List list;

    public DeleteConfirmCallback(HistoryActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(CommonDialog dialog) {
        // The page index is read before the dismiss. List positions must match pager positions,
        // text at 0 and image at 1, as HistoryActivity builds them; any other index deletes
        // nothing.
        int currentItem = HistoryActivity.getPager(activity).getCurrentItem();
        // 隐藏确认框
        dialog.dismissAllowingStateLoss();
        // 执行删除
        if (currentItem == 0) {
            // 文本删除
            TextHistoryFragment textFragment = (TextHistoryFragment) list.get(0);
            textFragment.clearHistory();
        } else if (currentItem == 1) {
            // 图像删除
            ImageHistoryFragment imageFragment = (ImageHistoryFragment) list.get(1);
            imageFragment.clearHistory();
        }
    }
}
