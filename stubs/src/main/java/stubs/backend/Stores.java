/*
 * Stand-in for the backend's checks of store purchases (HttpUtils.GOOGLE_PAY_URL, ONESTORE_PAY_URL,
 * SAMSUNG_PAY_URL): a purchase is accepted once for a remembered order of the product the store
 * sold (and the order the purchase names, where it names one), which finishes the order. See
 * Backend and README.md.
 */
package stubs.backend;

import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class Stores {
    private final JSONObject catalogue = Backend.data("products.json");
    private final Set<String> used = ConcurrentHashMap.newKeySet();
    private final Backend backend;

    Stores(Backend backend) {
        this.backend = backend;
        backend.on("/pay/google/verify", body -> verify(body, "productId", "purchaseToken", null));
        backend.on("/pay/onestore/verify", body -> verify(body, "productId", "purchaseToken", "developerPayload"));
        backend.on("/pay/samsung/verify", body -> verify(body, "itemId", "purchaseId", "passThroughParam"));
    }

    /**
     * purchaseData: the store's purchase, naming the product, the purchase and (but on Google) the
     * order it was made for by those keys.
     */
    private JSONObject verify(JSONObject body, String productKey, String purchaseKey, String orderKey) throws Exception {
        if (!Backend.signed(body)) return Backend.reply(1001, null, "signature mismatch");
        JSONObject order = backend.orders.get(body.optString("orderId"));
        if (order == null) return Backend.reply(2002, null, "no such order: " + body.optString("orderId"));
        JSONObject purchase = new JSONObject(body.optString("purchaseData", "{}"));
        String product = catalogue.getJSONObject(order.getString("gameId"))
                .getJSONObject(order.getString("uluProductId")).getString("storeProductId");
        if (!product.equals(purchase.optString(productKey))) {
            return Backend.reply(2004, null, "purchase is not of the order's product");
        }
        if (orderKey != null && !purchase.optString(orderKey).equals(body.optString("orderId"))) {
            return Backend.reply(2004, null, "purchase was made for another order");
        }
        synchronized (order) {
            if (!order.getString("state").equals("created")) return Backend.reply(2003, null, "order already finished");
            if (!used.add(purchase.optString(purchaseKey))) return Backend.reply(2005, null, "purchase already used");
            order.put("state", "finished");
        }
        return Backend.reply(0, order.getString("orderId"), "success");
    }
}
