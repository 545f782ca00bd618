/*
 * Runs when the user accepts the ad-offer dialog and starts a rewarded ad for the question it
 * carries. If the "preload_rewarded_ad" config is "1" and an ad is already available, that ad is
 * shown through PreloadedAdListener. Otherwise a new ad is requested with AdLoadListener.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.view.View;

import cn.lorlevo.elephant.ai.api.response.AdSpace;
import cn.lorlevo.elephant.ai.ui.dialog.CommonDialog;

import app.ads.AdManager;
import app.sku.ConfigStore;

public class ConfirmDialogListener implements CommonDialog.ClickListener {

    public final ChatgptTranslateActivity activity;
    public final String question;
    public final AdSpace space;

    public ConfirmDialogListener(ChatgptTranslateActivity activity, AdSpace adSpace, String question) {
        this.activity = activity;
        this.space = adSpace;
        this.question = question;
    }

    @Override
    public void onClick(CommonDialog dialog) {
        if ("1".equals(ConfigStore.getConfig("preload_rewarded_ad", "0"))
                && AdManager.getInstance().isRewardedAvailable()) {
            AdManager.getInstance().showRewardedWithFallback(activity, space, new PreloadedAdListener(this));
        } else {
            AdManager.getInstance().showRewarded(activity, space, new AdLoadListener(this));
            // The loading overlay is shown only on the request path; AdLoadListener hides it on
            // reward, failure or dismissal.
            ChatgptTranslateActivity.getAdLoadingView(activity).setVisibility(View.VISIBLE);
        }
    }
}
