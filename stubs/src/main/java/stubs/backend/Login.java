/*
 * Stand-in for the backend's login (HttpUtils.loginUrl) and password reset mail
 * (HttpUtils.resetPasswordUrl). Mail accounts come from accounts.json with their encoded password
 * (upper-case hex MD5); a guest, and a login that names no type, is a new user each time; a
 * Facebook (3) or Google (4) id needs its token. A user's id is made once and remembered, with a
 * new token at each login. See Backend and README.md.
 */
package stubs.backend;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class Login {
    private final JSONObject accounts = Backend.data("accounts.json");
    private final Map<String, JSONObject> users = new HashMap<>();

    Login(Backend backend) {
        backend.on("/user/login", this::login);
        backend.on("/user/resetPassword", this::reset);
    }

    private JSONObject login(JSONObject body) throws Exception {
        int type = body.optInt("loginType", 1);
        String mail = body.optString("mail");
        String id = body.optString("accessId");
        switch (type) {
            case 1:
                return Backend.reply(0, user("guest:" + UUID.randomUUID(), "guest"), "success");
            case 2:
                JSONObject account = accounts.optJSONObject(mail);
                if (account == null) return Backend.reply(3001, null, "no such account: " + mail);
                if (!account.getString("password").equals(body.optString("password"))) {
                    return Backend.reply(3002, null, "wrong password");
                }
                return Backend.reply(0, user("mail:" + mail, mail), "success");
            case 3:
            case 4:
                if (id.isEmpty() || body.optString("accessToken").isEmpty()) {
                    return Backend.reply(3003, null, "no third-party id or token");
                }
                return Backend.reply(0, user(type + ":" + id, id), "success");
            default:
                return Backend.reply(3004, null, "unknown login type " + type);
        }
    }

    /** The user under this key, made at its first login; it keeps the token made at each login. */
    private synchronized JSONObject user(String key, String name) throws Exception {
        JSONObject user = users.get(key);
        if (user == null) {
            user = new JSONObject().put("uid", String.format("U%06d", users.size() + 1)).put("userName", name);
            users.put(key, user);
        }
        return new JSONObject(user.put("token", UUID.randomUUID().toString()).toString());
    }

    private JSONObject reset(JSONObject body) throws Exception {
        String mail = body.optString("mail");
        if (!accounts.has(mail)) return Backend.reply(3001, null, "no such account: " + mail);
        return Backend.reply(0, mail, "reset mail sent");
    }
}
