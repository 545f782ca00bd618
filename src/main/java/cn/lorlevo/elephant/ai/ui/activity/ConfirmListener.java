/*
 * Handles the confirm button of the ad dialog opened by ChatgptActivity.onSendClick. It keeps the
 * activity, the ad space and the question so that the ad callbacks can send the question
 * afterwards, and it picks one of two AdManager calls, each paired with its own callback class.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.view.View;

import cn.lorlevo.elephant.ai.api.response.AdSpace;
import cn.lorlevo.elephant.ai.ui.dialog.CommonDialog;

import app.ads.AdManager;

import app.sku.ConfigStore;

/** Click callback for the ad confirm dialog. */
class ConfirmListener implements CommonDialog.ClickListener {
    final ChatgptActivity activity;
    final AdSpace space;
    final String question;

    ConfirmListener(ChatgptActivity activity, AdSpace space, String question) {
        this.activity = activity;
        this.space = space;
        this.question = question;
    }

    @Override
    public void onClick(CommonDialog dialog) {
        // Only the config value "1" with a ready rewarded ad takes the preloaded path. Otherwise
        // showRewarded is called and the loading view is shown, which InterstitialAdCallback
        // hides.
        if ("1".equals(ConfigStore.getConfig("preload_rewarded_ad", "0"))
                && AdManager.getInstance().isRewardedAvailable()) {
            AdManager.getInstance().showRewardedWithFallback(activity, space, new RewardedAdCallback(this));
        } else {
            AdManager.getInstance().showRewarded(activity, space, new InterstitialAdCallback(this));
            ChatgptActivity.getAdLoadingView(activity).setVisibility(View.VISIBLE);
        }
    }
}
