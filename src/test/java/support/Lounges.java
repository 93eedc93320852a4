package support;

import android.os.Looper;

import app.api.AppContext;
import app.api.call.ApiCall;
import app.api.call.ApiClient;
import app.api.call.BaseCallback;
import app.api.call.config.ApiClientConfig;
import app.api.call.error.ApiErrorCallback;
import app.api.lounge.Identity;
import app.api.lounge.Lounge;
import app.api.lounge.LoungeRepository;
import app.api.lounge.NetworkSecretKeys;
import app.api.lounge.model.LoungeType;

import com.navercorp.nng.android.sdk.NNGConfig;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

import stubs.lounge.LoungeApi;

/**
 * The lounge set up as a game sets it up (its lounges and keys, the REAL servers), and what a
 * call reports, in order: "pre", "success", "post:true|false", "error:code:subCode:message".
 */
public class Lounges extends ArrayList<String> {
    public Object result;
    public Exception error;
    /** Whether every callback so far ran on the main looper. */
    public boolean onMain = true;

    public static void setUp() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setLoungeRepository(new LoungeRepository(LoungeType.NNG,
                Map.of(LoungeType.NNG, new Lounge("dragon"), LoungeType.MOOT, new Lounge("7")),
                Map.of(LoungeType.MOOT, new Identity("moot-key", "moot-secret")),
                Map.of(LoungeType.NNG, new NetworkSecretKeys("lounge-client", "lounge-secret")),
                "forum.api.lounge.example"));
        NNGConfig.INSTANCE.setApiMode(NNGConfig.ApiMode.REAL);
    }

    /** Sets the lounge up and starts the lounge API stand-in. */
    public static LoungeApi start() throws Exception {
        setUp();
        return LoungeApi.start();
    }

    public static <T> T service(Class<T> type) {
        return ApiClient.Companion.getInstance().createService(type, ApiClientConfig.DEFAULT);
    }

    /** Enqueues the call and waits for its onPostExecute; returns the result, if any. */
    @SuppressWarnings("unchecked")
    public <T> T run(ApiCall<T> call) {
        call.enqueue(callback(), errors());
        Wait.until(() -> stream().anyMatch(event -> event.startsWith("post:")));
        return (T) result;
    }

    public <T> BaseCallback<T> callback() {
        return new BaseCallback<T>() {
            public void onPreExecute() { note("pre"); }
            public void onSuccess(T response) { result = response; note("success"); }
            public void onPostExecute(boolean success) { note("post:" + success); }
        };
    }

    public ApiErrorCallback errors() {
        return new ApiErrorCallback() {
            public void onError(Exception e) { error = e; super.onError(e); }
            public void onError(int code, int subCode, String message) { note("error:" + code + ":" + subCode + ":" + message); }
        };
    }

    private void note(String event) {
        onMain &= Looper.myLooper() == Looper.getMainLooper();
        add(event);
    }
}
