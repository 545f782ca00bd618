/*
 * Checks the rules beneath the drifting-bottle screens, using helpers from DriftingBottleTest. It
 * covers the daily salvage and throw quotas and the white list, the stopping of the beach
 * animation, profile form validation, and chat send results with blacklist notices, a 15 s timeout
 * and resend. It also covers paging of older messages and reloads driven by broadcast messages.
 * Each test calls start first, then seeds UserStore, ConfigStore or the message database directly
 * and drives the activities. Tests that change the push link's host and port put them back in a
 * finally block.
 */
package cn.lorlevo.elephant.ai;

import static cn.lorlevo.elephant.ai.DriftingBottleTest.await;
import static cn.lorlevo.elephant.ai.DriftingBottleTest.bottleScreen;
import static cn.lorlevo.elephant.ai.DriftingBottleTest.chatWith;
import static cn.lorlevo.elephant.ai.DriftingBottleTest.contents;
import static cn.lorlevo.elephant.ai.DriftingBottleTest.db;
import static cn.lorlevo.elephant.ai.DriftingBottleTest.last;
import static cn.lorlevo.elephant.ai.DriftingBottleTest.me;
import static cn.lorlevo.elephant.ai.DriftingBottleTest.post;
import static cn.lorlevo.elephant.ai.DriftingBottleTest.row;
import static cn.lorlevo.elephant.ai.DriftingBottleTest.send;
import static cn.lorlevo.elephant.ai.DriftingBottleTest.start;
import static cn.lorlevo.elephant.ai.DriftingBottleTest.text;
import static cn.lorlevo.elephant.ai.DriftingBottleTest.tokenReq;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.sku.ConfigStore;
import app.sku.PrefsHelper;
import app.sku.UserStore;
import app.util.MessageBroadcaster;
import cn.lorlevo.elephant.ai.DriftingBottleTest.Peer;
import cn.lorlevo.elephant.ai.room.entity.MessageEntity;
import cn.lorlevo.elephant.ai.ui.activity.ChatActivity;
import cn.lorlevo.elephant.ai.ui.activity.DriftingBottleActivity;
import cn.lorlevo.elephant.ai.ui.activity.FillPersonalInfoActivity;
import cn.lorlevo.elephant.ai.ui.dialog.CommonDialog;
import cn.lorlevo.elephant.ai.ui.dialog.ThrowBottleDialog;
import cn.lorlevo.elephant.ai.ui.fragment.BeachFragment;
import push.PushClient;

