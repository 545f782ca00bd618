/*
 * Singleton that loads and shows AdMob rewarded and app-open ads, holding the loaded ads, their
 * load times and the state flags as shared instance fields. Rewarded ads take two paths:
 * showRewarded loads an ad and shows it at once, while loadRewardedAd caches an ad that
 * showRewardedWithFallback shows later. showRewardedWithFallback reloads after a reward or a
 * failed show. App-open ads are cached by loadOpenAd and shown by showOpenAd, which loads when
 * nothing usable is cached and reloads after each dismissal or failed show. A cached ad counts as
 * usable only for a fixed time after it loads.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import app.sku.ConfigStore;
import app.sku.UserStore;

import cn.lorlevo.elephant.ai.api.response.AdSpace;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdManager {
    /**
     * Read and written only through isBusy and setBusy; no method here checks it.
     */
    private final AtomicBoolean busy = new AtomicBoolean(false);
    private boolean showing;
    private RewardedAd rewardedAd;
    /**
     * Age limit for the cached rewarded ad, checked by isRewardedAvailable.
     */
    private final long rewardedExpiry = 3000000L; // 50分钟
    private long rewardedLoadTime;
    /**
     * Created eagerly, so the config read for loadTimeout happens when the class initializes.
     */
    private static final AdManager instance = new AdManager();
    /**
     * True from the start of an admob open-ad load until either load callback runs.
     */
    private boolean loading;
    private AppOpenAd openAd;
    /**
     * 3 × 3,600,000 = 10,800,000 ms.
     */
    private final long openAdExpiry = 3600000L * 3; // 3小时
    /**
     * Set just before the open ad shows and cleared on dismissal or a failed show.
     */
    private boolean openShowing;
    private long openLoadTime;
    /**
     * HTTP timeout in ms for both rewarded load paths; read from config once and defaults to
     * 30000.
     */
    private final int loadTimeout = ConfigStore.getConfigInt("admob_rewarded_ad_timeout", 30000);

    public static AdManager getInstance(){
        return instance;
    }

    private AdManager (){}

    public boolean isRewardedAvailable(){
        // An ad loaded at time t counts until t + 2,999,999 ms; before the first load the time is
        // 0, but rewardedAd is still null then.
        return (System.currentTimeMillis() - rewardedLoadTime) < rewardedExpiry && rewardedAd != null;
    }

    private boolean isOpenAdAvailable(){
        // Also false while a load is pending or an ad is on screen, so showOpenAd then neither
        // shows nor starts a second load.
        return !loading && !openShowing && openAd != null && (System.currentTimeMillis() - openLoadTime) < openAdExpiry;
    }

    public void initAds(Context context, OnInitializationCompleteListener listener){
        MobileAds.initialize(context, listener);
    }

    public boolean isBusy() {
        return busy.get();
    }

    public boolean isShowing(){
        return showing;
    }

    public boolean isLoading() {
        return loading;
    }

    public void showRewarded(Activity activity, AdSpace ad, RewardedAdCallback rewardedAdCallback){
        // Only an admob ad is shown here; the load callbacks in loadAdmobRewarded clear it.
        showing = AdSources.admobSource.equals(ad.getAdSource());
        String adSource = ad.getAdSource();
        String adId = ad.getAdId();
        if (AdSources.admobSource.equals(adSource)) {
            // The loaded ad is shown directly and never stored in the rewardedAd cache.
            loadAdmobRewarded(activity, rewardedAdCallback, adId);
        } else if (AdSources.facebookSource.equals(adSource)) {
        }
    }

    public void loadOpenAd(final Activity activity, AdSpace ad){
        // Stops a second request while one is pending. Only an admob load is pending; the two
        // load callbacks below reset loading.
        if(loading || ad==null)
            return;
        loading = AdSources.admobSource.equals(ad.getAdSource());
        String adSource = ad.getAdSource();
        String adId = ad.getAdId();
        if (AdSources.admobSource.equals(adSource)) {
            AppOpenAd.load(activity, adId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd appOpenAd) {
                    // A new load replaces any cached open ad and restarts its age.
                    openAd = appOpenAd;
                    openLoadTime = System.currentTimeMillis();
                    loading = false;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    openAd = null;
                    // The time is stamped on failure as well, but a null openAd still keeps the ad
                    // unavailable.
                    openLoadTime = System.currentTimeMillis();
                    loading = false;
                }
            });
        }
    }

    public void loadRewardedAd(Activity activity, AdSpace adParams) {
        if (adParams == null) {
            return;
        }
        String adSource = adParams.getAdSource();
        String adId = adParams.getAdId();

        if (AdSources.admobSource.equals(adSource)) {
            RewardedAd.load(activity, adId,
                    new AdRequest.Builder().setHttpTimeoutMillis(loadTimeout).build(),
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd loadedAd) {
                            // Replaces any cached ad; the load time starts the 50-minute window.
                            rewardedAd = loadedAd;
                            rewardedLoadTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Only the ad is cleared; rewardedLoadTime keeps its old value.
                            rewardedAd = null;
                       }
                    });
        } else if (AdSources.facebookSource.equals(adSource)) {
        }
    }

    public void setBusy(boolean busy) {
        this.busy.set(busy);
    }

    /**
     * For admob the cached rewardedAd is used directly, so callers check isRewardedAvailable
     * first.
     */
    public void showRewardedWithFallback(Activity activity, AdSpace adParams, RewardedAdListener listener) {
        String adSource = adParams.getAdSource();
        if (AdSources.admobSource.equals(adSource)) {
            // Keeps the ad being shown so the dismiss callback can tell it from a newer cached ad.
            RewardedAd shown = rewardedAd;
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The reload the reward started may have stored a newer ad by now.
                    if (rewardedAd == shown) {
                        rewardedAd = null;
                    }
                    listener.onDismiss();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show drops the cached ad and requests a replacement.
                    rewardedAd = null;
                    listener.onAdFailed();
                    loadRewardedAd(activity, adParams);
                }
            });
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // The consumed ad is cleared so no later call shows it again; the reload then
                    // refills the cache.
                    rewardedAd = null;
                    listener.onReward(rewardItem.getAmount());
                    loadRewardedAd(activity, adParams);
                }
            });
        } else if (AdSources.facebookSource.equals(adSource)) {
        }
    }

    public void showOpenAd(Activity activity, AdSpace ad) {
        if(activity==null || activity.isDestroyed() || ad==null)
            return;
        if(openShowing)
            return;
        // If nothing usable is cached, this call only starts a load; the ad shows on a later call.
        if (!isOpenAdAvailable()) {
            if(!isLoading()){
                loadOpenAd(activity, ad);
            }
        } else {
            openAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    openAd = null;
                    openShowing = false;
                    // Only a completed show resets the count, so the open-ad interval in
                    // AdEligibility starts again from zero; a failed show leaves it.
                    UserStore.resetEnterAppCount();
                    loadOpenAd(activity, ad);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    openAd = null;
                    openShowing = false;
                    loadOpenAd(activity, ad);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });
            // Set before show so a repeated call during display returns early.
            openShowing = true;
            openAd.show(activity);
        }
    }

    private void loadAdmobRewarded(Activity activity, RewardedAdCallback rewardedAdCallback, String adId) {
        // The parameter rewardedAd in onAdLoaded hides the field of the same name, so this path
        // never touches the cache.
        RewardedAd.load(activity, adId,
                new AdRequest.Builder().setHttpTimeoutMillis(loadTimeout).build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        // onAdShown runs when the ad has loaded, before show is called.
                        rewardedAdCallback.onAdShown();
                        showing = false;
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                rewardedAdCallback.onDismiss();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                rewardedAdCallback.onAdFailed();
                            }
                        });
                        rewardedAd.show(activity, rewardItem -> {
                            rewardedAdCallback.onReward(rewardItem.getAmount());
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedAdCallback.onAdFailed();
                        // Both load outcomes clear the showing flag that showRewarded set.
                        showing = false;
                    }
                });
    }
}
