/*
 * Stand-in for the lounge API's banner paths (NNG, MOOT and cafe banners, the MOOT batch): each
 * lounge's banners from lounges.json. See LoungeApi and README.md.
 */
package stubs.lounge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

class Banners {
    Banners(LoungeApi api) {
        api.on("GET", "/nng_main_sdk/nng_main_sdk/sdk/v1/banners", request -> {
            return api.lounge(request.query("loungeId")).get("banners");
        });
        api.on("GET", "/nng_main_sdk/nng_main_sdk/sdk/v1/downtime", request -> {
            return api.lounge(request.query("loungeId")).get("sorry");
        });
        api.on("GET", "/plugHomes/(\\d+)/banners", request -> {
            JSONObject moot = api.lounge(request.path(1));
            if (!request.query("communityNo").equals(moot.optString("community"))) {
                throw new LoungeApi.Failure(404, 1003, "no such community: " + request.query("communityNo"));
            }
            return moot.get("banners");
        });
        api.on("GET", "/glink/glink_open/v2/banners", request -> {
            request.query("puuid");
            return api.lounge(request.query("cafeId")).get("banners");
        });
        // A batch is a list of GET paths (with their queries); the reply lists their replies.
        api.on("POST", "/batch", request -> {
            JSONArray paths = new JSONArray(request.text());
            JSONArray replies = new JSONArray();
            for (int i = 0; i < paths.length(); i++) {
                String[] path = paths.getString(i).split("\\?", 2);
                LoungeApi.Request one = new LoungeApi.Request("GET", request.host, path.length > 1 ? path[1] : null, "");
                replies.put(new JSONObject(new String(api.answer(one, path[0]).bytes, StandardCharsets.UTF_8)));
            }
            return new LoungeApi.Reply(200, replies);
        });
    }
}
