/*
 * Configures the api's application, lounge repository and api mode, and records the callbacks of
 * api calls as strings in the list itself. run enqueues a call with recording callbacks, waits for
 * a post entry and returns the stored success result. Error callbacks keep the exception apart and
 * record coded errors as entries. Each recorded entry also updates whether every callback so far
 * ran on the main looper.
 */
package support;

import android.os.Looper;

import app.api.AppContext;
import app.api.call.*;
import app.api.call.config.ApiClientConfig;
import app.api.call.error.ApiErrorCallback;
import app.api.lounge.*;

import com.navercorp.nng.android.sdk.NNGConfig;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

import stubs.lounge.LoungeApi;

import static app.api.lounge.model.LoungeType.*;

/** Sets the lounge up as a game does; writes down what a call reports ("pre", "success", "post:..", "error:code:subCode:message"). */
public class Lounges extends ArrayList<String> {
    /**
     * Last response seen by onSuccess; run returns it as it stands.
     */
    public Object result;
    public Exception error;
    public boolean onMain = true; // every callback so far ran on the main looper

    public static void setUp() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        // NNG is the default lounge and has network keys, and MOOT has an identity.
        AppContext.INSTANCE.setLoungeRepository(new LoungeRepository(NNG,
                Map.of(NNG, new Lounge("dragon"), MOOT, new Lounge("7")),
                Map.of(MOOT, new Identity("moot-key", "moot-secret")),
                Map.of(NNG, new NetworkSecretKeys("lounge-client", "lounge-secret")),
                "forum.api.lounge.example"));
        // REAL api mode for the calls made by the tests that use this setup.
        NNGConfig.INSTANCE.setApiMode(NNGConfig.ApiMode.REAL);
    }

    public static LoungeApi start() throws Exception {
        setUp();
        // Configures first, then starts the backend.
        return LoungeApi.start();
    }

    public static <T> T service(Class<T> type) {
        // Services come from the shared ApiClient with the default config.
        return ApiClient.Companion.getInstance().createService(type, ApiClientConfig.DEFAULT);
    }

    /** Enqueues the call and waits for its onPostExecute; returns the result, if any. */
    @SuppressWarnings("unchecked")
    public <T> T run(ApiCall<T> call) {
        call.enqueue(callback(), errors());
        // Matches any post entry in the list, so a list that already holds one from an earlier run
        // returns at once.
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

    /** The same notes from a callback that is no BaseCallback. */
    public <T> ApiCallback<T> plain() {
        BaseCallback<T> notes = callback();
        return new ApiCallback<T>() {
            public void onPreExecute() { notes.onPreExecute(); }
            // Forwards each call to a BaseCallback, so both kinds of callback record the same
            // entries.
            public void onComplete(T result) { notes.onComplete(result); }
            public void onPostExecute(boolean success) { notes.onPostExecute(success); }
        };
    }

    public ApiErrorCallback errors() {
        return new ApiErrorCallback() {
            // Keeps the exception, then still runs the inherited handling.
            public void onError(Exception e) { error = e; super.onError(e); }
            public void onError(int code, int subCode, String message) { note("error:" + code + ":" + subCode + ":" + message); }
        };
    }

    private void note(String event) {
        // Once any callback runs off the main looper, onMain stays false.
        onMain &= Looper.myLooper() == Looper.getMainLooper();
        add(event);
    }
}
