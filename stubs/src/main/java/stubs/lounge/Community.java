/*
 * Stand-in for the lounge API's community and profile paths: article pages of ten per quick
 * menu, writing into the lounge's writable menu, the feed ids of written articles, and the
 * signed-in user. See LoungeApi and README.md.
 */
package stubs.lounge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Community {
    static final int PAGE = 10;
    /** Articles written, per lounge, newest first; a written article's temp id is its number. */
    private final Map<String, List<JSONObject>> written = new HashMap<>();
    private long nextFeedId = 900001;

    Community(LoungeApi api) {
        String nng = "/nng_main_sdk/nng_naver_sdk/nng_main/v1/";
        api.on("GET", nng + "community/lounge/([^/]+)/now", request -> {
            return api.lounge(request.path(1)).has("writableMenu");
        });
        api.on("POST", nng + "community/lounge/([^/]+)", request -> {
            if (!api.lounge(request.path(1)).has("writableMenu")) throw new LoungeApi.Failure(403, 1004, "not writable");
            JSONObject detail = new JSONObject(request.text());
            if (detail.optString("title").isEmpty()) throw new LoungeApi.Failure(400, 1005, "no title");
            synchronized (this) {
                written.computeIfAbsent(request.path(1), id -> new ArrayList<>())
                        .add(0, new JSONObject().put("feedId", nextFeedId++).put("title", detail.getString("title")));
            }
            return new LoungeApi.Reply(200, null);
        });
        api.on("GET", "/nng_main_sdk/nng_main_sdk/nng_main/v1/community/lounge/([^/]+)/tempFeed/(\\d+)/feedId", request -> {
            api.lounge(request.path(1));
            List<JSONObject> feeds = written(request.path(1));
            int temp = Integer.parseInt(request.path(2));
            if (temp < 1 || temp > feeds.size()) throw new LoungeApi.Failure(404, 1006, "no such temp feed: " + temp);
            return new JSONObject().put("feedId", feeds.get(feeds.size() - temp).getLong("feedId"));
        });
        api.on("GET", "/nng_main_sdk/nng_main_sdk/sdk/quickMenu/(\\d+)/now", request -> {
            String id = request.query("loungeId");
            JSONObject place = api.lounge(id);
            JSONObject menu = place.getJSONObject("menus").optJSONObject(request.path(1));
            if (menu == null) throw new LoungeApi.Failure(404, 1007, "no such quick menu: " + request.path(1));
            List<JSONObject> articles = new ArrayList<>();
            if (request.path(1).equals(place.optString("writableMenu"))) articles.addAll(written(id));
            for (int i = 1; i <= menu.getInt("articles"); i++) {
                articles.add(new JSONObject().put("feedId", Integer.parseInt(request.path(1)) * 1000 + i)
                        .put("title", menu.getString("label") + " " + i));
            }
            int offset = Integer.parseInt(request.query("offset"));
            JSONArray now = new JSONArray();
            for (int i = offset * PAGE; i < Math.min(articles.size(), (offset + 1) * PAGE); i++) now.put(articles.get(i));
            JSONObject page = new JSONObject()
                    .put("feedLabel", new JSONObject().put("labelName", menu.getString("label")))
                    .put("feedListResponse", new JSONObject().put("now", now).put("count", now.length()));
            return new LoungeApi.Reply(200, new JSONObject().put("data", page)
                    .put("paging", new JSONObject().put("offset", offset).put("limit", PAGE)));
        });
        api.on("GET", nng + "profile/getMyUserId", request -> {
            if (api.user == null) throw new LoungeApi.Failure(401, 1008, "not signed in");
            return api.user;
        });
    }

    private synchronized List<JSONObject> written(String id) {
        return new ArrayList<>(written.getOrDefault(id, new ArrayList<>()));
    }
}
