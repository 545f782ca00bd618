/*
 * Part of the backend stand-in (see BackendServer): the profile and drifting-bottle paths. The sea
 * is a queue of thrown bottles; fishing takes out the one that has drifted longest among those
 * another user threw, and throwing back returns it to the sea. Profiles and blacklists live on
 * BackendServer.User.
 */
package stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stub.BackendServer.str;

public final class BottleApi {
    private final BackendServer server;
    /** Bottles in the sea, oldest first. */
    private final List<JsonObject> sea = new ArrayList<>();
    /** Bottles fished and not thrown back, by driftingBottleId. */
    private final Map<Long, JsonObject> fished = new ConcurrentHashMap<>();
    private final AtomicLong nextBottleId = new AtomicLong(1);

    private BottleApi(BackendServer server) {
        this.server = server;
    }

    public static void register(BackendServer server) {
        BottleApi api = new BottleApi(server);
        server.route("/user/v1/info/avatar/update", (req, user) -> api.uploadAvatar(req, signedIn(user)));
        server.route("/user/v1/info/update", (req, user) -> api.updateInfo(req, signedIn(user)));
        server.route("/drifting_bottle/v1/fishBottle", (req, user) -> api.fish(signedIn(user)));
        server.route("/drifting_bottle/v1/throwBottle", (req, user) -> api.throwOne(req, signedIn(user)));
        server.route("/drifting_bottle/v1/throwBackBottle", (req, user) -> api.throwBack(req, signedIn(user)));
        server.route("/drifting_bottle/v1/checkFriendInfo", (req, user) -> api.friendInfo(req, signedIn(user)));
        server.route("/drifting_bottle/v1/addBlackList", (req, user) -> api.blacklist(req, signedIn(user)));
    }

    private static BackendServer.User signedIn(BackendServer.User user) throws BackendServer.ApiError {
        if (user == null) {
            throw new BackendServer.ApiError(401, "invalid token");
        }
        return user;
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    /** Multipart: the image arrives as file part "file"; the server serves it back under its URL. */
    private Object uploadAvatar(JsonObject req, BackendServer.User user) throws BackendServer.ApiError {
        String url = str(req, "file:file");
        if (url.isEmpty()) {
            throw new BackendServer.ApiError(400, "no file");
        }
        user.avatar = url;
        JsonObject d = success();
        d.addProperty("avatar", url);
        return d;
    }

    private Object updateInfo(JsonObject req, BackendServer.User user) {
        user.avatar = str(req, "avatar");
        user.nickname = str(req, "nickname");
        user.birthYear = req.has("birthYear") ? req.get("birthYear").getAsInt() : 0;
        user.gender = str(req, "gender");
        if (req.has("preferredGender")) {
            user.preferredGender = str(req, "preferredGender");
        }
        return success();
    }

    /** The thrower is the token's user; the country comes from the user's request header. */
    private Object throwOne(JsonObject req, BackendServer.User user) throws BackendServer.ApiError {
        if (!req.has("driftingBottle") || !req.get("driftingBottle").isJsonObject()) {
            throw new BackendServer.ApiError(400, "no bottle");
        }
        JsonObject sent = req.getAsJsonObject("driftingBottle");
        JsonObject bottle = new JsonObject();
        bottle.addProperty("driftingBottleId", nextBottleId.getAndIncrement());
        bottle.addProperty("senderUserId", user.userId);
        bottle.addProperty("senderAvatar", sent.has("senderAvatar") ? str(sent, "senderAvatar") : user.avatar);
        bottle.addProperty("senderNickname", sent.has("senderNickname") ? str(sent, "senderNickname") : user.nickname);
        bottle.addProperty("senderGender", sent.has("senderGender") ? str(sent, "senderGender") : user.gender);
        bottle.addProperty("content", str(sent, "content"));
        bottle.addProperty("country", sent.has("country") ? str(sent, "country") : user.country);
        bottle.addProperty("sendTime", sent.has("sendTime") ? sent.get("sendTime").getAsLong() : System.currentTimeMillis());
        synchronized (sea) {
            sea.add(bottle);
        }
        return success();
    }

    /** The longest-drifting bottle that another user threw; none leaves driftingBottle out (null). */
    private Object fish(BackendServer.User user) {
        JsonObject d = success();
        synchronized (sea) {
            for (int i = 0; i < sea.size(); i++) {
                JsonObject bottle = sea.get(i);
                if (bottle.get("senderUserId").getAsLong() != user.userId) {
                    sea.remove(i);
                    fished.put(bottle.get("driftingBottleId").getAsLong(), bottle);
                    d.add("driftingBottle", bottle);
                    break;
                }
            }
        }
        return d;
    }

    private Object throwBack(JsonObject req, BackendServer.User user) {
        JsonObject bottle = fished.remove(req.has("driftingBottleId") ? req.get("driftingBottleId").getAsLong() : 0L);
        if (bottle != null) {
            synchronized (sea) {
                sea.add(bottle);
            }
        }
        return success();
    }

    private Object friendInfo(JsonObject req, BackendServer.User user) throws BackendServer.ApiError {
        long friendUserId = req.has("friendUserId") ? req.get("friendUserId").getAsLong() : 0L;
        BackendServer.User friend = server.users.get(friendUserId);
        if (friend == null) {
            throw new BackendServer.ApiError(404, "no such user");
        }
        JsonObject d = new JsonObject();
        d.addProperty("friendUserId", friend.userId);
        d.addProperty("friendNickname", friend.nickname);
        d.addProperty("friendAvatar", friend.avatar);
        d.addProperty("friendGender", friend.gender);
        d.addProperty("friendCountry", friend.country);
        d.addProperty("blacklist", user.blacklist.contains(friend.userId));
        return d;
    }

    /** action "add" puts the friend on the asker's blacklist, "remove" takes them off. */
    private Object blacklist(JsonObject req, BackendServer.User user) throws BackendServer.ApiError {
        long friendUserId = req.has("friendUserId") ? req.get("friendUserId").getAsLong() : 0L;
        String action = str(req, "action");
        if ("add".equals(action)) {
            user.blacklist.add(friendUserId);
        } else if ("remove".equals(action)) {
            user.blacklist.remove(friendUserId);
        } else {
            throw new BackendServer.ApiError(400, "unknown action");
        }
        return success();
    }
}
