/*
 * Receives the result of AdManager.showRewarded on the path where ConfirmListener shows the
 * loading view, and reads the activity and the question from that listener. A reward records the
 * success, counts an ad for the chatgpt_entrance space and resets the ask count; a failure records
 * that result. Both cases then hide the loading view and send the question on the UI thread, so
 * the question is sent either way.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.view.View;

import app.ads.RewardedAdCallback;

import app.sku.AdStore;
import app.sku.UserStore;

/** Callback for the ad shown while the loading view is visible. */
class InterstitialAdCallback implements RewardedAdCallback {
    private final ConfirmListener confirmListener;

    InterstitialAdCallback(ConfirmListener confirmListener) {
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

    @Override
    public void onDismiss() {
        // A dismissal only hides the loading view; sending is left to onReward or onAdFailed.
        confirmListener.activity.runOnUiThread(this::hideLoading);
    }

    private void sendAfterFailure(String question) {
        ChatgptActivity.getAdLoadingView(confirmListener.activity).setVisibility(View.GONE);
        ChatgptActivity.forwardQuestion(confirmListener.activity, question);
    }

    private void hideLoading() {
        ChatgptActivity.getAdLoadingView(confirmListener.activity).setVisibility(View.GONE);
    }

    private void sendAfterReward(String question) {
        ChatgptActivity.getAdLoadingView(confirmListener.activity).setVisibility(View.GONE);
        ChatgptActivity.forwardQuestion(confirmListener.activity, question);
    }
}
