/*
 * Handles the result of a freshly requested rewarded ad for a question the user agreed to pay for
 * with an ad. A reward records success, counts one ad for the "chatgpt_entrance" space and resets
 * the ask count, then sends the question. A failure records failure but still sends it. The
 * question and activity come from the ConfirmDialogListener. Each path posts its UI work to the
 * activity's UI thread and hides the loading view that ConfirmDialogListener showed.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.view.View;

import app.ads.RewardedAdCallback;
import app.sku.AdStore;
import app.sku.UserStore;

public class AdLoadListener implements RewardedAdCallback {
    public final ConfirmDialogListener listener;

    public AdLoadListener(ConfirmDialogListener dialogListener) {
        this.listener = dialogListener;
    }

    @Override
    public void onReward(int reward) {
        AdStore.setLastAdResult(true);
        AdStore.incrementAdCount("chatgpt_entrance");
        UserStore.resetAskCount();
        listener.activity.runOnUiThread(() -> sendQuestionAfterAd(listener.question));
    }

    @Override
    public void onAdFailed() {
        AdStore.setLastAdResult(false);
        listener.activity.runOnUiThread(() -> sendQuestionAfterFailure(listener.question));
    }

    private void sendQuestionAfterFailure(String question) {
        ChatgptTranslateActivity.getAdLoadingView(listener.activity).setVisibility(View.GONE);
        listener.activity.sendMessage(question);

    }

    private void sendQuestionAfterAd(String question) {
        ChatgptTranslateActivity.getAdLoadingView(listener.activity).setVisibility(View.GONE);
        listener.activity.sendMessage(question);
    }

    @Override
    public void onDismiss() {
        // Dismissal only hides the loading overlay; sending the question happens in onReward or
        // onAdFailed.
        listener.activity.runOnUiThread(() -> hideLoading());
    }

    private void hideLoading() {
        ChatgptTranslateActivity.getAdLoadingView(listener.activity).setVisibility(View.GONE);
    }
}
