/*
 * Runs Naver ID login for the Unity host and reports the Naver user id. Much of its state is
 * static: the login handler and RequestApiTask reach the live object through Instance, mstActivity
 * and mContext, which init sets, so init must run first, and a later init redirects them. login
 * reuses an unexpired token or opens the Naver login screen, and either way a successful login
 * runs RequestApiTask to fetch the profile. Success sends "SetOpenID" with the id and then
 * "LoginCallback" "0". A failed profile read sends "2001", and a failed login screen sends the
 * SDK's own error code.
 */
package com.alsalin.androidsdk;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NaverSignIn {

    private static final String TAG = "NaverSignIn"; 
    /**
     * Sent when the profile lookup fails, as opposed to SDK error codes from a failed login
     * screen.
     */
    private static final String LoginFailed = "2001";
    private static final String SUCCESS = "0";
    private static NaverSignIn Instance;

    private static Activity mstActivity;
    private static Context mContext;
    private static String PID;
    private static OAuthLogin mOAuthLoginInstance;
    /**
     * Static handler the SDK calls when the login screen ends. On success the profile task is
     * started on the UI thread, where AsyncTask.execute must be called.
     */
    private static OAuthLoginHandler mOAuthLoginHandler = new OAuthLoginHandler() {
        @Override
        public void run(boolean success) {
            if (success) {
                mstActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new RequestApiTask().execute();
                    }
                });				    		
            } else {
                // The failure details come from the SDK's last recorded error and are read with
                // the context stored by init.
                String errorCode = mOAuthLoginInstance
                        .getLastErrorCode(mContext).getCode();
                String errorDesc = mOAuthLoginInstance
                        .getLastErrorDesc(mContext);
                Log.d(TAG, "errorCode:" + errorCode
                        + ", errorDesc:" + errorDesc);
                Instance.onLoginCallBack(errorCode);
            }
        };
    };


    private Activity mActivity;

    private UnityCallBackFunc mCallFunc;


    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        // Keeps the soft keyboard hidden each time the activity resumes; it needs mActivity from
        // init.
        mActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void init(Activity activity, UnityCallBackFunc callFunc) {

        Log.d(TAG, "################ init" );

        mActivity = activity;
        mCallFunc = callFunc;

        mContext = mActivity;
        mstActivity = mActivity;
        Instance = this;
        mOAuthLoginInstance = OAuthLogin.getInstance();
        mOAuthLoginInstance.init(
                mActivity
                ,"YOUR_NAVER_CLIENT_ID"
                ,"YOUR_NAVER_CLIENT_SECRET"
                ,"네이버 아이디로 로그인"
                );

    }

    public void login() {

        long expiredAt = mOAuthLoginInstance.getExpiresAt(mActivity);
        Log.d(TAG, "expiresAt " + expiredAt );

        long timestamp = new Date().getTime();
        Log.d(TAG, "current At " + timestamp );
        // The stored expiry time is compared directly with the current time in milliseconds. For
        // example, an expiry of 5,000 with a current time of 4,000 takes the auto path, while an
        // equal or lower expiry opens the login screen.
        if(expiredAt > timestamp)
        {
            new RequestApiTask().execute();  // auto
            Log.d(TAG, "Auto login." );
        }
        else
        {                                 

            // Posted to the UI thread so the login screen starts there, whatever thread login runs
            // on.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOAuthLoginInstance.startOauthLoginActivity(mActivity, mOAuthLoginHandler);
                }
            });

            Log.d(TAG, "Login." );
        }

    }

    private void onLoginCallBack(String callbackdata) {
        mCallFunc.sendMessage("LoginCallback", callbackdata);
    }


    public void logout() {

        // The success callback is sent right after the call returns, without a result from the
        // SDK.
        mOAuthLoginInstance.logoutAndDeleteToken(mActivity);
        mCallFunc.sendMessage("LogoutCallback", SUCCESS);

    }

    private static class RequestApiTask extends AsyncTask<Void, Void, String> {

				
        @Override
        protected void onPreExecute() {      
        }

        @Override
        protected String doInBackground(Void... params) {
            String url = "https://openapi.naver.com/v1/nid/me";

            String accessToken = mOAuthLoginInstance.getAccessToken(mContext);
            // requestApi sends the access token to the profile endpoint and returns the reply
            // body; this blocking call is why it runs in doInBackground.
            String jsonString = mOAuthLoginInstance.requestApi(mContext, accessToken, url);
            Log.d(TAG, "jsonString is " + jsonString);

            try { 
	
                JSONObject json = new JSONObject(jsonString);
                String resultCode = json.optString("resultcode");
                // Only resultcode "00" counts as success. Any other value, or a reply that is not
                // JSON, sets PID to null, which leads to LoginFailed.
                if(resultCode.equals("00"))
                {
                    PID = json.optJSONObject("response").optString("id");
                    Log.d(TAG, "PID is " + PID);
                }
                else
                {
                    PID = null;
                }

                return PID;

            } catch (JSONException e) {
                e.printStackTrace();
                PID = null;
                return null;
            }
        }

        @Override
        protected void onPostExecute(String content) {      
            // This checks the static PID, which doInBackground set to the same value it returned
            // as content.
            if(PID == null)
            {
                 Instance.onLoginCallBack(LoginFailed);
            }
            else
            {
                // The id is sent before the success code, matching the order of the Google sign-in
                // path.
                Instance.mCallFunc.sendMessage("SetOpenID", PID);
                Instance.onLoginCallBack(SUCCESS);
            }
        }
    }

}
