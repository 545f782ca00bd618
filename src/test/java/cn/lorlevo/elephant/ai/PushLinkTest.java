/*
 * Exercises the app's Netty push link against a loopback push server. startApp launches the app
 * and records every broadcast to the screens. startPushService ends any link an earlier test left,
 * then runs the PushService the splash queued until PushClient reports state 2. Peer objects sign
 * other users in over HTTP and speak the delimiter-framed JSON protocol on their own sockets, so
 * tests can message the app user and read what reaches them. sniff and heartbeat reach into the
 * app's pipeline to record decoded frames and fire the idle event. Assertions then read the Room
 * database, broadcasts, notifications and PushClient's fields.
 */
package cn.lorlevo.elephant.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.sku.UserStore;
import cn.lorlevo.elephant.ai.room.AIRoom;
import cn.lorlevo.elephant.ai.room.entity.ChatEntity;
import cn.lorlevo.elephant.ai.room.entity.MessageEntity;
import cn.lorlevo.elephant.ai.tcp.bean.upload.GptText2TextUpBody;
import cn.lorlevo.elephant.ai.tcp.bean.upload.GptUpHead;
import cn.lorlevo.elephant.ai.tcp.bean.upload.UpMessage;
import cn.lorlevo.elephant.ai.ui.activity.ChatActivity;
import cn.lorlevo.elephant.ai.ui.activity.MainActivity;
import cn.lorlevo.elephant.ai.ui.service.PushService;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.EventLoopGroup;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.CharsetUtil;
import push.PushClient;
import stub.Png;

