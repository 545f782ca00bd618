/*
 * Callbacks for showRewarded; onAdShown fires on load, before the show.
 */
package app.ads;

public interface RewardedAdCallback {
    void onReward(int amount);
    void onAdFailed();
    void onDismiss();
    default void onAdShown(){}
}
