/*
 * Stand-in for the backend's orders: creation (HttpUtils.payConfigUrl and the channels' names for
 * it) numbers and remembers each order of a product the catalogue sells; the check
 * (HttpUtils.verifyUrl) finishes a created order once, a GASH one only once paid (Gash). Other
 * endpoints look orders up with get(). See Backend and README.md.
 */
package stubs.backend;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Orders {
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final AtomicInteger next = new AtomicInteger(1);
    private final Products products;

    Orders(Backend backend, Products products) {
        this.products = products;
        backend.on("/pay/createOrder", this::create);
        backend.on("/pay/checkOrder", this::check);
    }

    /** The order with its body's fields and a state, "created" or "finished"; null if unknown. */
    public JSONObject get(String orderId) {
        return orders.get(orderId);
    }

    private JSONObject create(JSONObject body) throws Exception {
        if (!Backend.signed(body)) return Backend.reply(1001, null, "signature mismatch");
        String product = body.optString("uluProductId");
        if (products.find(body.optString("gameId"), product, body.opt("channelId"), null) == null) {
            return Backend.reply(2001, null, "no such product: " + product);
        }
        String orderId = "UO" + body.optString("gameId") + String.format("%06d", next.getAndIncrement());
        orders.put(orderId, new JSONObject(body.toString()).put("orderId", orderId).put("state", "created"));
        return Backend.reply(0, orderId, "success");
    }

    private JSONObject check(JSONObject body) throws Exception {
        if (!Backend.signed(body)) return Backend.reply(1001, null, "signature mismatch");
        JSONObject order = get(body.optString("orderId"));
        if (order == null) return Backend.reply(2002, null, "no such order: " + body.optString("orderId"));
        if (Gash.unpaid(order)) return Backend.reply(3001, null, "order not paid");
        synchronized (order) {
            if (!order.getString("state").equals("created")) return Backend.reply(2003, null, "order already finished");
            order.put("state", "finished");
        }
        return Backend.reply(0, order.getString("orderId"), "success");
    }
}
