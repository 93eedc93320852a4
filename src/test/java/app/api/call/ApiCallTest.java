/*
 * Runs ApiCall requests against the LoungeApi server started before each test and stopped after
 * it, and checks what arrives and in what order. A Lounges object runs each call and records its
 * callback events as strings such as "pre", "success", "post:true" and
 * "error:status:code:message", together with the thread and the error object seen. The tests cover
 * the entity each service returns, how the api mode moves hosts and page addresses, which events
 * failures produce (replies handed straight to handleResponse, a stopped server and an offline
 * device), and on which thread callbacks run.
 */
package app.api.call;

import android.content.Context;
import android.net.ConnectivityManager;

import app.api.call.error.NetworkError;
import app.api.call.error.ServerError;

import com.google.gson.JsonArray;
import com.navercorp.nng.android.sdk.NNGConfig;
import com.navercorp.nng.android.sdk.R;
import com.navercorp.nng.android.sdk.api.entity.banner.*;
import com.navercorp.nng.android.sdk.api.entity.community.*;
import com.navercorp.nng.android.sdk.api.entity.photo.PhotoUploadResponse;
import com.navercorp.nng.android.sdk.api.entity.statics.JackpotBody;
import com.navercorp.nng.android.sdk.api.service.JackpotService;
import com.navercorp.nng.android.sdk.api.service.cafe.CafeBannerService;
import com.navercorp.nng.android.sdk.api.service.moot.*;
import com.navercorp.nng.android.sdk.api.service.nng.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.*;
import retrofit2.Response;
import stubs.lounge.LoungeApi;
import support.Lounges;
import support.Wait;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static support.Lounges.service;

@RunWith(RobolectricTestRunner.class)
public class ApiCallTest {
    private LoungeApi api;
    private final Lounges calls = new Lounges();

    @Before
    public void setUp() throws Exception {
        api = Lounges.start();
    }

    @After
    public void tearDown() {
        // The failure test stops the server itself and sets api to null, so this check keeps
        // tearDown from stopping it a second time.
        if (api != null) api.stop();
    }

    /**
     * Uses a fresh Lounges on each call, so the events of helper calls stay out of the shared
     * calls list.
     */
    private static <T> T get(ApiCall<T> call) {
        return new Lounges().run(call);
    }

    private static BannerType firstType(BannerResponse banners) {
        return banners.getBannerGroups().get(0).getBannerType();
    }

    private static List<String> titles(FeedContainer page) {
        return page.getFeedListResponse().getNow().stream().map(Feed::getTitle).collect(toList());
    }

    @Test
    public void bannersArriveFilledOnTheMainLooper() {
        BannerResponse banners = calls.run(service(NNGBannerService.class).getBanners("dragon"));
        // One successful call gives exactly these three events, in this order.
        assertEquals(asList("pre", "success", "post:true"), calls);
        assertTrue(calls.onMain);
        assertEquals("landscape", banners.getLayoutType().getJackpotStr());
        // the server's VIDEO is no BannerType: it reads as the @Default one
        assertEquals(asList(BannerType.PAGER, BannerType.UNKNOWN, BannerType.LIST),
                banners.getBannerGroups().stream().map(BannerGroup::getBannerType).collect(toList()));
        // The second item of the first group; its image URL passes through unchanged.
        assertEquals("https://images.example/banner/dragon-raid.png",
                banners.getBannerGroups().get(0).getBannerItems().get(1).getImageUrl());
        // lastHost is the host the server saw on its latest request; in the default mode banners
        // go to gateway.example.
        assertEquals("gateway.example", api.lastHost);
    }

    @Test
    public void everyServiceReturnsItsEntity() throws Exception {
        assertEquals(BannerType.LEFT_IMAGE, firstType(get(service(NNGBannerService.class).getSorryBanners("dragon"))));

        NNGCommunityService community = service(NNGCommunityService.class);
        // The service returns a boxed Boolean, so it is compared with true rather than passed to
        // assertTrue.
        assertEquals(true, get(community.getWritableCategory("dragon")));
        Lounges write = new Lounges();
        write.run(community.writeFeed("dragon", new FeedDetail("첫 글", "본문")));
        assertEquals(asList("pre", "success", "post:true"), write);
        // The article written just before heads this listing, ahead of the three that were already
        // there.
        assertEquals(asList("첫 글", " 1", " 2", " 3"), titles(get(community.getArticles(2, "dragon", 0))));
        FeedContainer notices = get(community.getArticles(1, "dragon", 1));
        assertEquals("Notices", notices.getFeedLabel().getLabelName());
        // With last argument 1 the Notices listing gives only Notices 11 and 12, and with 2 a page
        // whose count is 0.
        assertEquals(asList("Notices 11", "Notices 12"), titles(notices));
        assertEquals(0, get(community.getArticles(1, "dragon", 2)).getFeedListResponse().getCount());

        // The user set on the server is the id getUserId reports.
        api.user = "user-7";
        assertEquals("user-7", get(service(NNGProfileService.class).getUserId()));

        NNGPhotoInfraService photos = service(NNGPhotoInfraService.class);
        assertFalse(get(photos.uploadToken()).getSessionKey().isEmpty());
        RequestBody png = RequestBody.create(MediaType.get("image/png"), new byte[3]);
        // A 3-byte PNG uploaded as part "file" comes back with its name, a size of 3 and a URL
        // built from that name.
        PhotoUploadResponse photo = get(photos.uploadFile(MultipartBody.Part.createFormData("file", "a.png", png))).get(0);
        assertEquals(asList("a.png", 3L, "https://images.example/photo/1/a.png"),
                asList(photo.getFileName(), photo.getFileSize(), photo.getUrl()));

        assertEquals(BannerType.ROUND_LIST, firstType(get(service(MootBannerService.class).getBanners(7, "c7"))));
        JsonArray batch = new JsonArray();
        batch.add("/plugHomes/7/banners?communityNo=c7");
        // BatchService is run with execute(), synchronously; the one path in the array gives a
        // body of size one.
        assertEquals(1, service(BatchService.class).getBanners(batch).execute().body().size());
        assertEquals(BannerType.LIST, firstType(get(service(CafeBannerService.class).getBanners("puuid-1", "cafe-31"))));

        JackpotService jackpot = service(JackpotService.class);
        // The empty mode segment is what JackpotLogSendTask sends in REAL mode; two events give a
        // count of 2, and the form variant with one URL-encoded event gives 1.
        assertEquals(2, get(jackpot.sendLog("", new JackpotBody("game", asList(Map.of("e", "a"), Map.of("e", "b"))))).getCount());
        assertEquals(1, get(jackpot.sendLog("", "game", URLEncoder.encode("[{\"e\":\"c\"}]", UTF_8))).getCount());
    }

