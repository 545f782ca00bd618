/*
 * Handles the result of a rewarded ad that was already loaded. A reward records success, counts
 * one ad for "chatgpt_entrance" and resets the ask count before the question is sent. A failure
 * records failure and still sends it. Both results post to the activity's UI thread, hide the
 * loading overlay and pass the question held by the ConfirmDialogListener to sendMessage.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.view.View;

import app.ads.RewardedAdListener;
import app.sku.AdStore;
import app.sku.UserStore;

public class PreloadedAdListener implements RewardedAdListener {

    public final ConfirmDialogListener listener;

    public PreloadedAdListener(ConfirmDialogListener dialogListener) {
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
}
