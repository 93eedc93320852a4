/*
 * Handles sign-in and sign-out for Facebook, Google and the SDK's other login types. For most
 * types it builds a JSON request body and hands it, with this instance, to a LoginTask. Facebook
 * and Google results come back through onActivityResult, which the host activity must forward
 * here: Google results go to handleGoogleResult and Facebook results go to the callback manager
 * made in the constructor. The provider's user id and token are kept in userId and accessToken and
 * copied into DeviceInfo, and the static accessors let the task and the Facebook callbacks read
 * and write this instance's state. Results go to gameListener in third-party-only mode and to
 * loginListener otherwise, so the listener must be stored in the matching field before a result
 * arrives.
 */
package com.mitetor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.mitetor.Bean.ULUUser;
import com.mitetor.ULUManager;
import com.mitetor.uluinterface.LoginActions;
import com.mitetor.uluinterface.ULUListener;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.Logger;
import com.mitetor.utils.ResUtils;
import com.mitetor.view.LoadingDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its LoginActions methods do little: onFinish does nothing and isLoginInProgress always answers
 * false.
 */
public class ThirdPartyLogin implements LoginActions {

        public Activity activity;
        /**
         * Created once and reused: facebookLogin registers a new FacebookLoginCallback on it on
         * every call, and Facebook activity results reach it only through onActivityResult.
         */
        public CallbackManager facebookCallbackManager;
        /**
         * Filled from the Facebook token or the Google account, and sent as accessId by
         * fillLoginParams.
         */
        public String userId;
        public String accessToken;
        /**
         * Receives results in third-party-only mode; deliverLoginSuccess and deliverLoginFail
         * choose it over loginListener whenever DeviceInfo.isThirdPartyOnly() is true.
         */
        public ULUListener gameListener;
        /**
         * Receives results in the normal flow; logout and reportLoginSuccess call it without a
         * null check, so it must be set first.
         */
        public ULUListener loginListener;
        /**
         * Starts at 0 and changes only through setErrorCode; the Google failure toasts take their
         * text from it.
         */
        public int errorCode;
        public JSONObject accountName;
        public String accountName2 = "";
        public String accountPassword = "";
        /**
         * Copied from login's loginIn argument, and the switch in login branches on it.
         */
        public int loginType;
        public LoadingDialog loginView;
        /**
         * Stays null when googleLoginFlag is 0 or building the client throws; googleLogin and
         * logOutGoogle need it to be non-null.
         */
        public GoogleSignInClient googleSignInClient;
        /**
         * The dialog passed to the latest login call, exposed through loadingDialogOf.
         */
        public Dialog loadingDialog;

        /**
         * The activity must be non-null, because initGoogleSignIn reads a string resource through
         * it.
         */
        public ThirdPartyLogin(LoadingDialog loginView, Activity activity) {
            this.loginView = loginView;
            this.activity = activity;
            facebookCallbackManager = CallbackManager.Factory.create();
            initGoogleSignIn();
        }

    @Override
    public void onFinish() {

    }

    @Override
    public boolean isLoginInProgress() {
        return false;
    }

        // Static accessors used by the login task and the Facebook callbacks
        public static void notifyLoginFail(ThirdPartyLogin login, String message) {
            login.deliverLoginFail(message);
        }

        public static Dialog loadingDialogOf(ThirdPartyLogin login) {
            return login.loadingDialog;
        }

        public static String accessTokenOf(ThirdPartyLogin login) {
            return login.accessToken;
        }

        public static Activity activityOf(ThirdPartyLogin login) {
            return login.activity;
        }

        public static int errorCodeOf(ThirdPartyLogin login) {
            return login.errorCode;
        }

        public static int loginTypeOf(ThirdPartyLogin login) {
            return login.loginType;
        }

        public static LoadingDialog loginViewOf(ThirdPartyLogin login) {
            return login.loginView;
        }

