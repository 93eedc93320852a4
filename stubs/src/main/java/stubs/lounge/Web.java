/*
 * Stand-in for what the lounge's web view and image loader fetch: banner images (a PNG of one
 * colour, taken from the image's name) and the article pages of the web host, which answer only
 * the clients the NNG servers know. See LoungeApi and README.md.
 */
package stubs.lounge;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

class Web {
    Web(LoungeApi api) {
        api.on("GET", "/banner/([^/]+)\\.png", request -> {
            BufferedImage image = new BufferedImage(360, 120, BufferedImage.TYPE_INT_RGB);
            int colour = request.path(1).hashCode() & 0xFFFFFF;
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, colour);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new LoungeApi.Reply(200, "image/png", png.toByteArray());
        });
        api.on("GET", "/inapp_lounge/([^/]+)/now/(\\d+)", request -> {
            api.client(request);
            JSONObject menu = api.lounge(request.path(1)).getJSONObject("menus").optJSONObject(String.valueOf(Long.parseLong(request.path(2)) / 1000));
            if (menu == null) throw new LoungeApi.Failure(404, 1011, "no such article: " + request.path(2));
            String title = menu.getString("label") + " " + Long.parseLong(request.path(2)) % 1000;
            String page = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
            return new LoungeApi.Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }
}
