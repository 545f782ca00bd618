package cn.lorlevo.elephant.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.entity.LocalMedia;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import app.sku.UserStore;
import cn.lorlevo.elephant.ai.room.AIRoom;
import cn.lorlevo.elephant.ai.room.entity.MessageEntity;
import cn.lorlevo.elephant.ai.ui.activity.AvatarResultCallback;
import cn.lorlevo.elephant.ai.ui.activity.ChatActivity;
import cn.lorlevo.elephant.ai.ui.activity.DriftingBottleActivity;
import cn.lorlevo.elephant.ai.ui.activity.FillPersonalInfoActivity;
import cn.lorlevo.elephant.ai.ui.activity.MainActivity;
import cn.lorlevo.elephant.ai.ui.dialog.SalvageBottleDialog;
import cn.lorlevo.elephant.ai.ui.dialog.ThrowBottleDialog;
import cn.lorlevo.elephant.ai.ui.fragment.BeachFragment;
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
        ShadowChoreographer.setPaused(true);
        AIRoom.instance = null;
        return AppStartTest.launch();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** POSTs JSON to the backend stand-in as another client would; returns the envelope's data. */
    static JsonObject post(String path, JsonObject req) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandIns.server().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(req.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream is = c.getInputStream()) {
            JsonObject env = JsonParser.parseString(new String(is.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return env.has("data") && env.get("data").isJsonObject() ? env.getAsJsonObject("data") : null;
        }
    }

    /** A second user: signed in over HTTP with its own device, profile filled; returns its token. */
    static String otherUser(String nickname) throws Exception {
        JsonObject header = new JsonObject();
        header.addProperty("deviceId", UUID.randomUUID().toString());
        header.addProperty("country", "DE");
        JsonObject login = new JsonObject();
        login.add("header", header);
        String token = post("/login/v1/anonymous", login).get("token").getAsString();
        JsonObject info = tokenReq(token);
        info.addProperty("nickname", nickname);
        info.addProperty("avatar", StandIns.server().putFile(nickname + ".png", new byte[0]));
        info.addProperty("gender", "female");
        info.addProperty("birthYear", 2000);
        post("/user/v1/info/update", info);
        return token;
    }

    static JsonObject tokenReq(String token) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        return o;
    }


    static DriftingBottleActivity bottleScreen(int page) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DriftingBottleActivity.class).putExtra("page", page);
        return Robolectric.buildActivity(DriftingBottleActivity.class, i).setup().get();
    }

    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    static <T extends Fragment> T await(FragmentManager fm, Class<T> type) throws InterruptedException {
        StandIns.waitFor(type.getSimpleName(), 20000, () -> fragment(fm, type) != null);
        return fragment(fm, type);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The bottle another user fishes now, or null. */
    static JsonObject fish(String token) {
        try {
            JsonObject d = post("/drifting_bottle/v1/fishBottle", tokenReq(token));
            return d.has("driftingBottle") ? d.getAsJsonObject("driftingBottle") : null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void throwBottle(String token, String content) throws Exception {
        JsonObject bottle = new JsonObject();
        bottle.addProperty("content", content);
        JsonObject req = tokenReq(token);
        req.add("driftingBottle", bottle);
        post("/drifting_bottle/v1/throwBottle", req);
    }

    /** A user that has fished every bottle out of the sea. */
    static String emptySea() throws Exception {
        String fisher = otherUser("Fisher");
        while (fish(fisher) != null) {
            // the sea is shared by all tests
        }
        return fisher;
    }

    static BackendServer.User me() throws Exception {
        return StandIns.server().byToken(UserStore.getToken());
    }

    static void fillProfileStore() {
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

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        fill.findViewById(R.id.select_avatar).performClick();
        Intent picker = shadowOf(fill).getNextStartedActivity();
        assertNotNull("the picker opens", picker);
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
        fill.findViewById(R.id.start).performClick();
        StandIns.waitFor("drifting bottle", 10000, fill::isFinishing);
        assertEquals(DriftingBottleActivity.class.getName(),
                shadowOf(fill).getNextStartedActivity().getComponent().getClassName());

        BackendServer.User user = me();
        assertEquals("Alice", user.nickname);
        assertEquals("female", user.gender);
        assertEquals(DateFormatterYear() - 30, user.birthYear);
        assertEquals("nolimit", user.preferredGender);
        assertTrue(user.avatar.contains("/files/"));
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
        String fisher = emptySea();
        throwBottle(otherUser("Bob"), "Hello from Bob");
        DriftingBottleActivity screen = bottleScreen(0);
        BeachFragment beach = await(screen.getSupportFragmentManager(), BeachFragment.class);
        assertEquals("10", text(screen.getWindow().getDecorView(), R.id.salvage_one_count));

        screen.findViewById(R.id.salvage_one).performClick();
        View dialog = await(beach.getChildFragmentManager(), SalvageBottleDialog.class).requireView();
        assertEquals("Bob", text(dialog, R.id.nickname));
        assertEquals("Hello from Bob", text(dialog, R.id.content));
        assertEquals("9", text(screen.getWindow().getDecorView(), R.id.salvage_one_count));
        dialog.findViewById(R.id.throw_back).performClick();
        JsonObject[] back = new JsonObject[1];
        StandIns.waitFor("bottle back in the sea", 10000, () -> (back[0] = fish(fisher)) != null);
        assertEquals("Hello from Bob", back[0].get("content").getAsString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the throw animation
        screen.findViewById(R.id.salvage_one).performClick();
        StandIns.waitFor("net down", 5000, () -> !screen.findViewById(R.id.hold_bottles).isShown());
        StandIns.waitFor("net up", 20000, () -> screen.findViewById(R.id.hold_bottles).isShown());
        int caught = shadowOf(((ImageView) screen.findViewById(R.id.rs)).getDrawable()).getCreatedFromResId();
        assertTrue(caught == R.drawable.trash_1 || caught == R.drawable.trash_2 || caught == R.drawable.trash_3);
        assertNull(fragment(beach.getChildFragmentManager(), SalvageBottleDialog.class));
        assertEquals("8", text(screen.getWindow().getDecorView(), R.id.salvage_one_count));
        assertEquals(8, UserStore.getSalvageRemaining());

        screen.findViewById(R.id.throw_one).performClick();
        View thrower = await(beach.getChildFragmentManager(), ThrowBottleDialog.class).requireView();
        ((EditText) thrower.findViewById(R.id.editor)).setText("My bottle");
        thrower.findViewById(R.id.throw_out).performClick();
        assertEquals("9", text(screen.getWindow().getDecorView(), R.id.throw_one_count));
        JsonObject[] mine = new JsonObject[1];
        StandIns.waitFor("my bottle in the sea", 10000, () -> (mine[0] = fish(fisher)) != null);
        assertEquals("My bottle", mine[0].get("content").getAsString());
        assertEquals("Me", mine[0].get("senderNickname").getAsString());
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
        long bobId = StandIns.server().byToken(bob).userId;
        DriftingBottleActivity screen = bottleScreen(0);
        BeachFragment beach = await(screen.getSupportFragmentManager(), BeachFragment.class);
        screen.findViewById(R.id.salvage_one).performClick();
        await(beach.getChildFragmentManager(), SalvageBottleDialog.class).requireView().findViewById(R.id.reply).performClick();

        ChatActivity chat = next(screen, ChatActivity.class);
        StandIns.waitFor("the bottle in the chat", 5000, () -> chat.messages.size() == 1);
        MessageEntity first = (MessageEntity) chat.messages.get(0);
        assertEquals("Anyone there?", first.getContent());
        assertEquals(bobId, first.getFromUserId());
        assertEquals("Bob", text(chat.getWindow().getDecorView(), R.id.friend_nickname));
        AIRoom db = AIRoom.getDatabase(chat);
        assertEquals("Bob", db.getFriendInfoDao().findByUserId(bobId).getNickname());
        assertEquals("Anyone there?", db.getQuestionRecordDao().findByUserId(bobId).getLatestContent());
    }

    static int DateFormatterYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }
}