/**
 * The rules the drifting-bottle jobs rest on: daily quotas and the white list, profile
 * validation, the send result codes and timeout, and paging of old messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DriftingBottleRulesTest {

    // A spent quota stops salvage and throw with a toast; the configured maximum is what is left
    // on a new day; a white-listed user's counts never drop.
    @Test
    public void quotasAndWhiteList() throws Exception {
        start();
        DriftingBottleTest.fillProfileStore();
        // Ten increments of each count bring both shown counts down to 0 under the default limits.
        for (int i = 0; i < 10; i++) {
            UserStore.incrementSalvageCount();
            UserStore.incrementThrowCount();
        }
        DriftingBottleActivity spent = bottleScreen(0);
        BeachFragment beach = await(spent.getSupportFragmentManager(), BeachFragment.class);
        View root = spent.getWindow().getDecorView();
        assertEquals("0", text(root, R.id.salvage_one_count));
        // With no salvage left, the tap shows count_out and hold_bottles stays on screen.
        spent.findViewById(R.id.salvage_one).performClick();
        assertEquals(spent.getString(R.string.count_out), ShadowToast.getTextOfLatestToast());
        assertTrue(spent.findViewById(R.id.hold_bottles).isShown());
        ShadowToast.reset();
        spent.findViewById(R.id.throw_one).performClick();
        assertEquals(spent.getString(R.string.count_out), ShadowToast.getTextOfLatestToast());
        // Throw is refused as well: no ThrowBottleDialog is added.
        assertNull(DriftingBottleTest.fragment(beach.getChildFragmentManager(), ThrowBottleDialog.class));

        // Blank stored counts make the remaining counts start over from the configured maximums, 3
        // and 2 below.
        PrefsHelper.putString("gpt_ai_user", "salvage_count", "");
        PrefsHelper.putString("gpt_ai_user", "throw_count", "");
        // The white list is comma-separated and holds 1 and the current user, so this user's
        // counts do not drop.
        ConfigStore.saveConfig(Map.of("salvage_max_count", "3", "throw_max_count", "2",
                "drifting_bottle_white_list", "1," + UserStore.getUserId()));
        DriftingBottleActivity listed = bottleScreen(0);
        BeachFragment beach2 = await(listed.getSupportFragmentManager(), BeachFragment.class);
        View root2 = listed.getWindow().getDecorView();
        assertEquals("3", text(root2, R.id.salvage_one_count));
        assertEquals("2", text(root2, R.id.throw_one_count));
        DriftingBottleTest.salvage(listed);
        listed.findViewById(R.id.throw_one).performClick();
        View thrower = await(beach2.getChildFragmentManager(), ThrowBottleDialog.class).requireView();
        ((EditText) thrower.findViewById(R.id.editor)).setText("Listed");
        thrower.findViewById(R.id.throw_out).performClick();
        // After one salvage and one throw, both the labels and UserStore still show 3 and 2.
        assertEquals("3", text(root2, R.id.salvage_one_count));
        assertEquals("2", text(root2, R.id.throw_one_count));
        assertEquals(3, UserStore.getSalvageRemaining());
        assertEquals(2, UserStore.getThrowRemaining());
    }

    // The floating bottles restart themselves at each end; leaving the beach stops them.
    @Test
    public void leavingTheBeachStopsTheFloatingBottles() throws Exception {
        start();
        DriftingBottleTest.fillProfileStore();
        // Page 0 opens the beach.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DriftingBottleActivity.class).putExtra("page", 0);
        ActivityController<DriftingBottleActivity> screen = Robolectric.buildActivity(DriftingBottleActivity.class, i).setup();
        await(screen.get().getSupportFragmentManager(), BeachFragment.class);
        View bottle = screen.get().findViewById(R.id.bottle_2);
        // The screen is torn down before the bottle's position is read, so from here on its
        // animation must not move it.
        screen.pause().stop().destroy();
        float left = bottle.getTranslationX();
        // Twenty 50 ms steps advance the main looper by 1 s while about 400 ms of real time also
        // passes, covering looper-driven and clock-driven animation alike.
        for (int frames = 0; frames < 20; frames++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(left, bottle.getTranslationX(), 0f);
    }

    static FillPersonalInfoActivity profile(String action) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FillPersonalInfoActivity.class).putExtra("action", action);
        FillPersonalInfoActivity a = Robolectric.buildActivity(FillPersonalInfoActivity.class, i).setup().get();
        // Letting the opening shake run out means a later isStarted reflects only the save tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the hints' opening shake
        return a;
    }

    /** Taps save and returns whether that hint shook and nothing was sent. */
    static boolean refused(FillPersonalInfoActivity a, android.animation.Animator hint) {
        a.findViewById(R.id.start).performClick();
        // Read straight after the tap, before idling, while the shake is still running.
        boolean shook = hint.isStarted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // saving still false and me().nickname still empty show that nothing was sent.
        return shook && !a.saving && me().nickname.isEmpty();
    }

    // Save checks avatar, nickname (not blank), age and gender in that order, shaking the first
    // one missing; an update with no new avatar sends the stored one and stays on screen.
    @Test
    public void profileValidationAndUpdate() throws Exception {
        start();
        FillPersonalInfoActivity fill = profile("fill");
        // Each step fills the field that was refused, and the next field in order shakes; a blank
        // nickname is refused like a missing one.
        assertTrue(refused(fill, fill.avatarShakeAnimator));
        FillPersonalInfoActivity.setAvatarPath(fill, "/picked.jpg");
        assertTrue(refused(fill, fill.nicknameShakeAnimator));
        ((EditText) fill.findViewById(R.id.edit_text)).setText("   ");
        assertTrue(refused(fill, fill.nicknameShakeAnimator));
        ((EditText) fill.findViewById(R.id.edit_text)).setText("Zed");
        assertTrue(refused(fill, fill.ageShakeAnimator));
        ((PowerSpinnerView) fill.findViewById(R.id.spinner)).selectItemByIndex(4);
        assertTrue(refused(fill, fill.genderShakeAnimator));

        int year = DriftingBottleTest.thisYear();
        // A profile with a birth year 40 years back opens the update form with the age spinner at
        // index 24.
        UserStore.saveUserProfile("http://127.0.0.1/img/z.png", "Zed", year - 40, "male", "nolimit");
        FillPersonalInfoActivity update = profile("update");
        assertEquals(24, ((PowerSpinnerView) update.findViewById(R.id.spinner)).getSelectedIndex());
        // No new avatar was picked, yet me().avatar below shows that the stored URL was sent.
        update.findViewById(R.id.start).performClick();
        StandIns.waitFor("saved", 5000, () -> "Zed".equals(me().nickname));
        StandIns.waitFor("toast", 5000, () -> update.getString(R.string.update_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("http://127.0.0.1/img/z.png", me().avatar);
        assertEquals(year - 40, me().birthYear);
        assertEquals("male", me().gender);
        assertEquals("nolimit", me().preferredGender);
        assertFalse(update.isFinishing());
    }

    /**
     * Posts as the user who owns token; action is add or remove.
     */
    static void blacklist(String token, long friend, String action) throws Exception {
        JsonObject req = tokenReq(token);
        req.addProperty("friendUserId", friend);
        req.addProperty("action", action);
        post("/drifting_bottle/v1/addBlackList", req);
    }


    // 1001 (the friend blacklisted me) and 1000 (I blacklisted the friend) fail the text and add
    // their notice; with no answer the text fails after 15 s; with no link it fails at once and
    // its stored row goes; the failed icon resends it as a new message.
    @Test
    public void sendResultCodesTimeoutAndResend() throws Exception {
        start();
        DriftingBottleTest.fillProfileStore();
        // Bob wrote Hi while this user was offline, and the chat must load it as history first.
        Peer bob = DriftingBottleTest.bobWroteWhileOffline("Hi");
        long self = UserStore.getUserId();
        ChatActivity chat = chatWith(bob.userId);
        StandIns.waitFor("history", 5000, () -> contents(chat).contains("Hi"));

        // When Bob blacklists this user, the text fails (-1 on the second-to-last row) and a
        // notice of type 102 is appended after it.
        blacklist(bob.token, self, "add");
        send(chat, "Blocked by Bob");
        StandIns.waitFor("notice 102", 5000, () -> last(chat).getMsgType() == 102);
        assertEquals(-1, ((MessageEntity) chat.messages.get(chat.messages.size() - 2)).getStatus());
        blacklist(bob.token, self, "remove");
        // Reversed, with this user blacklisting Bob, the notice is type 101 and comes from self.
        blacklist(UserStore.getToken(), bob.userId, "add");
        send(chat, "Bob blocked");
        StandIns.waitFor("notice 101", 5000, () -> last(chat).getMsgType() == 101);
        assertEquals(self, last(chat).getFromUserId());
        blacklist(UserStore.getToken(), bob.userId, "remove");

        PushClient push = PushClient.getInstance();
        String host = push.host;
        int port = push.port;
        // This server socket accepts but never answers; held keeps the accepted socket open so the
        // link stays up.
        try (ServerSocket silent = new ServerSocket(0)) {
            List<Socket> held = new ArrayList<>();
            Thread accept = new Thread(() -> {
                try {
                    held.add(silent.accept());
                } catch (Exception closed) {
                    // the test ended
                }
            });
            // A daemon thread, so a blocked accept never keeps the JVM alive.
            accept.setDaemon(true);
            accept.start();
            // The live link is dropped, and state 0 is awaited before the port is switched, so the
            // reconnect goes to the silent socket.
            push.disconnectAsync();
            StandIns.waitFor("link down", 5000, () -> push.connectionState.get() == 0);
            push.port = silent.getLocalPort();
            push.connect();
            StandIns.waitFor("silent link", 5000, () -> push.connectionState.get() == 2);
            send(chat, "Into the void");
            MessageEntity unanswered = last(chat);
            // At 14 s of looper time the text is still pending (0), and by 16 s it has failed
            // (-1), which brackets the 15 s timeout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
            assertEquals(0, unanswered.getStatus());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(-1, unanswered.getStatus());
            View failIcon = row(chat, chat.messages.size() - 1).findViewById(R.id.send_fail);
            StandIns.waitFor("fail icon", 5000, () -> failIcon.getVisibility() == View.VISIBLE);

            // The link is dropped and the silent server closed; the port still points at the
            // closed socket, so the next send finds no link.
            push.disconnectAsync();
            StandIns.waitFor("link down", 5000, () -> push.connectionState.get() == 0);
            silent.close();
            push.host = host;
            send(chat, "Nowhere");
            MessageEntity lost = last(chat);
            StandIns.waitFor("failed at once", 10000, () -> lost.getStatus() == -1);
            // Besides failing, the unsent text's stored row is deleted from the message table.
            StandIns.waitFor("stored row gone", 5000, () -> !stored(db().getMessageDao().getLatestMessages(self, bob.userId, 50)).contains("Nowhere"));
        } finally {
            // Host and port are restored whatever happened, because PushClient.getInstance is
            // shared with later tests.
            push.host = host;
            push.port = port;
        }
        // Index of the failed Nowhere row.
        int failed = chat.messages.size() - 1;
        row(chat, failed).findViewById(R.id.send_fail).performClick();
        // A resend asks for confirmation in a CommonDialog.
        await(chat.getSupportFragmentManager(), CommonDialog.class).requireView().findViewById(R.id.confirm).performClick();
        assertTrue(bob.expect(100102).get("body").toString().contains("Nowhere"));
        // The resend appends a new row that succeeds (status 1), while the old row keeps -1 at its
        // index.
        StandIns.waitFor("resent", 10000, () -> chat.messages.size() == failed + 2 && last(chat).getStatus() == 1);
        assertEquals(-1, ((MessageEntity) chat.messages.get(failed)).getStatus());
    }

    static List<String> stored(List<MessageEntity> rows) {
        List<String> out = new ArrayList<>();
        rows.forEach(m -> out.add(m.getContent()));
        return out;
    }

    // The chat opens on the newest 20 messages; scrolling up pages in older ones, 20 at a time, in
    // order, until none are left.
    @Test
    public void olderMessagesPageInOnScrollUp() throws Exception {
        start();
        long self = UserStore.getUserId();
        long friend = self + 1000;
        // The 45 rows alternate senders, even indexes from the friend and odd ones from self;
        // updateTime i orders them m0 to m44.
        for (int i = 0; i < 45; i++) {
            MessageEntity m = new MessageEntity();
            m.setMsgId("page-" + i);
            m.setFromUserId(i % 2 == 0 ? friend : self);
            m.setToUserId(i % 2 == 0 ? self : friend);
            m.setMsgType(1);
            m.setContent("m" + i);
            m.setStatus(1);
            m.setUpdateTime(i);
            db().getMessageDao().insert(m);
        }
        ChatActivity chat = chatWith(friend);
        // The first page is the newest 20, m25 to m44, so row 0 is m25.
        StandIns.waitFor("newest page", 5000, () -> chat.messages.size() == 20);
        assertEquals("m25", contents(chat).get(0));
        // Up to three scrolls are needed, 20 + 20 + 5 = 45, and the loop stops early once all rows
        // are in.
        for (int scroll = 0; scroll < 3 && chat.messages.size() < 45; scroll++) {
            chat.messageList.smoothScrollToPosition(0);
            // Waiting for the scroll to start first stops the idle check below from passing before
            // the scroll has begun.
            StandIns.waitFor("scrolling", 5000, () -> chat.messageList.getScrollState() != 0);
            StandIns.waitFor("scrolled up", 20000, () -> chat.messageList.getScrollState() == 0 && !chat.loadingMore);
        }
        assertEquals(45, chat.messages.size());
        assertFalse(chat.hasMore);
        // All 45 rows are in ascending order, so older pages go in before the rows already shown.
        for (int i = 0; i < 45; i++) {
            assertEquals("m" + i, contents(chat).get(i));
        }
    }

    static void store(long from, String content) {
        MessageEntity m = new MessageEntity();
        // A random msgId keeps the rows from colliding, and no updateTime is set.
        m.setMsgId("row-" + UUID.randomUUID());
        m.setFromUserId(from);
        m.setToUserId(UserStore.getUserId());
        m.setMsgType(1);
        m.setContent(content);
        m.setStatus(1);
        db().getMessageDao().insert(m);
    }

    /** A chat message as the push link hands it on (100102). */
    static void pushed(long from, String text) {
        // The envelope is built by hand: head with type, sender and recipient, body with msgId,
        // type 1 and text; text goes into the JSON as is, so it must not contain quotes or
        // backslashes.
        MessageBroadcaster.sendToUi(100102, "{\"head\":{\"msgType\":100102,\"from\":" + from + ",\"to\":" + UserStore.getUserId()
                + "},\"body\":{\"msgId\":\"" + UUID.randomUUID() + "\",\"messageType\":1,\"message\":\"" + text + "\"}}");
    }

    // A reload (100100) anchors at the newest stored row shown, so after a sent text only rows not
    // yet shown come in, and an empty chat takes them too; another user's message stays out.
    @Test
    public void reloadAddsOnlyUnshownRowsAndOnlyThisFriendsMessages() throws Exception {
        start();
        long friend = UserStore.getUserId() + 2000;
        // A chat with another friend, opened while it has no rows yet.
        ChatActivity empty = chatWith(friend + 1);
        store(friend + 1, "first ever");
        // The 100100 broadcast triggers a reload, and the empty chat takes the row stored after it
        // opened.
        MessageBroadcaster.sendToUi(100100, "");
        StandIns.waitFor("into the empty chat", 5000, () -> contents(empty).equals(List.of("first ever")));

        // With 22 rows, the chat opens on the newest 20 and leaves m0 and m1 unshown.
        for (int i = 0; i < 22; i++) {
            store(friend, "m" + i);
        }
        ChatActivity chat = chatWith(friend);
        StandIns.waitFor("newest page", 5000, () -> chat.messages.size() == 20);
        // Collects adapter inserts made at wrong positions, which must stay empty through the
        // send, the reload and the pushes.
        List<String> wrong = StandIns.wrongInserts(chat.messageList.getAdapter());
        send(chat, "mine");
        store(friend, "new");
        MessageBroadcaster.sendToUi(100100, "");
        StandIns.waitFor("reloaded", 5000, () -> "new".equals(last(chat).getContent()));
        // 20 shown + mine + new = 22; m0 and m1 stay out because the reload anchors at the newest
        // row shown.
        assertEquals("the 20 shown, mine and the new row", 22, chat.messages.size());

        // One push for another user and one for this friend; only the latter appears.
        pushed(friend + 1, "not for this chat");
        pushed(friend, "for this chat");
        StandIns.waitFor("received", 5000, () -> "for this chat".equals(last(chat).getContent()));
        assertFalse(contents(chat).contains("not for this chat"));
        assertEquals(List.of(), wrong);
    }
}
