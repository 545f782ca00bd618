/*
 * Drives image generation end to end under Robolectric. While the user has no images, the image
 * and chat-5 entries lead to SubscriptionActivity; buyGoldMonthly then feeds a purchase through
 * MainActivity so that UserStore holds 30 images. The test sends a prompt in DallE3Activity and
 * checks that the count drops to 29 and that the answer is saved in recordDao. It checks that
 * disagree, enlarge and download act on the answer row, then reopens the screen to see the history
 * reload from storage. The launch, next and click helpers come from AiChatTest, and every
 * asynchronous result is polled with StandIns.waitFor.
 */
package cn.lorlevo.elephant.ai;

import static cn.lorlevo.elephant.ai.AiChatTest.click;
import static cn.lorlevo.elephant.ai.AiChatTest.launch;
import static cn.lorlevo.elephant.ai.AiChatTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.sku.UserStore;
import cn.lorlevo.elephant.ai.room.entity.QuestionRecordEntity;
import cn.lorlevo.elephant.ai.ui.activity.ChatgptActivity;
import cn.lorlevo.elephant.ai.ui.activity.DallE3Activity;
import cn.lorlevo.elephant.ai.ui.activity.MainActivity;
import cn.lorlevo.elephant.ai.ui.activity.SubscriptionActivity;
import cn.lorlevo.elephant.ai.ui.bean.Chat;
import stub.AnswerApi;

/** Image generation: Explore -> DALL-E 3 -> DallE3Activity, for a user who has bought images. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AiImageTest {

    /** What the billing library hands the app after a monthly gold subscription (30 images). */
    static void buyGoldMonthly(MainActivity main) throws Exception {
        // The purchase JSON is built by hand from the app's package name, the gold_monthly product
        // id and a token formed from the current user id, so each user gets its own token.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.0001\",\"packageName\":\"" + main.getPackageName()
                + "\",\"productId\":\"gold_monthly\",\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseState\":0,\"purchaseToken\":\"token-" + UserStore.getUserId()
                + "\",\"quantity\":1,\"acknowledged\":true}", "signature");
        // Marks the token paid on the server before the app hears of the purchase, so the order
        // already counts as paid when onPurchasesUpdated runs.
        StandIns.server().orders.markPaid(purchase.getPurchaseToken());
        // Calls the billing listener directly with an OK result and the single purchase, as the
        // billing library would at the end of a purchase flow.
        main.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        // The count is updated off the main thread, so this polls for up to 15 s until UserStore
        // reports 30 remaining.
        StandIns.waitFor("the images", 15000, () -> UserStore.getRemainingImageCount() == 30);
    }

    @Test
    public void boughtImagesAreDrawnShownCountedSavedAndReopened() throws Exception {
        MainActivity main = launch();
        // Without images or VIP the subscription screen opens.
        main.findViewById(R.id.dall_e_3).performClick();
        next(main, SubscriptionActivity.class);
        main.findViewById(R.id.chatgpt_5).performClick();
        next(main, SubscriptionActivity.class);

        // After the purchase, the same two entries open their own screens instead of the
        // subscription screen.
        buyGoldMonthly(main);
        main.findViewById(R.id.chatgpt_5).performClick();
        assertEquals("5", next(main, ChatgptActivity.class).gptVersion);
        main.findViewById(R.id.dall_e_3).performClick();
        DallE3Activity image = next(main, DallE3Activity.class);
        // The counter label shows the 30 images just bought.
        assertEquals("30 images", image.imageCountView.getText().toString());

        image.inputEdit.setText("A red balloon");
        image.sendButton.performClick();
        // A round is finished once sending is allowed again and chatList holds the question and
        // the answer, two rows.
        StandIns.waitFor("the image", 15000, () -> image.canSend && image.chatList.size() == 2);
        Chat answer = image.chatList.get(1);
        assertEquals("A red balloon", answer.getAnswer());
        // One image drawn takes the count from 30 to 29, both in UserStore and in the visible
        // label.
        assertEquals(29, UserStore.getRemainingImageCount());
        assertEquals("29 images", image.imageCountView.getText().toString());
        // The record is written asynchronously, so this polls until the row for the answer's msgId
        // exists and its URL matches the answer's image URL.
        StandIns.waitFor("the record", 5000, () -> {
            QuestionRecordEntity r = image.recordDao.query(answer.getMsgId());
            return r != null && answer.getAnswerUrl().equals(r.getUrl());
        });
        assertEquals("dall-e-3", image.recordDao.query(answer.getMsgId()).getVersion());

        // Row 1 is the answer; the disagree tap must reach the server, which records evaluation 2
        // for that msgId.
        click(image.messageList, 1, R.id.disagree);
        AnswerApi feedback = StandIns.server().answers;
        StandIns.waitFor("disagree", 5000, () -> Integer.valueOf(2).equals(feedback.evaluations.get(answer.getMsgId())));
        click(image.messageList, 1, R.id.answer_image);
        assertNotNull(image.getSupportFragmentManager().findFragmentByTag("ShowLargeImageDialog"));
        // Saving runs asynchronously, so the image_saved toast is polled for rather than read at
        // once.
        click(image.messageList, 1, R.id.download);
        StandIns.waitFor("saved", 15000, () -> image.getString(R.string.image_saved).equals(ShadowToast.getTextOfLatestToast()));

        // Finishing and reopening shows that the history comes from storage and not from the old
        // activity.
        image.finish();
        main.findViewById(R.id.dall_e_3).performClick();
        DallE3Activity again = next(main, DallE3Activity.class);
        StandIns.waitFor("history", 5000, () -> again.chatList.size() == 2);
        assertEquals(answer.getAnswerUrl(), again.chatList.get(1).getAnswerUrl());
        assertEquals(View.VISIBLE, again.messageList.getVisibility());
        click(again.messageList, 1, R.id.disagree);
        // After a second disagree tap in the reopened list, the row passed through
        // AiChatTest.reboundToUnrated shows the plain ic_disagree icon.
        assertEquals(R.drawable.ic_disagree, AiChatTest.icon(AiChatTest.reboundToUnrated(again.messageList, again.chatList, 1), R.id.disagree));
    }
}
