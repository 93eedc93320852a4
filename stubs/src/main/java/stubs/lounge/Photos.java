/*
 * Stand-in for the lounge API's photo paths: upload tokens, and uploads that answer each file
 * part with its name, size and address. See LoungeApi and README.md.
 */
package stubs.lounge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Photos {
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private int uploads;

    Photos(LoungeApi api) {
        String photo = "/nng_main_sdk/nng_naver_sdk/nng_main/v1/remote/photo/";
        api.on("GET", photo + "uploadToken", request -> {
            return new JSONObject().put("sessionKey", UUID.randomUUID().toString());
        });
        api.on("POST", photo + "upload", request -> {
            String type = String.valueOf(request.header("Content-Type"));
            if (!type.startsWith("multipart/")) throw new LoungeApi.Failure(400, 1009, "not multipart");
            String boundary = "--" + type.replaceFirst(".*boundary=", "");
            JSONArray files = new JSONArray();
            for (String part : request.body.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = FILE_NAME.matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) continue;
                int upload;
                synchronized (this) {
                    upload = ++uploads;
                }
                files.put(new JSONObject().put("fileName", name.group(1))
                        .put("fileSize", part.length() - split - 6)
                        .put("url", "https://images.example/photo/" + upload + "/" + name.group(1)));
            }
            return files;
        });
    }
}