    @Test
    public void theApiModeMovesTheNextCallAndThePageAddress() {
        NNGBannerService banners = service(NNGBannerService.class);
        // The service was created before this change, yet its next call reaches the staging host,
        // so the host is resolved per call.
        NNGConfig.INSTANCE.setApiMode(NNGConfig.ApiMode.STAGE);
        get(banners.getBanners("dragon"));
        assertEquals("gateway-staging.example", api.lastHost);

        WebViewCall page = service(NNGCommunityWebService.class).getArticleUrl("dragon", 5);
        assertEquals("https://portal-rc.example/inapp_lounge/dragon/now/5", page.getUrl());
        // The page carries NngProtocol's headers, built from the NNG lounge's client keys.
        assertEquals(Map.of("X-Naver-Client-Id", "lounge-client", "X-Naver-Client-Secret", "lounge-secret"), page.getHeaderMap());
    }

    @Test
    public void failuresReachTheErrorCallbackBeforePostExecute() {
        // The server answers "nowhere" with status 404, error code 1001 and a message, and these
        // reach the error callback as they are.
        calls.run(service(NNGBannerService.class).getBanners("nowhere"));
        assertEquals(asList("pre", "error:404:1001:no such lounge: nowhere", "post:false"), calls);
        assertTrue(calls.error instanceof ServerError);

        // An HTTP status line has three digits, so the other codes are handed to the call itself.
        String text = RuntimeEnvironment.getApplication().getString(R.string.api_error_default_message);
        // The numbers run status:code:message; without a usable error body the code is 0 and the
        // text is the default string resource.
        assertEquals(asList("error:500:0:" + text, "post:false"), respond(Response.error(500, body(""))));
        // Even with an errorCode and errorMessage in the body, status 501 gives code 0 and the
        // default text.
        assertEquals(asList("error:501:0:" + text, "post:false"), respond(Response.error(501, body("{\"errorCode\":9,\"errorMessage\":\"x\"}"))));
        assertEquals(asList("error:400:0:" + text, "post:false"), respond(Response.error(400, body("{\"errorCode\":9}"))));
        okhttp3.Response raw = new okhttp3.Response.Builder().code(2001).message("").protocol(okhttp3.Protocol.HTTP_1_1)
                .request(new Request.Builder().url("https://gateway.example/").build()).build();
        // Status 2001 produces no error event at all, only post:false.
        assertEquals(asList("post:false"), respond(Response.error(body(""), raw)));
        // A success without a body is still reported as an error, with status 200.
        assertEquals(asList("error:200:0:" + text, "post:false"), respond(Response.success(null)));

        api.stop();
        api = null;
        Lounges dropped = new Lounges();
        dropped.run(service(NNGBannerService.class).getBanners("dragon"));
        assertTrue(dropped.error instanceof NetworkError);
        // Index 1 is used because index 0 holds "pre"; a stopped server gives status 0 and a
        // message that starts with the request.
        assertTrue(dropped.get(1), dropped.get(1).startsWith("error:0:0:Api exception message={Request{method=GET, url=https://gateway.example/"));

        Context app = RuntimeEnvironment.getApplication();
        // With no active network the call fails before it is sent.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Lounges offline = new Lounges();
        service(NNGBannerService.class).getBanners("dragon").enqueue(offline.callback(), offline.errors());
        // Offline, post:false comes before the error and no "pre" is recorded.
        assertEquals(asList("post:false", "error:0:0:Network not disconnected"), offline);
        assertTrue(offline.error instanceof NetworkError);
    }

    private static ResponseBody body(String json) {
        return ResponseBody.create(MediaType.get("application/json"), json);
    }

    /**
     * Builds a real call but passes the response straight to handleResponse through a
     * CallbackDispatcher, so no request is made and no "pre" event appears.
     */
    private static List<String> respond(Response<BannerResponse> response) {
        Lounges events = new Lounges();
        ApiCall<BannerResponse> call = service(NNGBannerService.class).getBanners("dragon");
        call.handleResponse(response, new ApiCallback.CallbackDispatcher<>(events.callback(), events.errors()));
        return events;
    }

    @Test
    public void otherCallbacksRunOnTheDeliveringThread() {
        // With the plain callback nothing is moved to the main looper, so the events arrive on the
        // thread that delivers the reply.
        service(NNGBannerService.class).getBanners("dragon").enqueue(calls.plain(), calls.errors());
        // Polls until all three events are in, since delivery is off the main thread.
        Wait.until(() -> calls.size() == 3);
        assertEquals(asList("pre", "success", "post:true"), calls);
        assertFalse(calls.onMain);
    }
}
