/*
 * Stand-in for the backend's product list (HttpUtils.productUrl and the channels' names for it):
 * the products of products.json asked by id, sold on the channel asked (any, when none is named)
 * at the price of the country asked (US when none is named). See Backend and README.md.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

class Products {
    private final JSONObject catalogue = Backend.data("products.json");

    Products(Backend backend) {
        backend.on("/pay/products", this::list);
    }

    /**
     * The product on that channel at that country's price (with no price for a null country), or
     * null when it is not sold there.
     */
    JSONObject find(String gameId, String id, Object channel, String country) throws Exception {
        JSONObject games = catalogue.optJSONObject(gameId);
        JSONObject product = games == null ? null : games.optJSONObject(id);
        if (product == null) return null;
        if (channel != null && !sells(product.getJSONArray("channels"), channel.toString())) return null;
        JSONObject price = country == null ? new JSONObject()
                : product.getJSONObject("prices").optJSONObject(country.isEmpty() ? "US" : country);
        if (price == null) return null;
        return new JSONObject(price.toString())
                .put("productCode", id)
                .put("productName", product.getString("productName"))
                .put("storeProductId", product.getString("storeProductId"));
    }

    private static boolean sells(JSONArray channels, String channel) throws Exception {
        for (int i = 0; i < channels.length(); i++) {
            if (channels.getString(i).equals(channel)) return true;
        }
        return false;
    }

    private JSONObject list(JSONObject body) throws Exception {
        JSONArray ids = body.optJSONArray("uluProductIds");
        JSONArray found = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject product = find(body.optString("gameId"), ids.getJSONObject(i).optString("id"),
                    body.opt("channelId"), body.optString("countryCode"));
            if (product != null) found.put(product);
        }
        if (found.length() == 0) return Backend.reply(2001, null, "no such product: " + ids);
        return Backend.reply(0, found, "success");
    }
}
