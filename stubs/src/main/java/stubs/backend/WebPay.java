/*
 * Stand-in for the backend's web pay endpoints: the pay page of a remembered order
 * (HttpUtils.THIRD_PAY_URL and its names), Coda's transaction id (SUBMIT_PAYMENT_URL), the pay
 * page itself, a plain page that takes its order as paid once visited, and Unipin's pay result
 * (PAY_RESULT_URL). A country the catalogue has no price for gets 40307. See Backend and README.md.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

class WebPay {
    static final String PAGE = "/web/pay";
    private final Backend backend;
    private final JSONObject catalogue = Backend.data("products.json");
    private final AtomicInteger next = new AtomicInteger(1);

    WebPay(Backend backend) {
        this.backend = backend;
        backend.on("/pay/payPage", body -> payPage(body, false));
        backend.on("/pay/coda/submit", body -> payPage(body, true));
        backend.on("/pay/payResult", this::result);
        backend.page(PAGE, this::show);
    }

    /** The page address, or for Coda a transaction id, of the order asked for. */
    private JSONObject payPage(JSONObject body, boolean coda) throws Exception {
        if (!Backend.signed(body)) return Backend.reply(1001, null, "signature mismatch");
        JSONObject order = backend.orders.get(body.optString("orderId"));
        if (order == null) return Backend.reply(2002, null, "no such order: " + body.optString("orderId"));
        String country = body.optString("countryCode");
        JSONObject prices = catalogue.getJSONObject(order.optString("gameId"))
                .getJSONObject(order.getString("uluProductId")).getJSONObject("prices");
        if (!country.isEmpty() && !prices.has(country)) return Backend.reply(40307, null, "not available in " + country);
        if (coda) {
            if (!order.has("txnId")) order.put("txnId", "TX" + String.format("%08d", next.getAndIncrement()));
            return Backend.reply(0, order.getString("txnId"), "success");
        }
        return Backend.reply(0, backend.url() + PAGE + "?orderId=" + order.getString("orderId"), "success");
    }

    private JSONObject result(JSONObject body) throws Exception {
        if (!Backend.signed(body)) return Backend.reply(1001, null, "signature mismatch");
        JSONObject order = backend.orders.get(body.optString("orderId"));
        if (order == null) return Backend.reply(2002, null, "no such order: " + body.optString("orderId"));
        if (!order.optBoolean("paid")) return Backend.reply(2004, null, "order not paid");
        return Backend.reply(0, order.getString("orderId"), "success");
    }

    /** GET PAGE?orderId=...: the order's page; the visit pays it. */
    private void show(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        JSONObject order = query == null ? null : backend.orders.get(query.replaceFirst("^orderId=", ""));
        String text = "No such order";
        if (order != null) {
            try {
                order.put("paid", true);
                text = "Order " + order.getString("orderId") + ": " + order.getString("uluProductId") + ", "
                        + order.optString("payAmount") + " " + order.optString("payCurrency") + ". Paid.";
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        byte[] html = ("<html><body><h1>Pay</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(order == null ? 404 : 200, html.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(html);
        }
    }
}
