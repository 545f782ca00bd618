/*
 * Tests what MainActivity does at start: restoring owned purchases, showing and buying a
 * promotion, the update dialog, the rate prompt, and those dialogs after a recreation. PaidPlay
 * replaces the activity's billingClient after launch and answers every call synchronously with OK.
 * The activity is also its purchases listener, so launchBillingFlow hands the bought purchase
 * straight back to the app. Backend state (paid tokens, upload counts, user type and image count)
 * is read through StandIns.server(), and app state through UserStore and PromotionStore.
 */
package cn.lorlevo.elephant.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.*;
import com.google.gson.JsonObject;

import java.lang.reflect.Constructor;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.sku.PromotionStore;
import app.sku.UserStore;
import app.util.PromotionChecker;
import cn.lorlevo.elephant.ai.api.response.PromotionData;
import cn.lorlevo.elephant.ai.api.response.UpdateData;
import cn.lorlevo.elephant.ai.ui.activity.MainActivity;
import stub.BackendServer;
import stub.OrderApi;

/** What MainActivity does at start: restoring purchases, the promotion, the update and rate prompts. */
@RunWith(RobolectricTestRunner.class)
public class MainPromptsTest {

    /**
     * Play as it answers a paying user: owned purchases, product details, and a billing flow that
     * buys. Test code only: the app runs Google's billing library, which answers unpaid here.
     */
    static class PaidPlay extends BillingClient {
        /**
         * Receives the bought purchase from launchBillingFlow; the tests pass the activity here.
         */
        final PurchasesUpdatedListener listener;
        /**
         * Each purchase query takes the next queued list; an empty queue answers with no
         * purchases, so lists must be added in the order the app queries.
         */
        final Deque<List<Purchase>> owned = new ArrayDeque<>();
        /**
         * Returned for every product-details query, whatever products were asked for.
         */
        final List<ProductDetails> details = new ArrayList<>();
        final List<String> acknowledged = new ArrayList<>();
        final List<String> consumed = new ArrayList<>();
        /**
         * The one purchase a billing flow delivers; it stays null unless a test sets it.
         */
        Purchase bought;