        public static ULUListener loginListenerOf(ThirdPartyLogin login) {
            return login.loginListener;
        }

        public static JSONObject accountNameOf(ThirdPartyLogin login) {
            return login.accountName;
        }

        public static String userIdOf(ThirdPartyLogin login) {
            return login.userId;
        }

        public static void notifyLoginSuccess(ThirdPartyLogin login, ULUUser user) {
            login.deliverLoginSuccess(user);
        }

        /**
         * Returns the stored code so that callers can assign it and use it in one expression;
         * setAccountName follows the same pattern.
         */
        public static int setErrorCode(ThirdPartyLogin login, int errorCode) {
            login.errorCode = errorCode;
            return errorCode;
        }

        public static JSONObject setAccountName(ThirdPartyLogin login, JSONObject accountName) {
            login.accountName = accountName;
            return accountName;
        }

        /**
         * Used by the Facebook (3) and Google (4) cases of login. It records the type in
         * DeviceInfo and sends the id and token captured earlier. If either is still null,
         * JSONObject.put removes that key rather than writing it.
         */
        public void fillLoginParams(JSONObject loginParams) throws JSONException {
            DeviceInfo.setLoginType(loginType);
            loginParams.put("loginType", loginType);
            loginParams.put("accessId", userId);
            loginParams.put("gameId", DeviceInfo.getGameId());
            loginParams.put("accessToken", accessToken);
        }

        /**
         * Signs out of the provider named by the saved login type, then clears the saved session
         * and notifies the listener.
         */
        public void logout(ULUListener listener) {
            loginListener = listener;
            if (DeviceInfo.getLoginType() == 3) {
                LoginManager.getInstance().logOut();
            } else if (DeviceInfo.getLoginType() == 4) {
                logOutGoogle();
            }
            // The reset to -1 comes after the provider branch because that branch reads the type
            // being cleared.
            DeviceInfo.setLoginType(-1);
            DeviceInfo.setUid("");
            DeviceInfo.setToken("");
            DeviceInfo.setUserName("");
            loginListener.onLogoutSuccess();
            ULUManager.getInstance().getInitParam(DeviceInfo.getGameId(), DeviceInfo.getAppKey(), false);
        }

        public String getUserId() {
            return userId;
        }

        public void logOutGoogle() {
            googleSignInClient.signOut();
        }

