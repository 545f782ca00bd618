/*
 * Drives the subscription screen opened from MainActivity's Me tab. Purchases are handed straight
 * to onPurchasesUpdated instead of going through the Play purchase flow. Helpers build a Purchase
 * from Play-style JSON and a BillingResult carrying a chosen code, and read the "title price" text
 * of each SKU row. Server-side effects are checked through the BackendServer.User and OrderApi
 * counters reached by StandIns.server(). A purchase token only counts as paid after
 * OrderApi.markPaid has been called with it.
 */
package cn.lorlevo.elephant.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.sku.UserStore;
import cn.lorlevo.elephant.ai.api.response.Sku;
import cn.lorlevo.elephant.ai.ui.activity.MainActivity;
import cn.lorlevo.elephant.ai.ui.activity.SubscriptionActivity;
import cn.lorlevo.elephant.ai.ui.activity.WebViewActivity;
import stub.BackendServer;
import stub.OrderApi;

/** The subscription screen: its tabs, the unpaid answer of a device without Play, an unverified and a paid purchase. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /** Opens the subscription screen the way the Me tab's member-center row does. */
    static SubscriptionActivity openFromMeTab(MainActivity main) throws Exception {
        ((RadioButton) main.findViewById(R.id.rb_me)).performClick();
        // The Me tab's content appears after the click, so the test polls for up to 5000 ms. The
        // null check comes first so isShown is never called on a missing view.
        StandIns.waitFor("Me tab", 5000, () -> main.findViewById(R.id.subscription) != null
                && main.findViewById(R.id.subscription).isShown());
        main.findViewById(R.id.subscription).performClick();
        // The click only records the intent; the screen is then built from that intent so any
        // extras it carries reach SubscriptionActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SubscriptionActivity.class, next).setup().get();
    }

    /** A purchase as Play would hand it over: its original JSON (purchaseState 0 = purchased). */
    static Purchase purchase(String productId, String token) throws Exception {
        // The purchase token is also embedded in orderId, and it is the key that OrderApi.markPaid
        // is given in the paid test.
        return new Purchase("{\"orderId\":\"GPA." + token + "\",\"packageName\":\"cn.lorlevo.elephant.ai\",\"productId\":\""
                + productId + "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0,\"purchaseToken\":\""
                + token + "\",\"acknowledged\":false}", "signature");
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static List<String> shownTitles(SubscriptionActivity act) {
        RecyclerView list = act.findViewById(R.id.sku_list);
        // measure(0, 0) is an UNSPECIFIED spec of size 0. The layout to 1000x3000 makes the
        // RecyclerView bind rows as children; without it getChildCount would be 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each entry joins title and price with a space, e.g. "Annual US$89.99".
            titles.add(((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.price)).getText());
        }
        return titles;
    }

    @Test
    public void subscribeWithoutPlayFailsAndTheUserStaysNormal() throws Exception {
        MainActivity main = AppStartTest.launch();
        SubscriptionActivity act = openFromMeTab(main);
        // A normal user opens on the gold tab, with the annual row first and showing 365 images.
        assertEquals(List.of("Annual US$89.99", "Monthly US$19.99"), shownTitles(act));
        assertEquals("365 images", ((TextView) act.findViewById(R.id.gold_image_text)).getText().toString());
        // skuRecyclerView is the list shownTitles just laid out, so child 1 (the monthly row)
        // exists. Picking it changes the image text to 30.
        act.skuRecyclerView.getChildAt(1).findViewById(R.id.sku).performClick();
        assertEquals("30 images", ((TextView) act.findViewById(R.id.gold_image_text)).getText().toString());

        act.findViewById(R.id.subscribe).performClick();
        StandIns.waitFor("order failure", 5000, () -> "Order failed".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, orderProcessing is false again, so another press can start a new
        // order.
        assertFalse(act.orderProcessing.get());
        assertFalse(UserStore.isVip());
        // The user's type is also unchanged on the server, not only in UserStore.
        assertEquals("normal", StandIns.server().byToken(UserStore.getToken()).currentType());

        act.findViewById(R.id.term).performClick();
        Intent web = shadowOf(act).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://terms.example/term_of_service_en.html", web.getStringExtra("url"));
    }

    @Test
    public void purchaseNobodyMarkedPaidIsRefusedAndTheUserStaysNormal() throws Exception {
        MainActivity main = AppStartTest.launch();
        SubscriptionActivity act = openFromMeTab(main);
        BackendServer.User user = StandIns.server().byToken(UserStore.getToken());
        OrderApi orders = StandIns.server().orders;
        // The upload count is taken before the purchase, so the wait below detects exactly one new
        // "subs" upload.
        int uploads = orders.uploadCount("subs");

        // The "unmarked-" token was never given to markPaid, so the backend receives the upload
        // but grants nothing.
        act.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), List.of(purchase("gold_annual", "unmarked-" + user.userId)));
        StandIns.waitFor("the upload's answer", 5000, () -> orders.uploadCount("subs") == uploads + 1);
        assertFalse(UserStore.isVip());
        // After that answer the image count stays 0 both locally and on the server.
        assertEquals(0, UserStore.getRemainingImageCount());
        assertEquals("normal", user.currentType());
        assertEquals(0, user.remainingImageCount);
    }

    @Test
    public void eachTabShowsItsOwnSkuGroup() throws Exception {
        MainActivity main = AppStartTest.launch();
        SubscriptionActivity act = openFromMeTab(main);
        assertEquals("gold", act.selectedTab);
        act.silverTabLayout.performClick();
        assertEquals(List.of("Annual US$69.99", "Monthly US$9.99"), shownTitles(act));
        // isShown is true only when the view and all its ancestors are visible, so this checks
        // that the silver rights and indicator are really on screen.
        assertTrue(act.silverRightsLayout.isShown() && act.silverIndicator.isShown());
        assertFalse(act.goldRightsLayout.isShown() || act.goldIndicator.isShown());
        act.inappTabLayout.performClick();
        // The inapp tab lists the image packs and renames the button to "Buy".
        assertEquals(List.of("20 images US$2.99", "100 images US$9.99"), shownTitles(act));
        assertEquals("Buy", act.subscribeButton.getText().toString());
        act.goldTabLayout.performClick();
        assertEquals(List.of("Annual US$89.99", "Monthly US$19.99"), shownTitles(act));

        // A member opens on the image packs.
        UserStore.setUserType("vip");
        SubscriptionActivity vip = openFromMeTab(main);
        assertEquals("inapp", vip.selectedTab);
        assertEquals(List.of("20 images US$2.99", "100 images US$9.99"), shownTitles(vip));
    }

    @Test
    public void paidPurchaseRaisesTheUserToVipThroughTheBackend() throws Exception {
        MainActivity main = AppStartTest.launch();
        SubscriptionActivity act = openFromMeTab(main);
        BackendServer.User user = StandIns.server().byToken(UserStore.getToken());
        OrderApi orders = StandIns.server().orders;
        // The stat count is snapshotted because the stat report is checked separately, after the
        // upgrade.
        int subsStats = orders.statCount("subs");

        // markPaid must come before onPurchasesUpdated so that the upload finds this token paid.
        orders.markPaid("paid-" + user.userId);
        act.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), List.of(purchase("gold_annual", "paid-" + user.userId)));
        // The gold annual subscription grants 365 images; reaching that count shows the backend's
        // answer has been applied.
        StandIns.waitFor("svip", 5000, () -> UserStore.getRemainingImageCount() == 365);
        assertEquals("Subscribed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("svip", UserStore.getUserType());
        assertEquals("svip", user.currentType());
        // The "subs" stat arrives independently of the upgrade, so it gets its own wait.
        StandIns.waitFor("stat", 5000, () -> orders.statCount("subs") == subsStats + 1);

        act.inappTabLayout.performClick();
        orders.markPaid("pack-" + user.userId);
        act.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), List.of(purchase("image_pack_20", "pack-" + user.userId)));
        // The 20-image pack adds to the 365 already held: 365 + 20 = 385.
        StandIns.waitFor("images", 5000, () -> UserStore.getRemainingImageCount() == 385);
        assertTrue(UserStore.isVip());

        // Back on the main screen, the Me tab shows the gold badge and the new image count.
        MainActivity back = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) back.findViewById(R.id.rb_me)).performClick();
        StandIns.waitFor("Me tab", 5000, () -> back.findViewById(R.id.vip_icon).isShown());
        assertEquals("Images left: 385", ((TextView) back.findViewById(R.id.my_image_count)).getText().toString());
    }
}