        PaidPlay(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        private static BillingResult ok() {
            return SubscriptionTest.result(BillingResponseCode.OK);
        }

        @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) {
            // The query parameters are ignored, so which product type the app asks for does not
            // change the answer.
            l.onQueryPurchasesResponse(ok(), owned.isEmpty() ? List.of() : owned.poll());
        }
        @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) {
            l.onProductDetailsResponse(ok(), QueryProductDetailsResult.create(details, List.of()));
        }
        @Override public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) {
            // The purchase update is delivered before launchBillingFlow returns, so the app
            // handles the purchase within the click.
            listener.onPurchasesUpdated(ok(), List.of(bought));
            return ok();
        }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
            acknowledged.add(p.getPurchaseToken());
            l.onAcknowledgePurchaseResponse(ok());
        }
        @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) {
            consumed.add(p.getPurchaseToken());
            l.onConsumeResponse(ok(), p.getPurchaseToken());
        }
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        @Override public boolean isReady() { return true; }
        /**
         * Reports setup finished at once; tests call this with the activity to trigger a restore.
         */
        @Override public void startConnection(BillingClientStateListener l) { l.onBillingSetupFinished(ok()); }
        @Override public void endConnection() { }
        @Override public BillingResult isFeatureSupported(String f) { return ok(); }
        /**
         * The remaining billing features answer OK or do nothing, and their listeners are never
         * called.
         */
        @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { return ok(); }
        @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { return ok(); }
        @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return ok(); }
        @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { }
        @Override public void createBillingProgramReportingDetailsAsync(BillingProgramReportingDetailsParams p, BillingProgramReportingDetailsListener l) { }
        @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { }
        @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { }
        @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { }
        @Override public void isBillingProgramAvailableAsync(int program, BillingProgramAvailabilityListener l) { }
        @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { }
        @Override public void launchExternalLink(Activity a, LaunchExternalLinkParams p, LaunchExternalLinkResponseListener l) { }
    }

    /** Play's details of a monthly subscription with one offer (its constructor is the library's own, not public). */
    static ProductDetails subscriptionDetails(String productId) throws Exception {
        // The library's non-public constructor parses this JSON: 9,990,000 price micros is 9.99 in
        // USD, which the promotion dialog shows as "US$9.99".
        Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
        c.setAccessible(true);
        return c.newInstance("{\"productId\":\"" + productId + "\",\"type\":\"subs\",\"title\":\"Gold\",\"name\":\"Gold\","
                + "\"description\":\"d\",\"localizedIn\":[\"en-US\"],\"skuDetailsToken\":\"tok\",\"subscriptionOfferDetails\":[{"
                + "\"basePlanId\":\"monthly\",\"offerIdToken\":\"offer-token\",\"offerTags\":[],\"pricingPhases\":[{"
                + "\"priceAmountMicros\":9990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$9.99\","
                + "\"billingPeriod\":\"P1M\",\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}");
    }

    private static DialogFragment dialog(MainActivity main, String tag) {
        // Returns null when no fragment has the tag; the cast assumes any fragment found is a
        // dialog.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void restoreAtStartAcknowledgesConsumesAndUploadsOwnedPurchases() throws Exception {
        MainActivity main = AppStartTest.launch();
        PaidPlay play = new PaidPlay(main);
        // Adding the user id gives each test's tokens their own value; they are marked paid on the
        // backend so the uploads are accepted.
        String subs = "owned-subs-" + UserStore.getUserId();
        String pack = "owned-pack-" + UserStore.getUserId();
        StandIns.server().orders.markPaid(subs);
        StandIns.server().orders.markPaid(pack);
        // The client is swapped after launch, so the launch's own restore went through the real
        // library, which answers unpaid here.
        main.billingClient = play;
        // Each start restores what Play holds: here a subscription at one start, an image pack at the next.
        play.owned.add(List.of(SubscriptionTest.purchase("silver_monthly", subs)));
        play.owned.add(List.of());
        BackendServer.User user = StandIns.server().byToken(UserStore.getToken());
        OrderApi orders = StandIns.server().orders;
        // The launch already uploaded, so later uploads are counted from this baseline.
        int uploads = orders.uploadCount("subs") + orders.uploadCount("inapp");
        play.startConnection(main);
        // The first start sends one upload per kind, 2 in all, and the subscription makes the user
        // vip.
        StandIns.waitFor("the first restore", 5000, () -> orders.uploadCount("subs") + orders.uploadCount("inapp") == uploads + 2);
        assertEquals("vip", user.currentType());
        play.owned.add(List.of());
        play.owned.add(List.of(SubscriptionTest.purchase("image_pack_100", pack)));
        play.startConnection(main);
        // The app uploads both kinds at once, so which answer it stores last varies: the backend's count decides.
        StandIns.waitFor("images", 5000, () -> user.remainingImageCount == 100);

        // The subscription is acknowledged and the image pack consumed, once each.
        assertEquals(List.of(subs), play.acknowledged);
        assertEquals(List.of(pack), play.consumed);
        // Every answer after the first restore says vip.
        StandIns.waitFor("vip in the app", 5000, () -> "vip".equals(UserStore.getUserType()));
        assertNull("one open of the app is too few for the promotion", dialog(main, "PromotionDialog"));
    }

    @Test
    public void promotionShowsForAnEligibleUserAndBuyingItRaisesToVip() throws Exception {
        // One extra open on top of the launch's own, since a single open is too few for the
        // promotion.
        UserStore.incrementOpenTimes();
        MainActivity main = AppStartTest.launch();
        PromotionData promotion = PromotionStore.getPromotion();
        PaidPlay play = new PaidPlay(main);
        play.details.add(subscriptionDetails(promotion.getGoogleSkuId()));
        play.bought = SubscriptionTest.purchase(promotion.getGoogleSkuId(), "promo-" + UserStore.getUserId());
        // Marked paid so the backend accepts the purchase the billing flow returns.
        StandIns.server().orders.markPaid(play.bought.getPurchaseToken());
        main.billingClient = play;
        OrderApi orders = StandIns.server().orders;
        int uploads = orders.uploadCount("subs") + orders.uploadCount("inapp");
        play.startConnection(main);
        // The start's two empty uploads are answered first, so their "normal" can't follow the purchase's answer.
        StandIns.waitFor("the start's uploads", 5000, () -> orders.uploadCount("subs") + orders.uploadCount("inapp") == uploads + 2);

        DialogFragment shown = dialog(main, "PromotionDialog");
        assertTrue(shown.isAdded());
        assertEquals("Spring offer", ((TextView) shown.requireView().findViewById(R.id.title)).getText().toString());
        assertEquals("US$9.99", ((TextView) shown.requireView().findViewById(R.id.price)).getText().toString());
        // Showing the dialog recorded one popup for the promotion's code.
        assertEquals(1, PromotionStore.getPopupTimes(promotion.getPromoCode()));

        shown.requireView().findViewById(R.id.subscribe_now).performClick();
        // Buying makes the user svip with 30 images, closes the dialog and ends eligibility.
        StandIns.waitFor("svip", 5000, () -> UserStore.getRemainingImageCount() == 30);
        assertEquals("svip", UserStore.getUserType());
        assertFalse(shown.isAdded());
        assertFalse("a subscriber is not offered it again", PromotionChecker.isEligible(promotion));
    }

    @Test
    public void promotionCheckerConditions() throws Exception {
        // Requires at least 2 opens, at most 2 popups and 1 hour between popups.
        PromotionData p = new PromotionData();
        p.setPromoCode("test");
        p.setLeastOpenTimes(2);
        p.setMaxTimes(2);
        p.setHourInterval(1);
        assertFalse(PromotionChecker.isEligible(null));
        UserStore.incrementOpenTimes();
        assertFalse("opened fewer times than asked", PromotionChecker.isEligible(p));
        UserStore.incrementOpenTimes();
        assertTrue(PromotionChecker.isEligible(p));
        // A popup recorded just now blocks the next one while the 1-hour interval lasts; interval
        // 0 lifts that, and a second popup reaches the maximum of 2.
        PromotionStore.recordPopup("test");
        assertFalse("shown within the interval", PromotionChecker.isEligible(p));
        p.setHourInterval(0);
        assertTrue(PromotionChecker.isEligible(p));
        PromotionStore.recordPopup("test");
        assertFalse("shown the most times", PromotionChecker.isEligible(p));
    }

    @Test
    public void suggestedUpdateFromTheServerOpensTheStore() throws Exception {
        // Changes the stub server's shared data; the finally block puts version 1 back so later
        // tests see no update.
        JsonObject update = StandIns.server().data.getAsJsonObject("update");
        update.addProperty("onlineVersion", 2);
        MainActivity main;
        try {
            main = AppStartTest.launch();
            StandIns.waitFor("update dialog", 5000, () -> dialog(main, "UpgradeDialog") != null);
        } finally {
            update.addProperty("onlineVersion", 1);
        }
        dialog(main, "UpgradeDialog").requireView().findViewById(R.id.upgrade).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // The upgrade button opens the app's Play Store page in the store app.
        assertEquals("market://details?id=cn.lorlevo.elephant.ai", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void updateDialogIsForcedSuggestedOrNone() throws Exception {
        MainActivity main = AppStartTest.launch();
        UpdateData resp = new UpdateData();
        // Online version 1 is the installed one, so no dialog is shown.
        resp.setOnlineVersion(1);
        main.checkUpdate(resp);
        assertNull("the installed version is current", dialog(main, "UpgradeDialog"));

        resp.setOnlineVersion(2);
        main.checkUpdate(resp);
        // Cancelling a suggested update stores version 2 as ignored, and that version is not
        // offered again.
        dialog(main, "UpgradeDialog").requireView().findViewById(R.id.cancel).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals(2, UserStore.getIgnoreVersion());
        assertNull(dialog(main, "UpgradeDialog"));
        main.checkUpdate(resp);
        assertNull("an ignored version is not suggested again", dialog(main, "UpgradeDialog"));

        // A forced update shows even for the ignored version, and refusing it finishes the
        // activity.
        resp.setForce(true);
        main.checkUpdate(resp);
        DialogFragment forced = dialog(main, "UpgradeDialog");
        assertEquals("Update required", ((TextView) forced.requireView().findViewById(R.id.title)).getText().toString());
        forced.requireView().findViewById(R.id.cancel).performClick();
        assertTrue("refusing a forced update leaves the app", main.isFinishing());
    }

    @Test
    public void ratePromptFromTheConfiguredOpenCount() throws Exception {
        MainActivity first = AppStartTest.launch();
        assertNull("opened once, under rate_threshold 3", dialog(first, "CommonDialog"));
        // The launch counted one open; two more bring the next start to the configured threshold
        // of 3.
        UserStore.incrementOpenTimes();
        UserStore.incrementOpenTimes();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment rate = dialog(main, "CommonDialog");
        rate.requireView().findViewById(R.id.confirm).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=cn.lorlevo.elephant.ai", store.getDataString());
        assertTrue(UserStore.isReviewed());
        // Once reviewed, a later start shows no rate prompt.
        assertNull("asked once", dialog(Robolectric.buildActivity(MainActivity.class).setup().get(), "CommonDialog"));
    }

    @Test
    public void promptsOpenAtARotationCloseInsteadOfComingBackEmpty() throws Exception {
        AppStartTest.launch();
        UserStore.incrementOpenTimes();
        UserStore.incrementOpenTimes();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(dialog(main.get(), "CommonDialog"));
        PromotionData promotion = PromotionStore.getPromotion();
        // The promotion dialog is shown directly, next to the rate prompt that the third open
        // raised.
        main.get().showPromotionDialog(promotion, subscriptionDetails(promotion.getGoogleSkuId()));
        assertNotNull(dialog(main.get(), "PromotionDialog"));

        // After recreation neither dialog is restored.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the rate prompt", dialog(main.get(), "CommonDialog"));
        assertNull("the promotion", dialog(main.get(), "PromotionDialog"));
    }
}