/**
 * The push link against the push stand-in on loopback: the app's start brings it online, offline and
 * live chat messages are stored and acknowledged, the heartbeat and the reconnect, and the handler's
 * rules. Other users are played by {@link Peer}: HTTP login and profile, and a plain socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushLinkTest {
    /**
     * Frame separator on the push socket: Peer appends it when writing and splits on it when
     * reading, and frames injected into the app's pipeline end with it so the app's decoder can
     * cut them.
     */
    private static final String DELIMITER = "$ixi$";

    /**
     * Set by startApp and startPushService, which every test calls before using them.
     */
    private Application app;
    private MainActivity main;
    private PushService service;
    /** Broadcasts to the screens, in order: key and content. */
    private final List<Object[]> broadcasts = new CopyOnWriteArrayList<>();
    /** Frames that came down the app's current link since the sniffer was put in its pipeline. */
    private final List<String> downFrames = new CopyOnWriteArrayList<>();

    /** The app started as the host starts it, with an empty database and the screens' broadcasts recorded. */
    private void startApp() throws Exception {
        // Drops the cached database singleton so this launch does not reuse the instance a
        // previous test left.
        AIRoom.instance = null;
        main = AppStartTest.launch();
        app = RuntimeEnvironment.getApplication();
        // Registered after the launch, so broadcasts sent during the launch itself are not
        // recorded; a missing key extra is stored as 0.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(new Object[] {intent.getIntExtra("key", 0), intent.getStringExtra("content")});
            }
        }, new IntentFilter("gpt.ai.chat.action.SEND_MSG_2_UI"), Context.RECEIVER_EXPORTED);
    }

    /** Ends the link an earlier test left, then runs the PushService the splash started: the link goes online. */
    private void startPushService() throws Exception {
        // PushClient is a process-wide singleton that outlives each test, so its old link must be
        // torn down before the new service connects.
        PushClient push = PushClient.getInstance();
        push.disconnectAsync();
        // State 0 with no channel context is disconnected; state 2 with a context, waited for
        // below, is online.
        StandIns.waitFor("old link ended", 5000, () -> push.connectionState.get() == 0 && push.channelContext == null);
        // Robolectric only records the splash's startService call, so the test builds the service
        // itself and runs onStartCommand with start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(PushService.class, started).create().startCommand(0, 1).get();
        StandIns.waitFor("link up", 10000, () -> push.connectionState.get() == 2 && push.channelContext != null);
    }

    private static Channel channel() {
        // Only valid while connected; channelContext is null after a disconnect, and this would
        // then throw.
        return PushClient.getInstance().channelContext.channel();
    }

    /** Records the frames the app's handler is given from now on. */
    private void sniff() {
        // Placed just before the app's handler, the sniffer sees each decoded frame as a string
        // and passes it on unchanged. Frames decoded before this call are not captured.
        channel().pipeline().addBefore("NettyMessageHandler", "sniffer", new ChannelInboundHandlerAdapter() {
            @Override
            public void channelRead(ChannelHandlerContext ctx, Object msg) {
                downFrames.add(msg.toString());
                ctx.fireChannelRead(msg);
            }
        });
    }

    /** Fires the write-idle event through the pipeline the app built and waits for the stand-in's answer. */
    private void heartbeat() throws InterruptedException {
        // Counting the type-9999 frames first lets the wait spot a new answer even when earlier
        // heartbeats were already recorded.
        int before = framesOfType(9999);
        // Firing from the Heartbeat context starts the event just past the IdleStateHandler, as a
        // real write-idle would, without waiting 30 s.
        channel().pipeline().context("Heartbeat").fireUserEventTriggered(IdleStateEvent.FIRST_WRITER_IDLE_STATE_EVENT);
        StandIns.waitFor("heartbeat answered", 5000, () -> framesOfType(9999) > before);
    }

    private int framesOfType(int type) {
        return (int) downFrames.stream().filter(f -> type(f) == type).count();
    }

    private static int type(String frame) {
        try {
            // A frame that is not JSON, or has no head or msgType, throws here and is counted as
            // type 0, so it never matches a real type.
            return JsonParser.parseString(frame).getAsJsonObject().getAsJsonObject("head").get("msgType").getAsInt();
        } catch (RuntimeException notJson) {
            return 0;
        }
    }

    private List<Integer> keys() {
        // Copies the keys in arrival order, so broadcasts arriving later do not change a list
        // being asserted.
        List<Integer> keys = new ArrayList<>();
        broadcasts.forEach(b -> keys.add((Integer) b[0]));
        return keys;
    }

    private static AIRoom db() {
        return AIRoom.getDatabase(RuntimeEnvironment.getApplication());
    }

    private static List<MessageEntity> conversation(long friend) {
        // At most 20 messages between the app user and the friend; the tests read index 0 as the
        // newest.
        return db().getMessageDao().getLatestMessages(UserStore.getUserId(), friend, 20);
    }

    private static ChatActivity openChat(long friend) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("friend_user_id", friend);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static MessageEntity send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_text)).setText(text);
        chat.findViewById(R.id.send).performClick();
        // Returns the entity the send appended to the chat's list, so a test can poll its status
        // while the send proceeds.
        return (MessageEntity) chat.messages.get(chat.messages.size() - 1);
    }

    /** Goes online with the app user's token on a second socket: what the stand-in still holds for it. */
    private static int queuedForAppUser() {
        // A second connection with the same token receives whatever offline messages the server
        // still holds; zero means the app acknowledged them all. Each poll opens and closes a
        // fresh socket.
        try (Peer probe = new Peer(UserStore.getToken())) {
            return probe.offline.getAsJsonObject("body").getAsJsonArray("offlineMessages").size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void startGoesOnlineAndStoresOfflineMessagesFromSeveralSenders() throws Exception {
        startApp();
        View badge = main.findViewById(R.id.new_message);
        // The badge is first waited down to GONE, so its later VISIBLE can only come from the
        // offline batch.
        StandIns.waitFor("badge settled", 5000, () -> badge.getVisibility() == View.GONE);
        // Messages are sent before the push service starts, so the server must queue them as
        // offline.
        try (Peer ada = Peer.login("Ada"); Peer bo = Peer.login("Bo")) {
            ada.chat(UserStore.getUserId(), "one");
            ada.chat(UserStore.getUserId(), "two");
            bo.chat(UserStore.getUserId(), "three");
            startPushService();
            // The app broadcasts the stored batch under key 100100, the offline frame type.
            StandIns.waitFor("offline batch", 10000, () -> keys().contains(100100));

            List<MessageEntity> fromAda = conversation(ada.userId);
            // Three rows for the first sender: two messages and a type-100 time marker, which is
            // oldest and so last.
            assertEquals(3, fromAda.size());
            assertEquals("two", fromAda.get(0).getContent());
            assertEquals("one", fromAda.get(1).getContent());
            assertEquals("a time marker heads each sender's group", 100, fromAda.get(2).getMsgType());
            assertEquals(2, conversation(bo.userId).size());
            ChatEntity adaChat = db().getChatDao().findByUserId(ada.userId);
            // Unread counts follow each sender's messages: 2 for the first peer, 1 for the second.
            assertEquals(2, adaChat.getUnreadCount());
            assertEquals("two", adaChat.getLatestContent());
            assertEquals(1, db().getChatDao().findByUserId(bo.userId).getUnreadCount());
            // Nicknames are not in the push frames; the app fetches them over HTTP when it stores
            // a new sender.
            assertEquals("fetched over HTTP", "Ada", db().getFriendInfoDao().findByUserId(ada.userId).getNickname());
            assertEquals("Bo", db().getFriendInfoDao().findByUserId(bo.userId).getNickname());
            StandIns.waitFor("Explore badge", 5000, () -> badge.getVisibility() == View.VISIBLE);
            StandIns.waitFor("batch acknowledged", 5000, () -> queuedForAppUser() == 0);
        }
    }

    @Test
    public void chatMessageWhileRunningIsStoredAckedAndNotifiedInBackground() throws Exception {
        startApp();
        startPushService();
        // Sniffing and then a heartbeat round trip prove the link carries frames both ways before
        // the peer writes.
        sniff();
        heartbeat();
        NotificationManager notifications = service.getSystemService(NotificationManager.class);
        try (Peer ada = Peer.login("Ada")) {
            // 200 is the result code the server returns for an accepted chat.
            assertEquals(200, ada.chat(UserStore.getUserId(), "hello"));
            StandIns.waitFor("live message", 5000, () -> keys().contains(100102));
            assertEquals("hello", conversation(ada.userId).get(0).getContent());
            assertEquals(1, db().getChatDao().findByUserId(ada.userId).getUnreadCount());
            assertEquals("Ada", db().getFriendInfoDao().findByUserId(ada.userId).getNickname());
            // Notification id 2 is where the chat alert is expected; none is posted while the app
            // is in the foreground.
            assertNull("no notification in the foreground", shadowOf(notifications).getNotification(2));

            // Listing the app's own process as cached makes the service see itself in the
            // background, so the next message must be notified.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                    app.getPackageName(), Process.myPid(), null);
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            shadowOf(service.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
            ada.chat(UserStore.getUserId(), "still there?");
            // lastIndexOf exceeds indexOf only once a second 100102 broadcast has been recorded.
            StandIns.waitFor("second message", 5000, () -> keys().lastIndexOf(100102) > keys().indexOf(100102));
            assertEquals(2, db().getChatDao().findByUserId(ada.userId).getUnreadCount());
            Notification shown = shadowOf(notifications).getNotification(2);
            assertNotNull("notified in the background", shown);
            assertEquals(app.getString(R.string.notification_message), shadowOf(shown).getContentText());
            StandIns.waitFor("both acknowledged", 5000, () -> queuedForAppUser() == 0);
        }
    }

    @Test
    public void heartbeatAfterWriteIdleAndLostLinkReconnectedOnNextSend() throws Exception {
        startApp();
        startPushService();
        // The pipeline stage named Heartbeat is the IdleStateHandler, with a writer-idle time of
        // 30000 ms.
        IdleStateHandler idle = (IdleStateHandler) channel().pipeline().get("Heartbeat");
        assertEquals(30000, idle.getWriterIdleTimeInMillis());
        sniff();
        heartbeat();

        try (Peer ada = Peer.login("Ada")) {
            PushClient push = PushClient.getInstance();
            // Keeps the lost link's event loop group, to check afterwards that reconnecting shut
            // it down.
            EventLoopGroup lostGroup = push.bootstrap.config().group();
            // Closing the channel from the test side drops the link; PushClient must notice and
            // fall back to state 0.
            channel().close();
            StandIns.waitFor("link lost", 5000, () -> push.connectionState.get() == 0 && push.channelContext == null);
            ChatActivity chat = openChat(ada.userId);
            // Sending while disconnected must make PushClient reconnect and then deliver the
            // message.
            MessageEntity sent = send(chat, "are you there");
            JsonObject delivered = ada.next(100102);
            assertEquals("are you there", delivered.getAsJsonObject("body").get("message").getAsString());
            assertEquals(UserStore.getUserId(), delivered.getAsJsonObject("head").get("from").getAsLong());
            // Status 1 marks the message as sent, once the new link has carried it.
            StandIns.waitFor("sent", 10000, () -> sent.getStatus() == 1);
            assertEquals(2, push.connectionState.get());
            assertTrue("the lost link's threads are released", lostGroup.isShuttingDown());
        }
    }

    @Test
    public void secondConnectBeforeTheFirstRunsMakesNoSecondLink() throws Exception {
        startApp();
        startPushService();
        PushClient push = PushClient.getInstance();
        push.disconnectAsync();
        StandIns.waitFor("link down", 5000, () -> push.connectionState.get() == 0 && push.channelContext == null);
        // busy holds the executor so both connect calls queue behind it; done fires once every
        // queued task has run.
        CountDownLatch busy = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        Channel[] first = new Channel[1];
        // The test relies on the executor running tasks one at a time, in submission order.
        push.executor.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        push.connect();
        // Captures the channel the first connect made, before the second connect gets its turn.
        push.executor.execute(() -> first[0] = push.channel);
        push.connect();
        push.executor.execute(done::countDown);
        busy.countDown();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(first[0]);
        // The second connect, queued while the first was pending, must leave the first channel in
        // place.
        assertSame("the first link stands", first[0], push.channel);
        StandIns.waitFor("link up", 10000, () -> push.connectionState.get() == 2 && push.channelContext != null);
    }

    @Test
    public void blacklistCodesFailTheMessageAndAddTheirNotice() throws Exception {
        startApp();
        startPushService();
        try (Peer ada = Peer.login("Ada")) {
            ChatActivity chat = openChat(ada.userId);
            // The peer blacklists the app user over HTTP, so the app's next message is refused
            // with code 1001.
            Peer.post(ada.token, "/drifting_bottle/v1/addBlackList", "action", "add", "friendUserId", UserStore.getUserId());
            MessageEntity refused = send(chat, "hi");
            // The refusal fails the message (status -1) and appends one notice, type 102 from the
            // peer.
            StandIns.waitFor("1001", 10000, () -> refused.getStatus() == -1 && chat.messages.size() == 2);
            MessageEntity notice = (MessageEntity) chat.messages.get(1);
            assertEquals(102, notice.getMsgType());
            assertEquals(ada.userId, notice.getFromUserId());

            // Now the app user blacklists the peer: code 1000 adds a type-101 notice from the app
            // user.
            Peer.post(UserStore.getToken(), "/drifting_bottle/v1/addBlackList", "action", "add", "friendUserId", ada.userId);
            MessageEntity mine = send(chat, "hi again");
            StandIns.waitFor("1000", 10000, () -> mine.getStatus() == -1 && chat.messages.size() == 4);
            notice = (MessageEntity) chat.messages.get(3);
            assertEquals(101, notice.getMsgType());
            assertEquals(UserStore.getUserId(), notice.getFromUserId());
            // Both notices (types above 100) must also be stored in the database.
            StandIns.waitFor("notices stored", 5000, () -> conversation(ada.userId).stream().filter(m -> m.getMsgType() > 100).count() == 2);
        }
    }

    @Test
    public void handlerBroadcastsEachAnswerAndIgnoresFramesItCannotRead() throws Exception {
        startApp();
        startPushService();
        sniff();
        heartbeat();
        // Cleared after the heartbeat, so the first recorded broadcast comes from the bad frames.
        broadcasts.clear();
        // 70000 characters is longer than the app's frame decoder accepts, so the decoder itself
        // reports it, as key -4.
        String tooLong = "x".repeat(70000);
        for (String frame : new String[] {"{not json", "{\"body\":{}}", "{\"head\":{\"msgType\":4242}}", tooLong}) {
            // Firing on the pipeline runs each frame through the app's decoder as if it came off
            // the socket. The first three decode but are ignored: unparsable, no head, unknown
            // type.
            channel().pipeline().fireChannelRead(Unpooled.copiedBuffer(frame + DELIMITER, CharsetUtil.UTF_8));
        }
        // A heartbeat round trip after the bad frames shows the link still works.
        heartbeat();
        GptUpHead head = new GptUpHead();
        head.setMsgType(1);
        head.setMsgId("q-" + UUID.randomUUID());
        head.setSessionId("s-" + UUID.randomUUID());
        head.setToken(UserStore.getToken());
        GptText2TextUpBody question = new GptText2TextUpBody();
        question.setQuestion("how far is the moon");
        // A type-1 text question with fresh message and session ids, sent through PushClient as
        // the app sends it.
        PushClient.getInstance().sendMessageAsync(head.getMsgId(), new UpMessage(head, question));
        // The answer streams in several frames; the wait ends at the one carrying finish true.
        StandIns.waitFor("answer", 10000, () -> broadcasts.stream().anyMatch(b -> ((String) b[1]).contains("\"finish\":true")));
        // A new user has no images left, so the image answer is handed in as the server would send it.
        String image = "{\"head\":{\"msgType\":100002,\"msgId\":\"" + head.getMsgId() + "\",\"msgCode\":200},"
                + "\"text2ImageBody\":{\"imageDesc\":\"a red square\",\"remainingImageCount\":4,\"url\":\""
                + StandIns.server().putFile("push-red.png", Png.solid(8, 8, 0xFF0000)) + "\"}}";
        // The image frame reuses the question's msgId, so the app ties it to the same question.
        channel().pipeline().fireChannelRead(Unpooled.copiedBuffer(image + DELIMITER, CharsetUtil.UTF_8));
        StandIns.waitFor("image", 10000, () -> keys().contains(100002));

        List<Integer> keys = keys();
        // Expected order: -4 from the long frame, then 1 and 100001 from the text answer, and
        // 100002 last.
        assertEquals("only the frame too long for the decoder is reported", -4, (int) keys.get(0));
        assertEquals(List.of(1, 100001), keys.subList(1, 3));
        assertEquals(100002, (int) keys.get(keys.size() - 1));
        List<String> answers = new ArrayList<>();
        downFrames.stream().filter(f -> List.of(1, 100001, 100002).contains(type(f))).forEach(answers::add);
        List<String> handedOn = new ArrayList<>();
        broadcasts.subList(1, broadcasts.size()).forEach(b -> handedOn.add((String) b[1]));
        // Every broadcast after the error must equal the raw sniffed frame of types 1, 100001 or
        // 100002, in the same order.
        assertEquals("each answer frame is handed on as it came, in order", answers, handedOn);
    }

    /** Another user: signed in and named over HTTP, online over a plain socket; frames it is sent wait in {@link #frames}. */
    static final class Peer implements AutoCloseable {
        /**
         * Not final: login fills it in after the constructor has already gone online.
         */
        long userId;
        final String token;
        final Socket socket;
        /**
         * Filled by the reader thread and drained by next().
         */
        final BlockingQueue<JsonObject> frames = new LinkedBlockingQueue<>();
        /**
         * The reply to going online, kept so queuedForAppUser can count what the server still
         * holds.
         */
        final JsonObject offline;

        static Peer login(String nickname) throws Exception {
            JsonObject header = new JsonObject();
            header.addProperty("deviceId", "peer-" + UUID.randomUUID());
            JsonObject req = new JsonObject();
            req.add("header", header);
            // Anonymous login with a random device id creates a new user on each call.
            JsonObject login = post(req, "/login/v1/anonymous");
            String token = login.get("token").getAsString();
            // Sets the nickname the app later fetches for its friend records.
            post(token, "/user/v1/info/update", "nickname", nickname, "gender", "female");
            Peer peer = new Peer(token);
            peer.userId = login.getAsJsonObject("userInfo").get("userId").getAsLong();
            return peer;
        }

        Peer(String token) throws Exception {
            this.token = token;
            // Connects straight to the push port, bypassing the JVM's HTTP proxy settings.
            socket = new Socket("127.0.0.1", StandIns.server().pushPort);
            // Splits the stream on the quoted delimiter and parses each piece; the thread ends
            // quietly when the socket closes, and as a daemon it never holds up JVM exit.
            Thread reader = new Thread(() -> {
                try (Scanner in = new Scanner(socket.getInputStream(), StandardCharsets.UTF_8)) {
                    in.useDelimiter(Pattern.quote(DELIMITER));
                    while (in.hasNext()) {
                        frames.add(JsonParser.parseString(in.next()).getAsJsonObject());
                    }
                } catch (IOException ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
            // Type 100 with an empty body goes online. The constructor then waits up to 10 s for
            // the 100100 offline frame, and throws AssertionError if it never comes.
            send(head(100), "");
            offline = next(100100);
        }

        JsonObject head(int type) {
            JsonObject head = new JsonObject();
            head.addProperty("pVersion", 2);
            head.addProperty("msgType", type);
            head.addProperty("token", token);
            return head;
        }

        void send(JsonObject head, String body) throws IOException {
            JsonObject up = new JsonObject();
            up.add("head", head);
            // The body is sent as a JSON string field, so chat() passes its body already
            // serialized.
            up.addProperty("body", body);
            OutputStream out = socket.getOutputStream();
            out.write((up + DELIMITER).getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        /** Sends a chat message and returns the stand-in's result code (100101). */
        int chat(long to, String text) throws Exception {
            // Type 101 is a chat send; from and to are user ids.
            JsonObject head = head(101);
            head.addProperty("from", userId);
            head.addProperty("to", to);
            JsonObject body = new JsonObject();
            // Prefixed with the sender's id; the UUID keeps each message id unique.
            body.addProperty("msgId", userId + "-" + UUID.randomUUID());
            body.addProperty("messageType", 1);
            body.addProperty("message", text);
            send(head, body.toString());
            return next(100101).getAsJsonObject("head").get("msgCode").getAsInt();
        }

        /** The next frame of this type (others before it are dropped). */
        JsonObject next(int type) throws InterruptedException {
            // Polls in 100 ms steps for up to 10 s. Frames of other types are consumed and lost,
            // so a later wait for them cannot see them.
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                JsonObject f = frames.poll(100, TimeUnit.MILLISECONDS);
                if (f != null && f.getAsJsonObject("head").get("msgType").getAsInt() == type) {
                    return f;
                }
            }
            throw new AssertionError("no frame of type " + type);
        }

        static JsonObject post(String token, String path, Object... fields) throws Exception {
            JsonObject req = new JsonObject();
            req.addProperty("token", token);
            // Fields are name/value pairs; Gson keeps numbers as JSON numbers, and an odd count
            // throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < fields.length; i += 2) {
                req.add((String) fields[i], new com.google.gson.Gson().toJsonTree(fields[i + 1]));
            }
            return post(req, path);
        }

        static JsonObject post(JsonObject req, String path) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL(StandIns.server().baseUrl() + path).openConnection();
            // setDoOutput makes the request a POST carrying the JSON body.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(req.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(c.getInputStream(), StandardCharsets.UTF_8)) {
                // The \A delimiter makes the whole response body a single token.
                JsonObject env = JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject();
                // Fails with the whole envelope as the message unless msgCode is 200; callers get
                // only the data object.
                assertEquals(env.toString(), 200, env.get("msgCode").getAsInt());
                return env.getAsJsonObject("data");
            }
        }

        @Override
        public void close() throws IOException {
            // Closing the socket also ends the reader thread, whose Scanner stops reading.
            socket.close();
        }
    }
}
