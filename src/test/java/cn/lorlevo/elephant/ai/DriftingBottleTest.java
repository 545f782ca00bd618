/*
 * Drives the app's drifting-bottle screens under Robolectric against the test BackendServer, with
 * a second user played by the test over HTTP and over the raw push socket. Each test calls start()
 * first, which clears the database singleton and launches the main screen; later helpers read and
 * change shared state in UserStore, AIRoom, the PushClient singleton and the server's sea of
 * bottles, which every test shares. Waits go through StandIns.waitFor, which advances the paused
 * clock until a condition holds, so most assertions follow a wait rather than an idle. Peer keeps
 * its own socket, with a reader thread queueing frames that expect() consumes in order.
 */
package cn.lorlevo.elephant.ai;

import static cn.lorlevo.elephant.ai.AiChatTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import app.sku.UserStore;
import cn.lorlevo.elephant.ai.room.AIRoom;
import cn.lorlevo.elephant.ai.room.entity.FriendInfoEntity;
import cn.lorlevo.elephant.ai.room.entity.MessageEntity;
import cn.lorlevo.elephant.ai.ui.activity.AvatarResultCallback;
import cn.lorlevo.elephant.ai.ui.activity.ChatActivity;
import cn.lorlevo.elephant.ai.ui.activity.DriftingBottleActivity;
import cn.lorlevo.elephant.ai.ui.activity.FillPersonalInfoActivity;
import cn.lorlevo.elephant.ai.ui.activity.FriendInfoActivity;
import cn.lorlevo.elephant.ai.ui.activity.MainActivity;
import cn.lorlevo.elephant.ai.ui.dialog.CommonDialog;
import cn.lorlevo.elephant.ai.ui.dialog.SalvageBottleDialog;
import cn.lorlevo.elephant.ai.ui.dialog.ThrowBottleDialog;
import cn.lorlevo.elephant.ai.ui.fragment.BeachFragment;
import cn.lorlevo.elephant.ai.ui.fragment.ChatFragment;
import cn.lorlevo.elephant.ai.ui.service.PushService;
import push.PushClient;
import stub.BackendServer;

