/*
 * Receives the result of AdManager.showRewardedWithFallback, the path ConfirmListener takes when a
 * preloaded rewarded ad is ready. A reward records the success, counts an ad and resets the ask
 * count; a failure records that result. Both cases then hide the loading view and send the stored
 * question on the UI thread. This class has no dismissal handler.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.view.View;

import app.ads.RewardedAdListener;

import app.sku.AdStore;
import app.sku.UserStore;

/** Callback for the preloaded rewarded ad. */
class RewardedAdCallback implements RewardedAdListener {
    private final ConfirmListener confirmListener;

    RewardedAdCallback(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onReward(int rewardAmount) {
        AdStore.setLastAdResult(true);
        AdStore.incrementAdCount("chatgpt_entrance");
        UserStore.resetAskCount();
        confirmListener.activity.runOnUiThread(() -> sendAfterReward(confirmListener.question));
    }

    @Override
    public void onAdFailed() {
        AdStore.setLastAdResult(false);
        confirmListener.activity.runOnUiThread(() -> sendAfterFailure(confirmListener.question));
    }

    private void sendAfterReward(String question) {
        ChatgptActivity.getAdLoadingView(confirmListener.activity).setVisibility(View.GONE);
        ChatgptActivity.forwardQuestion(confirmListener.activity, question);
    }

    private void sendAfterFailure(String question) {
        ChatgptActivity.getAdLoadingView(confirmListener.activity).setVisibility(View.GONE);
        ChatgptActivity.forwardQuestion(confirmListener.activity, question);
    }
}
