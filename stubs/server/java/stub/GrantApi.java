/*
 * Part of the backend stand-in (see BackendServer): web login by QR code. /login/v1/tempToken stands
 * in for the web page that shows a fresh temp token as a QR code; /login/v1/grant grants a temp token
 * that it issued, once, to a signed-in caller, and refuses any other.
 */
package stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class GrantApi {
    static void register(BackendServer server) {
        Set<String> issued = ConcurrentHashMap.newKeySet();
        server.route("/login/v1/tempToken", (req, user) -> {
            String tempToken = UUID.randomUUID().toString();
            issued.add(tempToken);
            return BackendServer.obj("tempToken", new JsonPrimitive(tempToken));
        });
        server.route("/login/v1/grant", (req, user) -> {
            boolean granted = user != null && issued.remove(BackendServer.str(req, "tempToken"));
            JsonObject d = new JsonObject();
            d.addProperty("success", granted);
            d.addProperty("grantMsg", granted ? "granted" : "unknown or used temp token");
            return d;
        });
    }
}
