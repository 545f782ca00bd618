/*
 * Stand-in for the app's push server (see README.md, "Stand-ins"): a TCP server on loopback beside
 * BackendServer, speaking the "$ixi$"-framed JSON that src/main/java/push (PushClient,
 * PushChannelHandler) speaks. Users and tokens are the backend's. Chat messages wait in the
 * recipient's queue until acknowledged (102) and are also pushed at once to a recipient that is
 * online. The AI is a plain stand-in: the text answer is computed from the question, the image is
 * a solid PNG whose colour comes from a hash of the description, and costs one of the user's images
 * (with none left the request is refused).
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class PushServer {
    private static final String DELIMITER = "$ixi$";

    /** One client connection; userId is set once it has gone online (100). */
    private static class Link {
        final Socket socket;
        long userId;

        Link(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(JsonObject message) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((BackendServer.GSON.toJson(message) + DELIMITER).getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** A chat message waiting for its recipient's acknowledgement. */
    private static class Queued {
        final long from;
        final JsonObject message;

        Queued(long from, JsonObject message) {
            this.from = from;
            this.message = message;
        }
    }

    private final BackendServer backend;
    private final ServerSocket server;
    private final Set<Link> links = ConcurrentHashMap.newKeySet();
    private final Map<Long, Link> online = new ConcurrentHashMap<>();
    private final Map<Long, List<Queued>> queues = new ConcurrentHashMap<>();
    /** Questions asked so far per GPT session (the context the answers count on). */
    private final Map<String, Integer> questions = new ConcurrentHashMap<>();

    private PushServer(BackendServer backend, ServerSocket server) {
        this.backend = backend;
        this.server = server;
    }

    /** Listens on a free loopback port, which it writes to backend.pushPort (what getDomains reports). */
    public static PushServer start(BackendServer backend) throws IOException {
        PushServer p = new PushServer(backend, new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
        backend.pushPort = p.server.getLocalPort();
        daemon(p::accept);
        return p;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        links.forEach(Link::close);
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "push-stand-in");
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        try {
            while (true) {
                Link link = new Link(server.accept());
                links.add(link);
                daemon(() -> serve(link));
            }
        } catch (IOException closed) {
            // stop() closed the socket
        }
    }

    private void serve(Link link) {
        try (Scanner frames = new Scanner(link.socket.getInputStream(), StandardCharsets.UTF_8)) {
            frames.useDelimiter(Pattern.quote(DELIMITER));
            while (frames.hasNext()) {
                try {
                    handle(link, frames.next());
                } catch (RuntimeException e) {
                    // a frame that doesn't parse is dropped
                }
            }
        } catch (IOException ignored) {
        } finally {
            links.remove(link);
            online.remove(link.userId, link);
            link.close();
        }
    }

    private void handle(Link link, String frame) {
        JsonObject up = JsonParser.parseString(frame).getAsJsonObject();
        JsonObject head = up.getAsJsonObject("head");
        String bodyText = BackendServer.str(up, "body");
        JsonObject body = bodyText.isEmpty() ? new JsonObject() : JsonParser.parseString(bodyText).getAsJsonObject();
        BackendServer.User user = backend.byToken(BackendServer.str(head, "token"));
        if (user == null) {
            return;
        }
        int type = head.get("msgType").getAsInt();
        String msgId = BackendServer.str(head, "msgId");
        if (type == 100) {
            link.userId = user.userId;
            online.put(user.userId, link);
            link.send(offlineMessages(user.userId));
        } else if (type == 101) {
            chat(link, user, head.get("to").getAsLong(), body);
        } else if (type == 102) {
            acknowledge(user.userId, msgId, head.get("ackType").getAsInt());
        } else if (type == 9999) {
            JsonObject beat = new JsonObject();
            beat.addProperty("msgType", 9999);
            link.send(BackendServer.obj("head", beat));
        } else if (body.has("description")) {
            image(link, user, msgId, body);
        } else if (type == 1) {
            answer(link, BackendServer.str(head, "sessionId"), msgId, BackendServer.str(body, "question"));
        }
    }

    private List<Queued> queue(long userId) {
        return queues.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    /** 100100: the user's queue grouped by sender; maxMsgId is the last one's id. */
    private JsonObject offlineMessages(long userId) {
        Map<Long, JsonObject> groups = new LinkedHashMap<>();
        String maxMsgId = "";
        List<Queued> queue = queue(userId);
        synchronized (queue) {
            for (Queued q : queue) {
                JsonObject group = groups.computeIfAbsent(q.from, from -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("from", from);
                    g.addProperty("to", userId);
                    g.add("messages", new JsonArray());
                    return g;
                });
                group.getAsJsonArray("messages").add(q.message);
                maxMsgId = q.message.get("msgId").getAsString();
            }
        }
        JsonObject head = new JsonObject();
        head.addProperty("msgType", 100100);
        head.addProperty("pVersion", 2);
        JsonObject body = new JsonObject();
        body.addProperty("maxMsgId", maxMsgId);
        body.add("offlineMessages", BackendServer.GSON.toJsonTree(groups.values()));
        JsonObject down = BackendServer.obj("head", head);
        down.add("body", body);
        return down;
    }

    /** 102: ackType 1 drops that message, ackType 2 drops the queue up to and including it. */
    private void acknowledge(long userId, String msgId, int ackType) {
        List<Queued> queue = queue(userId);
        synchronized (queue) {
            for (int i = 0; i < queue.size(); i++) {
                if (queue.get(i).message.get("msgId").getAsString().equals(msgId)) {
                    queue.subList(ackType == 2 ? 0 : i, i + 1).clear();
                    return;
                }
            }
        }
    }

    /** 101: refused if either side has blacklisted the other, else queued and pushed (100102) to an online recipient. */
    private void chat(Link link, BackendServer.User sender, long to, JsonObject body) {
        BackendServer.User recipient = backend.users.get(to);
        int code = sender.blacklist.contains(to) ? 1000
                : recipient != null && recipient.blacklist.contains(sender.userId) ? 1001 : 200;
        String msgId = BackendServer.str(body, "msgId");
        if (code == 200) {
            JsonObject message = new JsonObject();
            message.addProperty("msgId", msgId);
            message.add("messageType", body.get("messageType"));
            message.addProperty("message", BackendServer.str(body, "message"));
            List<Queued> queue = queue(to);
            synchronized (queue) {
                queue.add(new Queued(sender.userId, message));
            }
            Link target = online.get(to);
            if (target != null) {
                JsonObject head = new JsonObject();
                head.addProperty("msgType", 100102);
                head.addProperty("from", sender.userId);
                head.addProperty("to", to);
                head.addProperty("pVersion", 2);
                JsonObject down = BackendServer.obj("head", head);
                down.add("body", message);
                target.send(down);
            }
        }
        JsonObject head = new JsonObject();
        head.addProperty("msgType", 100101);
        head.addProperty("msgId", msgId);
        head.addProperty("msgCode", code);
        head.addProperty("msg", code == 200 ? "success" : code == 1000 ? "receiver is in your blacklist" : "sender is in receiver's blacklist");
        link.send(BackendServer.obj("head", head));
    }

    private static JsonObject gptHead(int type, String msgId, boolean finish) {
        JsonObject head = new JsonObject();
        head.addProperty("msgType", type);
        head.addProperty("msgId", msgId);
        head.addProperty("msgCode", 200);
        head.addProperty("msg", "success");
        head.addProperty("finish", finish);
        return head;
    }

    /** 1, then the answer a few words a chunk (100001), then an empty chunk with finish true. */
    private void answer(Link link, String sessionId, String msgId, String question) {
        link.send(BackendServer.obj("head", gptHead(1, msgId, false)));
        int n = questions.merge(sessionId, 1, Integer::sum);
        String[] words = question.trim().split("\\s+");
        StringBuilder answer = new StringBuilder("Question " + n + " of this conversation has " + words.length
                + " words and " + question.length() + " characters. Its words, last first:");
        for (int i = words.length - 1; i >= 0; i--) {
            answer.append(' ').append(words[i]);
        }
        String[] parts = answer.toString().split("(?<= )");
        for (int i = 0; i < parts.length; i += 4) {
            chunk(link, msgId, String.join("", List.of(parts).subList(i, Math.min(i + 4, parts.length))), false);
        }
        chunk(link, msgId, "", true);
    }

    private static void chunk(Link link, String msgId, String text, boolean finish) {
        JsonObject body = new JsonObject();
        body.addProperty("answer", text);
        body.addProperty("mediaType", 1);
        body.addProperty("url", "");
        JsonObject down = BackendServer.obj("head", gptHead(100001, msgId, finish));
        down.add("body", body);
        link.send(down);
    }

    /**
     * 1, then 100002 with a served PNG of the requested size and the user's remaining image count
     * less one; a user with no images left gets only a refusing 1 (msgCode 403).
     */
    private void image(Link link, BackendServer.User user, String msgId, JsonObject request) {
        int left;
        synchronized (user) {
            left = user.remainingImageCount > 0 ? --user.remainingImageCount : -1;
        }
        JsonObject ack = gptHead(1, msgId, false);
        if (left < 0) {
            ack.addProperty("msgCode", 403);
            ack.addProperty("msg", "no images left");
            link.send(BackendServer.obj("head", ack));
            return;
        }
        link.send(BackendServer.obj("head", ack));
        String description = BackendServer.str(request, "description");
        int width = request.has("width") && request.get("width").getAsInt() > 0 ? request.get("width").getAsInt() : 1024;
        int height = request.has("height") && request.get("height").getAsInt() > 0 ? request.get("height").getAsInt() : 1024;
        int rgb = description.hashCode() & 0xFFFFFF;
        String name = String.format("solid_%06X_%d_%d.png", rgb, width, height);
        JsonObject body = new JsonObject();
        body.addProperty("imageDesc", description);
        body.addProperty("remainingImageCount", left);
        body.addProperty("url", backend.putFile(name, Png.solid(width, height, rgb)));
        JsonObject down = BackendServer.obj("head", gptHead(100002, msgId, true));
        down.add("text2ImageBody", body);
        link.send(down);
    }
}