/**
 * The drifting-bottle jobs through the real screens against the stand-ins: the entry, the profile,
 * salvage, throw, reply, the chat list, the chat and the friend profile. A second user is played
 * over HTTP (and TCP) by the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DriftingBottleTest {

    /**
     * A fresh app and database, signed in. The beach's bottles float for ever, so frames come only
     * as the clock is advanced (StandIns.waitFor), not at once within each idle.
     */
    static MainActivity start() throws Exception {
        // This must come before the launch so that the new activity's first frames are already
        // held.
        ShadowChoreographer.setPaused(true);
        // Clears the static instance so the next getDatabase call is not handed the one left by a
        // previous test.
        AIRoom.instance = null;
        return AppStartTest.launch();
    }

    /** POSTs JSON to the backend stand-in as another client would; returns the envelope's data. */
    static JsonObject post(String path, JsonObject req) throws Exception {
        // The path is appended to the server's base address, e.g. "/login/v1/anonymous".
        HttpURLConnection c = (HttpURLConnection) new URL(StandIns.server().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(req.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws when it reads the body of an error status, so a failed request
        // surfaces as an exception rather than a null.
        try (InputStream is = c.getInputStream()) {
            JsonObject env = JsonParser.parseString(new String(is.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Gives null when the envelope has no "data" or its "data" is not an object; callers
            // that index the result straight away rely on it being present.
            return env.has("data") && env.get("data").isJsonObject() ? env.getAsJsonObject("data") : null;
        }
    }

    /** A second user: signed in over HTTP with its own device, profile filled; returns its token. */
    static String otherUser(String nickname) throws Exception {
        JsonObject header = new JsonObject();
        // A new random device id on every call, so each call logs in as a separate anonymous
        // client.
        header.addProperty("deviceId", UUID.randomUUID().toString());
        header.addProperty("country", "DE");
        JsonObject login = new JsonObject();
        login.add("header", header);
        String token = post("/login/v1/anonymous", login).get("token").getAsString();
        JsonObject info = tokenReq(token);
        info.addProperty("nickname", nickname);
        // putFile stores an empty file named after the nickname, and the value it returns becomes
        // the avatar.
        info.addProperty("avatar", StandIns.server().putFile(nickname + ".png", new byte[0]));
        info.addProperty("gender", "female");
        info.addProperty("birthYear", 2000);
        // The response is ignored; the later backend lookups by token are what check the profile.
        post("/user/v1/info/update", info);
        return token;
    }

    static JsonObject tokenReq(String token) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        return o;
    }

    static DriftingBottleActivity bottleScreen(int page) {
        // Tests that await the BeachFragment pass 0 as the "page" extra; when the main screen's
        // badge opens this activity, the test expects page 1.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DriftingBottleActivity.class).putExtra("page", page);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // on return.
        return Robolectric.buildActivity(DriftingBottleActivity.class, i).setup().get();
    }

    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // A fragment that is added but has no view yet is skipped, because callers read views
            // from the result straight away.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    static <T extends Fragment> T await(FragmentManager fm, Class<T> type) throws InterruptedException {
        // The wait fails after 20 seconds, with the fragment's simple name as its label.
        StandIns.waitFor(type.getSimpleName(), 20000, () -> fragment(fm, type) != null);
        return fragment(fm, type);
    }

    /** Taps salvage until the net goes down (taps during an animation are ignored), then waits for it to come up. */
    static void salvage(Activity screen) throws InterruptedException {
        View bottles = screen.findViewById(R.id.hold_bottles);
        // Each poll clicks once; the wait ends when a click reports that no listener handled it or
        // the bottles view is no longer shown.
        StandIns.waitFor("net down", 10000, () -> !screen.findViewById(R.id.salvage_one).performClick() || !bottles.isShown());
        // The net is back up once the bottles view shows again, which can take up to 20 seconds of
        // advanced clock.
        StandIns.waitFor("net up", 20000, bottles::isShown);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The bottle another user fishes now, or null. */
    static JsonObject fish(String token) {
        try {
            JsonObject d = post("/drifting_bottle/v1/fishBottle", tokenReq(token));
            // An answer without "driftingBottle" means the sea had nothing left for this user.
            return d.has("driftingBottle") ? d.getAsJsonObject("driftingBottle") : null;
        } catch (Exception e) {
            // Wrapping the checked exception lets the wait conditions call fish without a throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    static void throwBottle(String token, String content) throws Exception {
        // The request has the form {"token": ..., "driftingBottle": {"content": ...}}.
        JsonObject bottle = new JsonObject();
        bottle.addProperty("content", content);
        JsonObject req = tokenReq(token);
        req.add("driftingBottle", bottle);
        post("/drifting_bottle/v1/throwBottle", req);
    }

    /** A user that has fished every bottle out of the sea. */
    static String emptySea() throws Exception {
        String fisher = otherUser("Fisher");
        // Fishes until a call comes back empty, so the app's next salvage meets only bottles
        // thrown after this point; the returned token is then used to see what comes back into the
        // sea.
        while (fish(fisher) != null) {
            // the sea is shared by all tests
        }
        return fisher;
    }

    /** Ends an earlier test's push link and connects it again through PushService for this user. */
    static void goOnline() throws Exception {
        PushClient push = PushClient.getInstance();
        // Whatever link an earlier test left open is dropped first, so the following start acts
        // for the user now signed in.
        push.disconnectAsync();
        // The wait requires both state 0 and no channel context before a new start is allowed.
        StandIns.waitFor("link down", 10000, () -> push.connectionState.get() == 0 && push.channelContext == null);
        // Robolectric only records started services, so the intent the app sent is taken from the
        // application shadow and run by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(PushService.class, service).create().startCommand(0, 1);
        // State 2 is the value this wait treats as the link being up.
        StandIns.waitFor("link up", 10000, () -> push.connectionState.get() == 2);
    }

    /** The second user on the push link, played over TCP. */
    static class Peer {
        final String token;
        final long userId;
        final Socket socket;
        /**
         * Filled by the reader thread and drained by expect(); a frame taken out of the queue is
         * gone for good.
         */
        final BlockingQueue<JsonObject> frames = new LinkedBlockingQueue<>();

        Peer(String nickname) throws Exception {
            token = otherUser(nickname);
            userId = StandIns.server().byToken(token).userId;
            // Connects on the loopback address to the server's push port, beside the app's own
            // link.
            socket = new Socket("127.0.0.1", StandIns.server().pushPort);
            Thread reader = new Thread(() -> {
                try (Scanner in = new Scanner(socket.getInputStream(), StandardCharsets.UTF_8)) {
                    // Frames end with "$ixi$"; it is quoted because "$" is a regex anchor.
                    in.useDelimiter(Pattern.quote("$ixi$"));
                    // Reads until the socket closes, after which the exception or a false hasNext
                    // ends the thread.
                    while (in.hasNext()) {
                        frames.add(JsonParser.parseString(in.next()).getAsJsonObject());
                    }
                } catch (Exception closed) {
                    // the test ended
                }
            });
            // As a daemon thread it does not keep the JVM alive after the tests.
            reader.setDaemon(true);
            reader.start();
            // Sends a type-100 frame with an empty body and returns only once the server answers
            // with 100100, so the peer is known to the link before it is used.
            send(new JsonObject(), 100, "");
            expect(100100);
        }

        void send(JsonObject head, int type, String body) throws Exception {
            // Writes msgType and token into the caller's head object itself, so each call needs
            // its own head.
            head.addProperty("msgType", type);
            head.addProperty("token", token);
            JsonObject up = new JsonObject();
            up.add("head", head);
            // The body goes in as a string, so structured bodies are JSON text inside the JSON
            // frame, as chat() does.
            up.addProperty("body", body);
            // Frame form: {"head": {..., "msgType": t, "token": ...}, "body": "..."} followed by
            // the delimiter.
            socket.getOutputStream().write((up + "$ixi$").getBytes(StandardCharsets.UTF_8));
        }

        /** Sends a text to the user and waits for the server's result. */
        void chat(long to, String text) throws Exception {
            JsonObject head = new JsonObject();
            // "to" is the user id of the receiver, e.g. UserStore.getUserId() when Bob writes to
            // the app's user.
            head.addProperty("to", to);
            JsonObject body = new JsonObject();
            body.addProperty("msgId", UUID.randomUUID().toString());
            // A fresh msgId on every message, with messageType 1 for plain text.
            body.addProperty("messageType", 1);
            body.addProperty("message", text);
            send(head, 101, body.toString());
            // Type 101 goes up; the server's 100101 answer must carry msgCode 200.
            assertEquals(200, expect(100101).get("msgCode").getAsInt());
        }

        /** The head of the next frame of this type (others are skipped), and its body in "body". */
        JsonObject expect(int type) throws InterruptedException {
            // Each poll waits up to 10 seconds, and a single timeout ends the search with the
            // assertion error below.
            for (JsonObject f; (f = frames.poll(10, TimeUnit.SECONDS)) != null; ) {
                JsonObject head = f.getAsJsonObject("head");
                // Frames of other types are dropped here, so a later expect for one of them will
                // not find it.
                if (head.get("msgType").getAsInt() == type) {
                    if (f.has("body")) {
                        // Copying the body into the head lets callers read one object, e.g.
                        // got.get("body") in the chat test.
                        head.add("body", f.get("body"));
                    }
                    return head;
                }
            }
            throw new AssertionError("no frame " + type);
        }
    }

    static AIRoom db() {
        return AIRoom.getDatabase(RuntimeEnvironment.getApplication());
    }

    static ChatActivity chatWith(long friendUserId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("friend_user_id", friendUserId);
        return Robolectric.buildActivity(ChatActivity.class, i).setup().get();
    }

    static List<String> contents(ChatActivity chat) {
        List<String> out = new ArrayList<>();
        // The list is not typed here, so each entry is cast to MessageEntity.
        for (Object m : chat.messages) {
            out.add(((MessageEntity) m).getContent());
        }
        return out;
    }

    static View row(ChatActivity chat, int position) throws InterruptedException {
        // The row exists only after a layout pass, and with the clock paused that needs advanced
        // frames, hence the wait.
        StandIns.waitFor("row " + position, 5000, () -> chat.messageList.findViewHolderForAdapterPosition(position) != null);
        return chat.messageList.findViewHolderForAdapterPosition(position).itemView;
    }

    static MessageEntity last(ChatActivity chat) {
        // Throws if the chat has no messages yet, so callers first wait for at least one.
        return (MessageEntity) chat.messages.get(chat.messages.size() - 1);
    }

    static void send(ChatActivity chat, String text) {
        // Sets the input, then taps send, which reads that input.
        chat.inputEdit.setText(text);
        chat.sendButton.performClick();
    }

    /** Bob wrote while this user was offline; the link brings it in (100100). */
    static Peer bobWroteWhileOffline(String... texts) throws Exception {
        Peer bob = new Peer("Bob");
        for (String t : texts) {
            // Bob writes before goOnline reconnects this user, so the texts reach the app only
            // through the new link.
            bob.chat(UserStore.getUserId(), t);
        }
        goOnline();
        // A friend row for Bob in the local database is the sign that the texts have arrived.
        StandIns.waitFor("offline messages", 10000, () -> db().getFriendInfoDao().findByUserId(bob.userId) != null);
        return bob;
    }

    static BackendServer.User me() {
        try {
            // Looks up the app's own user on the server by the token saved in UserStore.
            return StandIns.server().byToken(UserStore.getToken());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void fillProfileStore() {
        // Saves a profile only on the device; the throw test checks that a thrown bottle carries
        // this nickname, "Me".
        UserStore.saveUserProfile("http://127.0.0.1/img/me.png", "Me", 1995, "male", "nolimit");
    }

    // Job 1 and 2: a new user goes to the profile first; filling it in (picked avatar, nickname,
    // age, gender) uploads the avatar and the profile and opens the drifting bottle.
    @Test
    public void exploreOpensProfileFirstAndFillingItOpensDriftingBottle() throws Exception {
        MainActivity main = start();
        StandIns.waitFor("explore", 5000, () -> main.findViewById(R.id.drifting_bottle) != null);
        main.findViewById(R.id.drifting_bottle).performClick();
        FillPersonalInfoActivity fill = next(main, FillPersonalInfoActivity.class);
        assertEquals("fill", fill.action);

        // Runs five seconds of queued main-looper work before the avatar tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        fill.findViewById(R.id.select_avatar).performClick();
        // The picker is only recorded, never run, so below the test writes a 64x64 JPEG and hands
        // it to AvatarResultCallback as the picked result.
        Intent picker = shadowOf(fill).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());
        File image = new File(fill.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setCompressPath(image.getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        new AvatarResultCallback(fill).onResult(picked);

        ((EditText) fill.findViewById(R.id.edit_text)).setText("Alice");
        ((PowerSpinnerView) fill.findViewById(R.id.spinner)).selectItemByIndex(14);
        fill.findViewById(R.id.rb_g_female).performClick();
        // The saved domain answers 404, so the avatar and the profile go to the fixed backup
        // address, over HTTPS.
        SharedPreferences config = fill.getSharedPreferences("gpt_ai_config", 0);
        // The saved list is kept so it can be put back after the submit.
        String domains = config.getString("http_domain_name", "");
        // Points the app at a single address that the checks below take to fail, a path "/none" on
        // the local server.
        config.edit().putString("http_domain_name", "[\"http://127.0.0.1:" + StandIns.server().port() + "/none\"]").commit();
        // Cleared so the check below sees only connections made by this submit.
        StandIns.tls().connects.clear();
        fill.findViewById(R.id.start).performClick();
        // Waits for the form to finish, which happens only after the submit completes.
        StandIns.waitFor("drifting bottle", 10000, fill::isFinishing);
        // Put back before the assertions, so a failing check does not leave the list changed.
        config.edit().putString("http_domain_name", domains).commit();
        assertTrue(StandIns.tls().connects.contains("203.0.113.60:8888"));
        assertEquals(DriftingBottleActivity.class.getName(),
                shadowOf(fill).getNextStartedActivity().getComponent().getClassName());

        BackendServer.User user = me();
        assertEquals("Alice", user.nickname);
        assertEquals("female", user.gender);
        // "nolimit" is expected even though the form never sets it.
        assertEquals(thisYear() - 30, user.birthYear);
        assertEquals("nolimit", user.preferredGender);
        assertTrue(user.avatar.contains("/files/"));
        // The avatar address saved on the device must equal the one the server stored.
        assertEquals(user.avatar, UserStore.getAvatar());
        assertEquals(30, UserStore.getUserAge());

        // Now the entry opens the drifting bottle itself.
        main.findViewById(R.id.drifting_bottle).performClick();
        next(main, DriftingBottleActivity.class);
    }

    // Job 3 and 4: salvage shows a bottle another user threw, the count drops; throwing it back
    // returns it to the sea; an empty sea brings up trash; a thrown bottle carries the profile.
    @Test
    public void salvageThrowBackAndThrowOwnBottle() throws Exception {
        start();
        fillProfileStore();
        // The sea is emptied before Bob throws, so his bottle is the one that salvage brings up.
        String fisher = emptySea();
        throwBottle(otherUser("Bob"), "Hello from Bob");
        DriftingBottleActivity screen = bottleScreen(0);
        BeachFragment beach = await(screen.getSupportFragmentManager(), BeachFragment.class);
        // The counter starts at 10; Bob's bottle takes it to 9 and the trash catch to 8.
        assertEquals("10", text(screen.getWindow().getDecorView(), R.id.salvage_one_count));

        screen.findViewById(R.id.salvage_one).performClick();
        View dialog = await(beach.getChildFragmentManager(), SalvageBottleDialog.class).requireView();
        assertEquals("Bob", text(dialog, R.id.nickname));
        assertEquals("Hello from Bob", text(dialog, R.id.content));
        assertEquals("9", text(screen.getWindow().getDecorView(), R.id.salvage_one_count));
        dialog.findViewById(R.id.throw_back).performClick();
        // A one-element array lets the lambda store what it fished, since a lambda cannot assign a
        // local variable.
        JsonObject[] back = new JsonObject[1];
        StandIns.waitFor("bottle back in the sea", 10000, () -> (back[0] = fish(fisher)) != null);
        assertEquals("Hello from Bob", back[0].get("content").getAsString());

        // The sea is empty again, so this catch must be one of the three trash images and opens no
        // dialog.
        salvage(screen);
        // The shadow gives the resource id the image was created from.
        int caught = shadowOf(((ImageView) screen.findViewById(R.id.rs)).getDrawable()).getCreatedFromResId();
        assertTrue(caught == R.drawable.trash_1 || caught == R.drawable.trash_2 || caught == R.drawable.trash_3);
        assertNull(fragment(beach.getChildFragmentManager(), SalvageBottleDialog.class));
        assertEquals("8", text(screen.getWindow().getDecorView(), R.id.salvage_one_count));
        assertEquals(8, UserStore.getSalvageRemaining());

        screen.findViewById(R.id.throw_one).performClick();
        View thrower = await(beach.getChildFragmentManager(), ThrowBottleDialog.class).requireView();
        ((EditText) thrower.findViewById(R.id.editor)).setText("My bottle");
        thrower.findViewById(R.id.throw_out).performClick();
        // The throw counter drops from its start to 9 as soon as the bottle goes out.
        assertEquals("9", text(screen.getWindow().getDecorView(), R.id.throw_one_count));
        JsonObject[] mine = new JsonObject[1];
        StandIns.waitFor("my bottle in the sea", 10000, () -> (mine[0] = fish(fisher)) != null);
        assertEquals("My bottle", mine[0].get("content").getAsString());
        assertEquals("Me", mine[0].get("senderNickname").getAsString());
        // The bottle carries the sender's id and the nickname from fillProfileStore.
        assertEquals(UserStore.getUserId(), mine[0].get("senderUserId").getAsLong());
    }

    // Job 5: replying opens the chat with the bottle as the friend's first message, the friend
    // and the conversation saved.
    @Test
    public void replyOpensChatWithTheBottle() throws Exception {
        start();
        fillProfileStore();
        emptySea();
        String bob = otherUser("Bob");
        throwBottle(bob, "Anyone there?");
        // Bob's id is read from the server, to check the sender of the first chat message.
        long bobId = StandIns.server().byToken(bob).userId;
        DriftingBottleActivity screen = bottleScreen(0);
        BeachFragment beach = await(screen.getSupportFragmentManager(), BeachFragment.class);
        screen.findViewById(R.id.salvage_one).performClick();
        await(beach.getChildFragmentManager(), SalvageBottleDialog.class).requireView().findViewById(R.id.reply).performClick();

        ChatActivity chat = next(screen, ChatActivity.class);
        // The bottle alone makes up the chat's one message.
        StandIns.waitFor("the bottle in the chat", 5000, () -> chat.messages.size() == 1);
        MessageEntity first = (MessageEntity) chat.messages.get(0);
        assertEquals("Anyone there?", first.getContent());
        assertEquals(bobId, first.getFromUserId());
        assertEquals("Bob", text(chat.getWindow().getDecorView(), R.id.friend_nickname));
        AIRoom db = AIRoom.getDatabase(chat);
        // Both the friend row and the conversation row are saved locally with the bottle's data.
        assertEquals("Bob", db.getFriendInfoDao().findByUserId(bobId).getNickname());
        assertEquals("Anyone there?", db.getChatDao().findByUserId(bobId).getLatestContent());
    }

    // Job 6 (and the badge of job 1): messages that came while offline make a conversation with
    // its last text and unread count; the badge opens the list; a tap opens the chat and marks it
    // read; a confirmed long press deletes it.
    @Test
    public void chatListShowsOpensAndDeletesConversations() throws Exception {
        MainActivity main = start();
        // Two texts while offline give one conversation: its last text is "Second" and its unread
        // count is 2.
        Peer bob = bobWroteWhileOffline("First", "Second");
        View badge = main.findViewById(R.id.new_message);
        StandIns.waitFor("badge", 5000, badge::isShown);
        badge.performClick();
        DriftingBottleActivity screen = next(main, DriftingBottleActivity.class);
        // The badge opens the activity on page 1, where the ChatFragment lives.
        assertEquals(1, screen.pager.getCurrentItem());
        ChatFragment list = await(screen.getSupportFragmentManager(), ChatFragment.class);
        RecyclerView rows = list.requireView().findViewById(R.id.chat_list);
        StandIns.waitFor("row", 5000, () -> rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bob", text(row, R.id.nickname));
        assertEquals("Second", text(row, R.id.latest_message));
        assertEquals("2", text(row, R.id.unread_count));

        row.performClick();
        ChatActivity chat = next(screen, ChatActivity.class);
        assertEquals(bob.userId, chat.friendUserId);
        // Opening the chat sets the total unread count across conversations to 0.
        StandIns.waitFor("read", 5000, () -> db().getChatDao().getTotalUnreadCount() == 0);

        // The same row view is long-pressed after the chat opened, since the list screen stays
        // behind it.
        row.performLongClick();
        CommonDialog confirm = await(list.getChildFragmentManager(), CommonDialog.class);
        confirm.requireView().findViewById(R.id.confirm).performClick();
        // Deleting removes both the conversation row and the friend row.
        StandIns.waitFor("deleted", 5000, () -> db().getChatDao().findByUserId(bob.userId) == null
                && db().getFriendInfoDao().findByUserId(bob.userId) == null);
        assertEquals(0, rows.getAdapter().getItemCount());
        // The stored messages with Bob are gone as well.
        assertTrue(db().getMessageDao().getLatestMessages(UserStore.getUserId(), bob.userId, 20).isEmpty());
    }

    // Job 7: what came while offline shows, a sent text reaches the friend and is marked sent, a
    // reply appears, and what comes in after a reconnect is added once, after what is shown.
    @Test
    public void chatSendsAndReceivesOverThePushLink() throws Exception {
        start();
        fillProfileStore();
        Peer bob = bobWroteWhileOffline("I read your bottle");
        ChatActivity chat = chatWith(bob.userId);
        StandIns.waitFor("history", 5000, () -> contents(chat).contains("I read your bottle"));
        assertEquals("Bob", text(chat.getWindow().getDecorView(), R.id.friend_nickname));
        // Tapping the avatar on Bob's message opens his profile for his user id.
        row(chat, contents(chat).indexOf("I read your bottle")).findViewById(R.id.avatar).performClick();
        assertEquals(bob.userId, next(chat, FriendInfoActivity.class).friendUserId);

        send(chat, "Hello Bob");
        // Bob receives the text as a 100102 frame whose "from" is this user.
        JsonObject got = bob.expect(100102);
        assertEquals(UserStore.getUserId(), got.get("from").getAsLong());
        assertTrue(got.get("body").toString().contains("Hello Bob"));
        // The message is marked with status 1 once the send has gone through.
        StandIns.waitFor("sent", 5000, () -> last(chat).getStatus() == 1);

        bob.chat(UserStore.getUserId(), "How are you?");
        StandIns.waitFor("reply", 5000, () -> "How are you?".equals(last(chat).getContent()));

        // The link is dropped, and Bob writes while it is down, so his text can arrive only after
        // the reconnect.
        PushClient.getInstance().disconnectAsync();
        StandIns.waitFor("link down", 5000, () -> PushClient.getInstance().connectionState.get() == 0);
        Thread.sleep(300);
        bob.chat(UserStore.getUserId(), "Still there?");
        PushClient.getInstance().connect();
        // After the reconnect the chat reloads until Bob's new text is last.
        StandIns.waitFor("reloaded", 10000, () -> "Still there?".equals(last(chat).getContent()));
        List<String> shown = contents(chat);
        // Each earlier text must still show exactly once after the reload.
        assertEquals(1, Collections.frequency(shown, "Hello Bob"));
        assertEquals(1, Collections.frequency(shown, "How are you?"));
        assertEquals(1, Collections.frequency(shown, "I read your bottle"));
    }

    // Job 8: the cached friend shows at once, the fetched one replaces it; the switch puts the
    // friend on the blacklist and takes them off, on the backend and locally.
    @Test
    public void friendProfileRefreshesAndSwitchesBlacklist() throws Exception {
        start();
        long bob = StandIns.server().byToken(otherUser("Bob")).userId;
        FriendInfoEntity cached = new FriendInfoEntity();
        cached.setUserId(bob);
        cached.setNickname("Old name");
        // The stale entry is stored before the screen is created, so the screen first shows what
        // the database holds.
        db().getFriendInfoDao().insert(cached);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FriendInfoActivity.class).putExtra("friend_user_id", bob);
        // Only create() is run, and the nickname is checked straight after it, before the fetched
        // profile can arrive.
        FriendInfoActivity info = Robolectric.buildActivity(FriendInfoActivity.class, i).create().get();
        assertEquals("Old name", text(info.getWindow().getDecorView(), R.id.nickname));
        // The wait also requires the update flag to be clear, so the database write below has
        // finished.
        StandIns.waitFor("fetched", 5000, () -> "Bob".equals(info.nicknameView.getText().toString()) && !info.updating);
        // The fetched country "DE" is the one otherUser sent, now saved over the cached entry.
        assertEquals("DE", db().getFriendInfoDao().findByUserId(bob).getCountry());

        // The first tap must change both the server's blacklist and the local flag, and turn the
        // switch on.
        info.findViewById(R.id.block).performClick();
        StandIns.waitFor("blacklisted", 5000, () -> me().blacklist.contains(bob)
                && db().getFriendInfoDao().findByUserId(bob).isBlacklist());
        assertTrue(info.addToBlacklistSwitch.isChecked());
        // A second tap undoes both.
        info.findViewById(R.id.block).performClick();
        StandIns.waitFor("off the blacklist", 5000, () -> !me().blacklist.contains(bob)
                && !db().getFriendInfoDao().findByUserId(bob).isBlacklist());
    }

    static int thisYear() {
        // The current year by the default calendar, used to work out the expected birth year in
        // the profile test.
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }
}
