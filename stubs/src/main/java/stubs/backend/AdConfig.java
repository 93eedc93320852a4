/*
 * Stand-in for the backend's ad-config endpoint (getAdvertConfig, sandbox and production paths):
 * a game's ad status and ad ids come from ads.json. See Backend and README.md.
 */
package stubs.backend;

import org.json.JSONObject;

class AdConfig {
    private final JSONObject games = Backend.data("ads.json");

    AdConfig(Backend backend) {
        backend.on("/api/member/config/getAdvertConfig", this::config);
        backend.on("/v2/api/member/config/getAdvertConfig", this::config);
    }

    private JSONObject config(JSONObject body) throws Exception {
        if (!Backend.signed(body)) return Backend.reply(1001, null, "signature mismatch");
        JSONObject game = games.optJSONObject(body.optString("gameId"));
        if (game == null) return Backend.reply(1002, null, "unknown game " + body.optString("gameId"));
        return Backend.reply(0, game, "success");
    }
}
