/*
 * Stand-in for the backend's gift codes (HttpUtils.giftCodeUrl): each game's codes and the gift
 * each gives, from giftcodes.json. A code redeems once; a used or unknown one gets a non-zero
 * code and a msg that says why. See Backend and README.md.
 */
package stubs.backend;

import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class GiftCodes {
    private final JSONObject games = Backend.data("giftcodes.json");
    private final Set<String> used = ConcurrentHashMap.newKeySet();

    GiftCodes(Backend backend) {
        backend.on("/sdk/giftCode", this::redeem);
    }

    private JSONObject redeem(JSONObject body) throws Exception {
        if (!Backend.signed(body)) return Backend.reply(1001, null, "signature mismatch");
        String game = body.optString("gameId");
        String code = body.optString("giftCode");
        JSONObject codes = games.optJSONObject(game);
        if (codes == null || !codes.has(code)) return Backend.reply(3001, null, "Unknown gift code " + code);
        if (!used.add(game + "/" + code)) return Backend.reply(3002, null, "Gift code " + code + " was already used");
        return Backend.reply(0, codes.getString(code), "Gift code " + code + " redeemed: " + codes.getString(code));
    }
}
