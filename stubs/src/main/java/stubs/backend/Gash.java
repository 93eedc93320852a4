/*
 * Stand-in for the backend's GASH side: the GASH token of a remembered GASH order (channel 8,
 * HttpUtils.gashTokenUrl), and GASH's word on whether such an order was paid, which the order
 * check asks before it finishes one. See Backend and README.md.
 */
package stubs.backend;

import com.gashpoint.gpclientsdk.SdkActivity;

import org.json.JSONObject;

import java.util.UUID;

class Gash {
    private final Backend backend;

    Gash(Backend backend) {
        this.backend = backend;
        backend.on("/pay/gash/token", this::token);
    }

    /** The body carries gameId, timestamp, orderId and ip; the token is remembered on the order. */
    private JSONObject token(JSONObject body) throws Exception {
        if (!Backend.signed(body)) return Backend.reply(1001, null, "signature mismatch");
        JSONObject order = backend.orders.get(body.optString("orderId"));
        if (order == null || !isGash(order)) return Backend.reply(2002, null, "no such order: " + body.optString("orderId"));
        String token = "GT" + UUID.randomUUID().toString().replace("-", "");
        synchronized (order) {
            if (!order.getString("state").equals("created")) return Backend.reply(2003, null, "order already finished");
            order.put("gashToken", token);
        }
        return Backend.reply(0, token, "success");
    }

    /** A GASH order that has no token or that GASH has not been paid for (SdkActivity.PAID). */
    static boolean unpaid(JSONObject order) {
        return isGash(order) && (!order.has("gashToken") || !SdkActivity.PAID.contains(order.optString("orderId")));
    }

    private static boolean isGash(JSONObject order) {
        return order.optString("channelId").equals("8");
    }
}
