/*
 * Part of the backend stand-in (see BackendServer): the answer feedback paths (evaluate, report),
 * the user-event statistics and the review-build test-account binding.
 */
package stub;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnswerApi {
    /** The latest evaluation per answered question msgId: 1 agree, 2 disagree. */
    public final Map<String, Integer> evaluations = new ConcurrentHashMap<>();
    /** How many reports each answered question msgId has had. */
    public final Map<String, Integer> reports = new ConcurrentHashMap<>();
    /** Every user event received, in order of arrival (the event name). */
    public final List<String> events = new CopyOnWriteArrayList<>();

    public static AnswerApi register(BackendServer server) {
        AnswerApi api = new AnswerApi();
        server.route("/answer/v1/evaluate", (req, user) -> {
            String msgId = need(user, req);
            int evaluate = req.has("evaluate") ? req.get("evaluate").getAsInt() : 0;
            if (evaluate != 1 && evaluate != 2) {
                throw new BackendServer.ApiError(400, "evaluate must be 1 or 2");
            }
            api.evaluations.put(msgId, evaluate);
            return new JsonObject();
        });
        server.route("/answer/v1/report", (req, user) -> {
            api.reports.merge(need(user, req), 1, Integer::sum);
            return new JsonObject();
        });
        // Sent without a token: events are counted for the app, not for a user.
        server.route("/stat/v1/userEvent", (req, user) -> {
            String event = BackendServer.str(req, "event");
            if (event.isEmpty()) {
                throw new BackendServer.ApiError(400, "no event");
            }
            api.events.add(event);
            return new JsonObject();
        });
        // A test account would be a key past the purchase check, and this stand-in holds none:
        // every bind is refused, so the app's refusal path runs.
        server.route("/user/v1/vip/update", (req, user) -> {
            if (user == null) {
                throw new BackendServer.ApiError(401, "unknown token");
            }
            throw new BackendServer.ApiError(403, "no such test account");
        });
        return api;
    }

    /** The msgId of a feedback request from a known user. */
    private static String need(BackendServer.User user, JsonObject req) throws BackendServer.ApiError {
        if (user == null) {
            throw new BackendServer.ApiError(401, "unknown token");
        }
        String msgId = BackendServer.str(req, "msgId");
        if (msgId.isEmpty()) {
            throw new BackendServer.ApiError(400, "no msgId");
        }
        return msgId;
    }
}