        /**
         * Builds a Google client that asks for an ID token for the web client id stored in
         * resources, plus the email address. Nothing is built while googleLoginFlag is 0.
         */
        public void initGoogleSignIn() {
            if(ULUManager.getInstance().googleLoginFlag == 0)
                return;
            // Any exception is only printed, which leaves googleSignInClient null.
            try {
                GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
                gso.requestIdToken(activity.getString(ResUtils.getStringId("google_login_web_client_id")));
                gso.requestEmail();
                GoogleSignInOptions signInOptions = gso.build();
                googleSignInClient = GoogleSignIn.getClient(activity, signInOptions);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Sends whatever requestBody holds, so login has to set it first; each call starts a new
         * LoginTask bound to this instance.
         */
        @SuppressLint("StaticFieldLeak")
        public void sendLoginRequest() {
            new LoginTask(this).execute(requestBody);
        }

        /**
         * Stores the dialog, listener and type, builds the body for that type and sends it. Types
         * -1 and 0 send only gameId. Type 1 adds loginType, and type 2 also adds mail and an
         * encoded password. Types 3 and 4 send the third-party id and token. Any other value sends
         * the empty object "{}".
         */
        public void login(final ULUListener listener, int loginIn, String account, String password, Dialog loadingDialog) {
            this.loadingDialog = loadingDialog;
            loginListener = listener;
            loginType = loginIn;
            JSONObject loginParams = new JSONObject();
            try {
                switch (loginType) {
                    // Types -1 and 0 are the only cases here that leave the type in DeviceInfo
                    // unchanged.
                    case -1:
                        putGameId(loginParams);
                        break;
                    case 0:
                        putGameId(loginParams);
                        break;
                    case 3:
                        fillLoginParams(loginParams);
                        break;
                    case 2:
                        String passwordTmp = password;
                        if (loginIn == 2) {
                            DeviceInfo.saveAccount(account + "&" + password);
                            passwordTmp = DeviceInfo.encodePassword(password);
                        }
                        DeviceInfo.setLoginType(loginType);
                        loginParams.put("loginType", loginType);
                        loginParams.put("mail", account);
                        loginParams.put("password", passwordTmp);
                        loginParams.put("gameId", DeviceInfo.getGameId());
                        break;
                    case 1:
                        DeviceInfo.setLoginType(loginType);
                        loginParams.put("loginType", loginType);
                        loginParams.put("gameId", DeviceInfo.getGameId());
                        break;
                    case 4:
                        fillLoginParams(loginParams);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Must be set before sendLoginRequest, which reads this field.
            requestBody = loginParams.toString();
            sendLoginRequest();
        }

        /**
         * Holds the body built by the latest login call.
         */
        public String requestBody;
        /**
         * Stores the listener in the field that the deliver methods will read, then opens the
         * Google sign-in screen. The result comes back through onActivityResult with RC_SIGN_IN.
         */
        public void googleLogin(ULUListener listener) {
            if(DeviceInfo.isThirdPartyOnly()) {
                gameListener = listener;
            }else {
                loginListener = listener;
            }
            Intent signInIntent = googleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
        }

        /**
         * Passes the current loginListener and the saved login type to the shared forget-password
         * view.
         */
        @Override
        public void forgotPassword() {//忘记密码
            ULUManager.getInstance().getmForgetPassword().show(loginListener, DeviceInfo.getLoginType());
        }

        /**
         * A null target listener means the result is dropped without notice.
         */
        private void deliverLoginSuccess(ULUUser user) {
            if(DeviceInfo.isThirdPartyOnly()) {
                if(gameListener != null)
                    gameListener.onLoginSuccess(user);
            }else{
                if(loginListener != null)
                    loginListener.onLoginSuccess(user);
            }
        }

        public void putGameId(JSONObject loginParams) throws JSONException {
            loginParams.put("gameId", DeviceInfo.getGameId());
        }

        /**
         * Logs out of any unexpired Facebook session before starting a new login that asks only
         * for public_profile.
         */
        public void facebookLogin(ULUListener listener) {
            AccessToken oldToken = AccessToken.getCurrentAccessToken();
            boolean isLoggedIn = oldToken != null && !oldToken.isExpired();
            if (isLoggedIn) {
                LoginManager.getInstance().logOut();
            }
            // With this behavior the Facebook app is tried first, and web login is used if the app
            // is not available.
            LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
            if(DeviceInfo.isThirdPartyOnly()) {
                gameListener = listener;
            }else {
                loginListener = listener;
            }
            LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookLoginCallback(this));
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
        }

        /**
         * Copies the Facebook user id and token into this object and into DeviceInfo, then
         * requests the user's profile asynchronously; FacebookProfileCallback receives the reply.
         */
        public void onFacebookToken(AccessToken token) {
            userId = token.getUserId();
            accessToken = token.getToken();
            DeviceInfo.setAccessId(userId);
            DeviceInfo.setAccessToken(accessToken);
            GraphRequest request = GraphRequest.newMeRequest(token, new FacebookProfileCallback(this));
            request.executeAsync();
        }

        /**
         * Request code for the Google sign-in intent, matched in onActivityResult.
         */
        public static final int RC_SIGN_IN = 10000;

        /**
         * The host activity must call this from its own onActivityResult; request codes other than
         * the two checked here are ignored.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == RC_SIGN_IN) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleGoogleResult(task);
            } else if (requestCode == 64206) {
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
        private void handleGoogleResult(Task<GoogleSignInAccount> task) {
        final GoogleSignInAccount account;
            try {
                // getResult throws ApiException when sign-in did not succeed, and the catch block
                // below handles that.
                account = task.getResult(ApiException.class);
                task.a();
                if (account != null) {
                    Logger.getInstance().log("account", "si:\n" + account.getEmail());
            String str = account.getEmail() +
                   "---Email---\n"+account.getId()+
                    "---Id---\n"+account.getAccount().name+
                    "---name---\n"+account.getDisplayName()+
                    "---Display----\n"+account.getPhotoUrl()+
                    "---PhotoUrl----\n"+account.getIdToken()+
                    "---getIdToken----\n"+account.getGivenName()+
                    "--Given---\n";
                // The Google account id and ID token become the user id and access token.
                userId = account.getId();
                accessToken = account.getIdToken();
                // In the normal flow the SDK's thirdLogin runs and the credentials are stored in
                // DeviceInfo. In third-party-only mode the game gets them directly as a ULUUser.
                if (!DeviceInfo.isThirdPartyOnly()){
                    ULUManager.getInstance().thirdLogin();
                    DeviceInfo.setAccessId(userId);
                    DeviceInfo.setAccessToken(accessToken);
                }else {
                    ULUUser loginUser = new ULUUser();
                    loginUser.setUid(userId);
                    loginUser.setToken(accessToken);
                    deliverLoginSuccess(loginUser);
                }
            } else {
                    // A null account is treated as a failure with the message for code 0. Outside
                    // third-party-only mode it is also tracked as sdk_login_fail with reason
                    // "unknown".
                    deliverLoginFail(DeviceInfo.getErrorMessage(0, activity));
                    if (!DeviceInfo.isThirdPartyOnly()) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("third_party", "google");
                        params.put("reason", "unknown");
                        ULUManager.getInstance().uluTrackEvent(null, "sdk_login_fail", params);
                        // The toast uses the errorCode field, not the 0 used above, so it can show
                        // a different message than the listener received.
                        Toast.makeText(activity, DeviceInfo.getErrorMessage(errorCode, activity), Toast.LENGTH_SHORT).show();
                    }
                    Logger.getInstance().log("account", "si为空:\n");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.getInstance().log("account", "si异常:\n");
                deliverLoginFail(DeviceInfo.getErrorMessage(0, activity));
                if (!DeviceInfo.isThirdPartyOnly()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("third_party", "google");
                    params.put("reason", "exception");
                    params.put("exception", e.getClass().getName());
                    params.put("exception_message", e.getLocalizedMessage());
                    final StringBuilder trace = new StringBuilder();
                    for (final StackTraceElement traceElement : e.getStackTrace()) {
                        // A newline goes only between frames, so the joined trace has no leading
                        // or trailing newline.
                        if (trace.length() != 0) {
                            trace.append('\n');
                        }
                        trace.append(traceElement.toString());
                    }
                    params.put("stack_trace", trace.toString());
                    ULUManager.getInstance().uluTrackEvent(null, "sdk_login_fail", params);
                    Toast.makeText(activity, DeviceInfo.getErrorMessage(errorCode, activity), Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Tracks sdk_login_complete with the user's uid, then calls loginListener directly. This
         * skips the third-party-only routing of deliverLoginSuccess, so loginListener must be set.
         */
        public void reportLoginSuccess(final ULUUser loginUser) {
            //打点
            Map<String, Object> params = new HashMap<>();
            params.put("uid", loginUser.getUid());
            ULUManager.getInstance().uluTrackEvent(null, "sdk_login_complete", params);
            loginListener.onLoginSuccess(loginUser);
        }

        /**
         * Works like deliverLoginSuccess but for failures: a null target drops the message.
         */
        private void deliverLoginFail(String s) {
            if(DeviceInfo.isThirdPartyOnly()) {
                if(gameListener != null)
                    gameListener.onLoginFail(s);
            }else{
                if(loginListener != null)
                    loginListener.onLoginFail(s);
            }
        }

    }
