/*
 * The catalogue of the stand-in stores (Play Billing, Samsung IAP, ONE store): stores.json holds
 * each store's products by the store's product id, with the details that store gives. See README.md.
 */
package stubs;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StoreCatalogue {
    /** One store's products, by product id. */
    public static JSONObject of(String store) {
        try (InputStream in = StoreCatalogue.class.getResourceAsStream("stores.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject(store);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
