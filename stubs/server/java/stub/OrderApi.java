/*
 * Part of the backend stand-in (see BackendServer and README.md, "Stand-ins"): the order upload and
 * order stat paths. Each uploaded order is a billing Purchase's original JSON; the SKU its product id
 * names in the data file's skuMap (googleSkuId) sets the caller's VIP type, due time and image count.
 * Google's verification of the order can't be had, so like the billing library the stand-in answers
 * unpaid: an upload is refused (msgCode 403, which the app's upload callbacks treat as a failure) unless
 * test code has marked each of its purchase tokens paid (markPaid). A paid token counts once, a pending
 * one (purchaseState 4, as the billing library reads it) not yet, and nothing is granted without an order.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderApi {
    private final BackendServer server;
    /** Purchase tokens already turned into a grant. */
    private final Set<String> usedTokens = ConcurrentHashMap.newKeySet();
    /** Purchase tokens that test code has marked paid, as Google's verification would find them. */
    private final Set<String> paidTokens = ConcurrentHashMap.newKeySet();
    /** How many times each stat path was called, by its skuType ("subs", "inapp"). */
    private final Map<String, AtomicInteger> statCounts = new ConcurrentHashMap<>();
    /** How many uploads of each skuType were answered, granted or refused. */
    private final Map<String, AtomicInteger> uploadCounts = new ConcurrentHashMap<>();

    private OrderApi(BackendServer server) {
        this.server = server;
    }

    public static OrderApi register(BackendServer server) {
        OrderApi api = new OrderApi(server);
        server.route("/order/v1/uploadGoogleSubsOrders", (req, user) -> api.counted(req, user, "subs"));
        server.route("/order/v1/uploadGoogleInappOrders", (req, user) -> api.counted(req, user, "inapp"));
        server.route("/stat/v1/subsOrder", (req, user) -> api.stat("subs"));
        server.route("/stat/v1/inappOrder", (req, user) -> api.stat("inapp"));
        return api;
    }

    public void markPaid(String token) {
        paidTokens.add(token);
    }

    public int statCount(String skuType) {
        return count(statCounts, skuType);
    }

    public int uploadCount(String skuType) {
        return count(uploadCounts, skuType);
    }

    private static int count(Map<String, AtomicInteger> counts, String skuType) {
        AtomicInteger n = counts.get(skuType);
        return n == null ? 0 : n.get();
    }

    private Object counted(JsonObject req, BackendServer.User user, String skuType) throws BackendServer.ApiError {
        try {
            return upload(req, user, skuType);
        } finally {
            uploadCounts.computeIfAbsent(skuType, t -> new AtomicInteger()).incrementAndGet();
        }
    }

    private Object stat(String skuType) {
        statCounts.computeIfAbsent(skuType, t -> new AtomicInteger()).incrementAndGet();
        return new JsonObject();
    }

    /** Grants each new order of this skuType to the caller; answers UploadOrderData{userInfo}. */
    private Object upload(JsonObject req, BackendServer.User user, String skuType) throws BackendServer.ApiError {
        if (user == null) {
            throw new BackendServer.ApiError(401, "invalid token");
        }
        JsonArray orders = req.has("orders") && req.get("orders").isJsonArray() ? req.getAsJsonArray("orders") : new JsonArray();
        synchronized (user) {
            Map<String, List<JsonObject>> grants = new LinkedHashMap<>();
            for (JsonElement order : orders) {
                JsonObject purchase = JsonParser.parseString(order.getAsString()).getAsJsonObject();
                String token = BackendServer.str(purchase, "purchaseToken");
                if (token.isEmpty()) {
                    token = BackendServer.str(purchase, "token");
                }
                if (token.isEmpty() || "4".equals(BackendServer.str(purchase, "purchaseState"))) {
                    continue;
                }
                if (!paidTokens.contains(token)) {
                    throw new BackendServer.ApiError(403, "purchase not verified");
                }
                List<JsonObject> skus = new ArrayList<>();
                for (String productId : productIds(purchase)) {
                    JsonObject sku = findSku(productId);
                    if (sku != null && skuType.equals(BackendServer.str(sku, "skuType"))) {
                        skus.add(sku);
                    }
                }
                if (!skus.isEmpty() && !usedTokens.contains(token)) {
                    grants.put(token, skus);
                }
            }
            for (Map.Entry<String, List<JsonObject>> paid : grants.entrySet()) {
                usedTokens.add(paid.getKey());
                for (JsonObject sku : paid.getValue()) {
                    grant(user, sku);
                }
            }
        }
        return BackendServer.obj("userInfo", user.info());
    }

    private static void grant(BackendServer.User user, JsonObject sku) {
        user.remainingImageCount += sku.has("image") ? sku.get("image").getAsInt() : 0;
        if (!"subs".equals(BackendServer.str(sku, "skuType"))) {
            return;
        }
        String vipType = BackendServer.str(sku, "vipType");
        // A silver order does not lower a gold member.
        if (!"svip".equals(user.currentType()) || "svip".equals(vipType)) {
            user.userType = vipType;
        }
        long now = System.currentTimeMillis();
        user.dueTime = Math.max(now, user.dueTime) + periodMillis(BackendServer.str(sku, "googleSkuId"));
    }

    /** The SKUs carry no period: the product id's wording gives it (annual or yearly, weekly, else monthly). */
    private static long periodMillis(String googleSkuId) {
        String id = googleSkuId.toLowerCase();
        if (id.contains("annual") || id.contains("year")) {
            return TimeUnit.DAYS.toMillis(365);
        }
        if (id.contains("week")) {
            return TimeUnit.DAYS.toMillis(7);
        }
        return TimeUnit.DAYS.toMillis(30);
    }

    /** The ids as the billing library reads them: "productIds", else the single "productId". */
    private static List<String> productIds(JsonObject purchase) {
        List<String> ids = new ArrayList<>();
        if (purchase.has("productIds") && purchase.get("productIds").isJsonArray()) {
            for (JsonElement id : purchase.getAsJsonArray("productIds")) {
                ids.add(id.getAsString());
            }
        } else if (purchase.has("productId")) {
            ids.add(purchase.get("productId").getAsString());
        }
        return ids;
    }

    private JsonObject findSku(String googleSkuId) {
        for (Map.Entry<String, JsonElement> group : server.data.getAsJsonObject("skuMap").entrySet()) {
            for (JsonElement sku : group.getValue().getAsJsonArray()) {
                if (googleSkuId.equals(BackendServer.str(sku.getAsJsonObject(), "googleSkuId"))) {
                    return sku.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
