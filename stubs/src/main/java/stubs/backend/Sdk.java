/*
 * Stand-in for the backend's sdk endpoints: the init config (HttpUtils.baseUrl) and the game's
 * pay channels (baseUrl + "/sumChannel"), from games.json. See Backend and README.md.
 */
package stubs.backend;

import org.json.JSONObject;

class Sdk {
    static final String INIT = "/sdk/init";
    private final JSONObject games = Backend.data("games.json");

    Sdk(Backend backend) {
        backend.on(INIT, this::init);
        backend.on(INIT + "/sumChannel", this::channels);
    }

    private JSONObject init(JSONObject body) throws Exception {
        JSONObject game = games.optJSONObject(body.optString("gameId"));
        if (!Backend.signed(body)) return Backend.reply(1001, null, "signature mismatch");
        if (game == null) return Backend.reply(1002, null, "unknown game " + body.optString("gameId"));
        if (!game.getString("appKey").equals(body.optString("appKey"))) return Backend.reply(1003, null, "wrong app key");
        return Backend.reply(0, game.getJSONObject("config"), "success");
    }

    private JSONObject channels(JSONObject body) throws Exception {
        JSONObject game = games.optJSONObject(body.optString("gameId"));
        if (!Backend.signed(body)) return Backend.reply(1001, null, "signature mismatch");
        if (game == null) return Backend.reply(1002, null, "unknown game " + body.optString("gameId"));
        return Backend.reply(0, game.getJSONArray("channels"), "success");
    }
}
