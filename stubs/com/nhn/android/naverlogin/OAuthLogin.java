// Stand-in for Naver's login SDK and its profile API (not served here; no network call: it answers
// for the server). startOauthLoginActivity opens the login screen, and finishLogin is what that
// screen does when the user leaves it. The token and its expiry are kept in the app's preferences.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nhn.android.naverlogin.data.OAuthErrorCode;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OAuthLogin {

    private static final OAuthLogin instance = new OAuthLogin();
    private static final long TOKEN_LIFETIME_MS = 60 * 60 * 1000L;

    /** The server's side: the account that each token it issued, and has not deleted, belongs to. */
    private final Map<String, String> issuedTokens = new ConcurrentHashMap<>();
    private String clientName;
    private OAuthLoginHandler loginHandler;
    private OAuthErrorCode lastErrorCode = OAuthErrorCode.NONE;
    private String lastErrorDesc = "";
    private static String nextAnswer;

    public static OAuthLogin getInstance() {
        return instance;
    }

    public void init(Context context, String clientId, String clientSecret, String clientName) {
        this.clientName = clientName;
    }

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        loginHandler = handler;
        activity.startActivity(new Intent("com.nhn.android.naverlogin.LOGIN").putExtra("clientName", clientName));
    }

    /** The login screen's answer: signed in as the account, or cancelled when it is null. */
    public void finishLogin(Context context, String accountId) {
        if (accountId == null) {
            lastErrorCode = OAuthErrorCode.CLIENT_USER_CANCEL;
            lastErrorDesc = "the user cancelled the login";
            loginHandler.run(false);
            return;
        }
        String token = UUID.randomUUID().toString();
        issuedTokens.put(token, accountId);
        prefs(context).edit().putString("accessToken", token)
                .putLong("expiresAt", System.currentTimeMillis() + TOKEN_LIFETIME_MS).commit();
        lastErrorCode = OAuthErrorCode.NONE;
        lastErrorDesc = "";
        loginHandler.run(true);
    }

    public String getAccessToken(Context context) {
        return prefs(context).getString("accessToken", null);
    }

    public long getExpiresAt(Context context) {
        return prefs(context).getLong("expiresAt", 0);
    }

    public OAuthErrorCode getLastErrorCode(Context context) {
        return lastErrorCode;
    }

    public String getLastErrorDesc(Context context) {
        return lastErrorDesc;
    }

    /** Answers the profile API as its server would, for the token's account. */
    public String requestApi(Context context, String accessToken, String url) {
        String answer = nextAnswer;
        nextAnswer = null;
        if (answer != null) {
            return answer;
        }
        String id = accessToken == null ? null : issuedTokens.get(accessToken);
        if (id == null) {
            return new JSONObject(Map.of("resultcode", "024", "message", "Authentication failed")).toString();
        }
        return new JSONObject(Map.of("resultcode", "00", "message", "success",
                "response", new JSONObject(Map.of("id", id)))).toString();
    }

    /** For tests only: the next answer, such as an error page. */
    public static void answerNextRequest(String body) {
        nextAnswer = body;
    }

    public void logoutAndDeleteToken(Context context) {
        String token = getAccessToken(context);
        if (token != null) {
            issuedTokens.remove(token);
        }
        prefs(context).edit().clear().commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("naver_oauth_login", Context.MODE_PRIVATE);
    }
}
