/*
 * Robolectric tests that start at the main screen, open the chat and translate screens, and check
 * what a send produces: the ad dialog, the streamed answer in the list, the stored record, rating,
 * reporting and copying, and the history shown on reopening. Replies come from the server behind
 * StandIns.server(). When the token is set to one that server no longer knows, they come instead
 * from JSON the test broadcasts itself through MessageBroadcaster. Two further tests drive
 * AdEligibility's counting rules and AdManager's reload after a reward directly. Helpers at the
 * end find fragments and rows, wait for layout, and rebind a holder.
 */
package cn.lorlevo.elephant.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdEligibility;
import app.ads.AdManager;
import app.ads.RewardedAdListener;
import app.sku.AdStore;
import app.sku.UserStore;
import app.util.MessageBroadcaster;

import cn.lorlevo.elephant.ai.api.response.AdSpace;
import cn.lorlevo.elephant.ai.room.AIRoom;
import cn.lorlevo.elephant.ai.room.entity.QuestionRecordEntity;
import cn.lorlevo.elephant.ai.ui.activity.ChatgptActivity;
import cn.lorlevo.elephant.ai.ui.activity.ChatgptTranslateActivity;
import cn.lorlevo.elephant.ai.ui.activity.MainActivity;
import cn.lorlevo.elephant.ai.ui.bean.Chat;
import cn.lorlevo.elephant.ai.ui.dialog.CommonDialog;
import cn.lorlevo.elephant.ai.ui.fragment.AppsFragment;
import stub.AnswerApi;

