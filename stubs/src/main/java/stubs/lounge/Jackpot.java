/*
 * Stand-in for the jackpot log collector: takes a client's events, as a JSON body or as the
 * client and events query values, and counts them. See LoungeApi and README.md.
 */
package stubs.lounge;

import org.json.JSONArray;
import org.json.JSONObject;

class Jackpot {
    Jackpot(LoungeApi api) {
        api.on("POST", "/jackpotlog[^/]*/v1/logs", request -> {
            JSONObject body = request.body.isEmpty() ? new JSONObject() : new JSONObject(request.text());
            String client = body.optString("client", request.query.get("client"));
            if (client == null || client.isEmpty()) throw new LoungeApi.Failure(400, 1010, "no client");
            JSONArray events = body.has("events") ? body.getJSONArray("events") : new JSONArray(request.query("events"));
            api.jackpotLogs.addAndGet(events.length());
            return new JSONObject().put("count", events.length());
        });
    }
}