/** AI chat and translate, through the ad gate, the push link and the database; the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AiChatTest {

    /** The app started fresh (new database) and signed in. */
    static MainActivity launch() throws Exception {
        // Cleared so that the launch below cannot reuse a database instance that an earlier test
        // left in the static field.
        AIRoom.instance = null;
        return AppStartTest.launch();
    }

    /** The activity that `from` asked to start, created and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off Robolectric's queue of started activities, so each call consumes
        // one intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from that intent carries its extras along. setup runs the lifecycle through
        // resume, so the views are ready for clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the confirm button of the dialog shown under this tag. */
    static void confirm(FragmentActivity activity, String tag) {
        // The fragment under the tag must be a CommonDialog, or the cast throws before the
        // assertion runs.
        CommonDialog dialog = (CommonDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " shown", dialog);
        dialog.getView().findViewById(R.id.confirm).performClick();
    }

    static void click(RecyclerView list, int position, int viewId) throws Exception {
        // row() waits for the holder to be laid out before the child view is clicked.
        row(list, position).findViewById(viewId).performClick();
    }

    /** The stand-in's answer to the first question of a conversation. */
    static String answerTo(String question) {
        // Splitting on runs of whitespace treats newlines as gaps too. Example: "How do elephants
        // sleep" gives 4 words, 22 characters and "sleep elephants do How".
        String[] words = question.split("\\s+");
        StringBuilder s = new StringBuilder("Question 1 of this conversation has " + words.length + " words and "
                + question.length() + " characters. Its words, last first:");
        for (int i = words.length - 1; i >= 0; i--) {
            s.append(' ').append(words[i]);
        }
        return s.toString();
    }

    @Test
    public void chatAsksPastTheAdGateStreamsTheAnswerAndReopensIt() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.chatgpt_4).performClick();
        ChatgptActivity chat = next(main, ChatgptActivity.class);
        assertEquals("4", chat.gptVersion);

        // A normal user's input stops at the configured 1000 characters.
        chat.inputEdit.setText(new String(new char[1200]).replace('\0', 'x'));
        assertEquals(1000, chat.inputEdit.length());

        String question = "How do elephants sleep";
        chat.inputEdit.setText(question);
        chat.sendButton.performClick();
        // The ad gate offers a rewarded ad; the stand-in has none, so the question still goes.
        confirm(chat, "CommonDialog");
        // canSend comes back once the reply is complete. Two rows means the question and its
        // answer.
        StandIns.waitFor("the answer", 15000, () -> chat.canSend && chat.chatList.size() == 2);
        Chat answer = chat.chatList.get(1);
        assertEquals(answerTo(question), answer.getAnswer());
        // sendStat 0 marks the question as sent without error. The refusal test checks 3, and 2
        // while streaming.
        assertEquals(0, chat.chatList.get(0).getSendStat());
        // The text is read from the bound view, because the row is laid out after the data
        // arrives.
        StandIns.waitFor("the answer shown", 5000, () -> answer.getAnswer()
                .equals(((TextView) chat.messageList.getLayoutManager().findViewByPosition(1).findViewById(R.id.answer)).getText().toString()));
        String msgId = answer.getMsgId();
        // The database write can trail the screen, so the record is polled instead of read once.
        StandIns.waitFor("the record", 5000, () -> {
            QuestionRecordEntity r = chat.recordDao.query(msgId);
            return r != null && answer.getAnswer().equals(r.getAnswer());
        });

        // Agree sends an evaluation of 1 for this msgId, report files a report, and copy puts the
        // answer on the clipboard. The server's maps record the first two.
        click(chat.messageList, 1, R.id.agree);
        click(chat.messageList, 1, R.id.report);
        click(chat.messageList, 1, R.id.copy);
        AnswerApi feedback = StandIns.server().answers;
        StandIns.waitFor("evaluate and report", 5000,
                () -> Integer.valueOf(1).equals(feedback.evaluations.get(msgId)) && feedback.reports.containsKey(msgId));
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(answer.getAnswer(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying the question fills the input (fill-on-copy is on by default).
        click(chat.messageList, 0, R.id.copy);
        assertEquals(question, chat.inputEdit.getText().toString());
        // Recycled for an answer nobody rated, the agreed row's holder shows agree unchecked.
        assertEquals(R.drawable.ic_agree, icon(reboundToUnrated(chat.messageList, chat.chatList, 1), R.id.agree));

        // A new activity starts with an empty list, so the two rows on reopening must come from
        // stored history.
        chat.finish();
        main.findViewById(R.id.chatgpt_4).performClick();
        ChatgptActivity again = next(main, ChatgptActivity.class);
        StandIns.waitFor("history", 5000, () -> again.chatList.size() == 2);
        assertEquals(question, again.chatList.get(0).getQuestion());
        assertEquals(answer.getAnswer(), again.chatList.get(1).getAnswer());
        assertTrue(again.canSend);
    }

    @Test
    public void translateSendsTheFilledPromptAndKeepsItsLanguage() throws Exception {
        MainActivity main = launch();
        ((RadioButton) main.findViewById(R.id.rb_apps)).performClick();
        AppsFragment apps = fragment(main, AppsFragment.class);
        row(apps.appList, 1).performClick();
        ChatgptTranslateActivity tr = next(main, ChatgptTranslateActivity.class);
        // No history yet: the hint bubble.
        StandIns.waitFor("hint", 5000, () -> tr.chatList.size() == 1);
        // Index 3 of the spinner is expected to be French. The selection listener runs later,
        // hence the wait.
        tr.languageSpinner.setSelection(3);
        StandIns.waitFor("language", 5000, () -> "French".equals(tr.targetLanguage));

        tr.inputEditText.setText("Good morning");
        tr.sendButton.performClick();
        confirm(tr, "CommonDialog");
        // The prompt is a fixed lead-in with the language, then the typed text after a newline.
        // answerTo counts 7 words and 54 characters for it.
        String prompt = "Translate the following text into French:\nGood morning";
        // Three rows: the hint bubble, the question and the answer.
        StandIns.waitFor("the answer", 15000, () -> tr.sendReady && tr.chatList.size() == 3);
        Chat answer = tr.chatList.get(2);
        assertEquals(answerTo(prompt), answer.getAnswer());
        StandIns.waitFor("the record", 5000, () -> {
            QuestionRecordEntity r = tr.recordDao.query(answer.getMsgId());
            return r != null && answer.getAnswer().equals(r.getAnswer());
        });
        QuestionRecordEntity record = tr.recordDao.query(answer.getMsgId());
        // The record keeps the full prompt as its question, the language in ext1, the typed text
        // in ext2, template 11 and the default model version.
        assertEquals(prompt, record.getQuestion());
        assertEquals("French", record.getExt1());
        assertEquals("Good morning", record.getExt2());
        assertEquals(11, record.getTemplateId());
        assertEquals("the model spinner's first entry", "3.5", record.getVersion());

        tr.finish();
        row(apps.appList, 1).performClick();
        ChatgptTranslateActivity again = next(main, ChatgptTranslateActivity.class);
        // With history present the hint bubble is not added, so two rows show and the language
        // comes back as French.
        StandIns.waitFor("history", 5000, () -> again.chatList.size() == 2);
        assertEquals(prompt, again.chatList.get(0).getQuestion());
        assertEquals(answer.getAnswer(), again.chatList.get(1).getAnswer());
        assertEquals("French", again.targetLanguage);
        click(again.messageList, 1, R.id.agree);
        assertEquals(R.drawable.ic_agree, icon(reboundToUnrated(again.messageList, again.chatList, 1), R.id.agree));
    }

    /** Chunks as the push link hands them on (broadcast key and content). */
    private static void down(int key, String msgId, int code, Boolean finish, String answer) {
        // Example: down(1, "m", 200, null, null) sends
        // {"head":{"msgType":1,"msgId":"m","msgCode":200}}. The answer text is spliced in
        // unescaped, so callers pass text without quotes or backslashes.
        String head = "{\"msgType\":" + key + ",\"msgId\":\"" + msgId + "\",\"msgCode\":" + code
                + (finish == null ? "" : ",\"finish\":" + finish) + "}";
        // Without an answer only the head goes out. Otherwise a body follows with the text,
        // mediaType 1 and an empty url.
        MessageBroadcaster.sendToUi(key, answer == null ? "{\"head\":" + head + "}"
                : "{\"head\":" + head + ",\"body\":{\"answer\":\"" + answer + "\",\"mediaType\":1,\"url\":\"\"}}");
    }

    @Test
    public void chunksAddUpUntilTheFinishFlagAndARefusalMarksTheQuestion() throws Exception {
        MainActivity main = launch();
        // A session the push server no longer knows: nothing answers, the test hands on the replies.
        UserStore.setToken("expired");
        // With today's ads used up the gate lets the question go without the ad dialog.
        for (int i = 0; i < 20; i++) {
            AdStore.incrementAdCount("chatgpt_entrance");
        }
        main.findViewById(R.id.chatgpt_4).performClick();
        ChatgptActivity chat = next(main, ChatgptActivity.class);
        // Watches the adapter from here on. The test requires the list it fills to be empty at the
        // end.
        List<String> wrong = StandIns.wrongInserts(chat.messageList.getAdapter());
        chat.inputEdit.setText("first");
        chat.sendButton.performClick();
        // No dialog shows that the gate was skipped. canSend stays false until the reply ends.
        assertNull(chat.getSupportFragmentManager().findFragmentByTag("CommonDialog"));
        assertFalse(chat.canSend);
        String msgId = chat.chatList.get(0).getMsgId();
        // The question is stored before any reply arrives, so later chunks have a record to
        // update.
        StandIns.waitFor("the record", 5000, () -> chat.recordDao.query(msgId) != null);

        // Key 1 with code 200 accepts the question. Key 100001 carries answer chunks, appended in
        // arrival order: "Hel" + "lo" = "Hello".
        down(1, msgId, 200, false, null);
        down(100001, msgId, 200, false, "Hel");
        down(100001, msgId, 200, false, "lo");
        StandIns.waitFor("two chunks", 5000, () -> "Hello".equals(chat.chatList.get(chat.chatList.size() - 1).getAnswer()));
        assertEquals(2, chat.chatList.size());
        // sendStat 2 marks the answer row while chunks still arrive. It drops to 0 at the finish
        // flag.
        assertEquals(2, chat.chatList.get(1).getSendStat());
        assertFalse(chat.canSend);
        // A send during streaming only shows the waiting toast and adds no row.
        chat.sendButton.performClick();
        assertEquals(chat.getString(R.string.waiting_for_resp), ShadowToast.getTextOfLatestToast());
        down(100001, msgId, 200, true, "!");
        StandIns.waitFor("finish", 5000, () -> chat.canSend);
        assertEquals(0, chat.chatList.get(1).getSendStat());
        // The saved answer is the whole text, "Hello!", not just the last chunk.
        StandIns.waitFor("the answer saved", 5000, () -> "Hello!".equals(chat.recordDao.query(msgId).getAnswer()));

        // A chunk without its head ends the reply.
        chat.inputEdit.setText("second");
        chat.sendButton.performClick();
        // An empty object has no head. The four rows counted after the next question show that
        // this reply added no answer row.
        MessageBroadcaster.sendToUi(100001, "{}");
        StandIns.waitFor("ended", 5000, () -> chat.canSend);
        // A refused question is marked failed, gets no answer row, and sending opens again.
        chat.inputEdit.setText("third");
        chat.sendButton.performClick();
        // Code 500 under key 1 is a refusal: the question at index 3 gets sendStat 3, and no
        // answer row follows.
        down(1, chat.chatList.get(3).getMsgId(), 500, false, null);
        StandIns.waitFor("refusal", 5000, () -> chat.chatList.get(3).getSendStat() == 3 && chat.canSend);
        // Rows: first question, its answer, second question, third question.
        assertEquals(4, chat.chatList.size());
        assertEquals(List.of(), wrong);

        // The same on the translate screen.
        chat.finish();
        ((RadioButton) main.findViewById(R.id.rb_apps)).performClick();
        row(fragment(main, AppsFragment.class).appList, 1).performClick();
        ChatgptTranslateActivity tr = next(main, ChatgptTranslateActivity.class);
        StandIns.waitFor("hint", 5000, () -> tr.chatList.size() == 1);
        List<String> wrongTr = StandIns.wrongInserts(tr.messageList.getAdapter());
        tr.inputEditText.setText("Hola");
        tr.sendButton.performClick();
        // Index 1, because the hint bubble holds index 0.
        String hola = tr.chatList.get(1).getMsgId();
        down(1, hola, 200, false, null);
        down(100001, hola, 200, true, "Hello");
        StandIns.waitFor("answered", 5000, () -> tr.sendReady && tr.chatList.size() == 3);
        tr.inputEditText.setText("Adios");
        tr.sendButton.performClick();
        // Rows 0 to 3 are the hint, Hola, its answer, and Adios.
        down(1, tr.chatList.get(3).getMsgId(), 500, false, null);
        StandIns.waitFor("refusal", 5000, () -> tr.chatList.get(3).getSendStat() == 3 && tr.sendReady);
        assertEquals(4, tr.chatList.size());
        assertEquals(List.of(), wrongTr);
    }

    @Test
    public void adGateFollowsTheSpaceTheUserAndTheCounts() {
        // A space that needs one app open, allows two ads a day and asks for an ad every third
        // question. The checks below rely on the store counters starting at zero.
        AdSpace space = new AdSpace();
        space.setAdSpaceName("chatgpt_entrance");
        space.setAdType("rewarded ad");
        space.setOpen(true);
        space.setLeastOpenTimes(1);
        space.setMaxTimes(2);
        space.setCountInterval(3);
        // A missing space never allows an ad.
        assertFalse(AdEligibility.isAdAllowed(null));
        assertFalse("opened too few times", AdEligibility.isAdAllowed(space));
        UserStore.incrementOpenTimes();
        assertTrue(AdEligibility.isAdAllowed(space));
        // After a watched ad, asks 1 and 2 go free, the third is gated again.
        UserStore.incrementAskCount();
        assertFalse(AdEligibility.isAdAllowed(space));
        UserStore.incrementAskCount();
        assertFalse(AdEligibility.isAdAllowed(space));
        UserStore.incrementAskCount();
        assertTrue(AdEligibility.isAdAllowed(space));
        // After a failed ad the interval does not apply.
        UserStore.resetAskCount();
        UserStore.incrementAskCount();
        AdStore.setLastAdResult(false);
        assertTrue(AdEligibility.isAdAllowed(space));
        space.setCountInterval(0);
        AdStore.setLastAdResult(true);
        assertTrue("an interval of 0 counts as 1", AdEligibility.isAdAllowed(space));

        // The open ad counts app entries instead of questions. With maxTimes 1 and interval 1, the
        // first entry is passed over and the second allowed.
        AdSpace open = new AdSpace();
        open.setAdSpaceName("open_ad");
        open.setAdType("open ad");
        open.setOpen(true);
        open.setMaxTimes(1);
        open.setCountInterval(1);
        UserStore.incrementEnterAppCount();
        assertFalse(AdEligibility.isAdAllowed(open));
        UserStore.incrementEnterAppCount();
        assertTrue(AdEligibility.isAdAllowed(open));

        // Counts are kept per space name: two chatgpt_entrance ads reach its maximum of 2, while
        // open_ad stays allowed.
        AdStore.incrementAdCount("chatgpt_entrance");
        assertTrue(AdEligibility.isAdAllowed(space));
        AdStore.incrementAdCount("chatgpt_entrance");
        assertFalse("daily maximum reached", AdEligibility.isAdAllowed(space));
        assertTrue(AdEligibility.isAdAllowed(open));
        // A closed space or a VIP user blocks the ad whatever the counts say.
        open.setOpen(false);
        assertFalse(AdEligibility.isAdAllowed(open));
        open.setOpen(true);
        UserStore.setUserType("vip");
        assertFalse("no ads for VIP", AdEligibility.isAdAllowed(open));
    }

    @Test
    public void adReloadedAfterTheRewardOutlivesTheDismissal() throws Exception {
        AdSpace space = new AdSpace();
        space.setAdSource("admob");
        space.setAdId("ca-app-pub-0000000000000000/1000000001");
        AdManager ads = AdManager.getInstance();
        // The stand-in never fills, so the shown ad and the reload's answer are stored where the load callback stores them.
        Field loaded = AdManager.class.getDeclaredField("rewardedAd");
        loaded.setAccessible(true);
        FilledAd shown = new FilledAd();
        // showRewardedWithFallback finds this ad in the field and shows it, which hands its
        // callbacks to the test.
        loaded.set(ads, shown);
        ads.showRewardedWithFallback(Robolectric.buildActivity(Activity.class).setup().get(), space, new RewardedAdListener() {
            @Override
            public void onReward(int reward) {
            }

            @Override
            public void onAdFailed() {
            }
        });
        // The reward is earned before the dismissal, the order in which a user finishes watching.
        shown.reward.onUserEarnedReward(() -> 1);
        FilledAd reloaded = new FilledAd();
        // Writes the field as the load callback would once a reload started after the reward
        // completes.
        loaded.set(ads, reloaded);
        // Dismissing must not clear the field that now holds the reloaded ad.
        shown.callback.onAdDismissedFullScreenContent();
        assertSame("the reloaded ad is kept for the next ask", reloaded, loaded.get(ads));
    }

    /** A filled rewarded ad: showing it hands its callbacks to the test, which plays the user. */
    static final class FilledAd extends RewardedAd {
        /**
         * Set when the manager registers its callback, and null before that.
         */
        FullScreenContentCallback callback;
        OnUserEarnedRewardListener reward;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            // Nothing is displayed. The listener is kept so the test can grant the reward.
            reward = listener;
        }
    }

    /**
     * Searches only the activity's top-level fragments and returns the first one of the type.
     * Child fragments are not searched.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails the test instead of returning null.
        throw new AssertionError(type.getSimpleName() + " not found");
    }

    /** The row's holder bound again to a new answer that nobody rated, as when it is recycled. */
    @SuppressWarnings("unchecked")
    static View reboundToUnrated(RecyclerView list, List<Chat> chats, int position) {
        // The holder must already be laid out, or the bind below fails on null.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A new Chat has evaluate false, so it is unrated. Appending it changes the list for the
        // rest of the test.
        Chat fresh = new Chat();
        fresh.setChatType(2);
        chats.add(fresh);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(holder, chats.size() - 1);
        return holder.itemView;
    }

    static int icon(View row, int id) {
        // Robolectric records the resource id a drawable was created from, which tells the icons
        // apart without comparing pixels.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static View row(RecyclerView list, int position) throws Exception {
        // Polls for up to 5 seconds, because a row's holder exists only after layout.
        StandIns.waitFor("row " + position, 5000, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
