/*
 * Implements BridgeBase by passing calls from the activity to four helpers: Google Play billing,
 * Google sign-in, Naver sign-in and the Glink-based NaverCafe. init creates all four with the same
 * activity and callback, so every result reaches the same Unity listener, and it must run before
 * the action methods. Lifecycle events go only to billing and the two sign-in helpers, skipping
 * any that are still null. onActivityResult goes only to Google sign-in. login and logout pick a
 * helper by a case-insensitive platform name.
 */
package com.alsalin.androidsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class KRBridge implements BridgeBase {

    private static final String TAG = "KRBridge"; 

    private Activity mActivity;
    private UnityCallBackFunc mCallFunc;

    /**
     * These stay null until init. The lifecycle methods check for null, so events that arrive
     * before init are ignored.
     */
    private GooglePay googlePay = null;
    private GoogleSignInAgent googleSign = null;
    private NaverSignIn naverSign = null;
    /**
     * NaverCafe receives no lifecycle events; only init and startHome reach it.
     */
    private NaverCafe naverCafe = null;

    @Override
    public void onStart() {
        if(googlePay != null)
        {
            googlePay.onStart();
        }

        if(googleSign != null)
        {
            googleSign.onStart();
        }

        if(naverSign != null)
        {
            naverSign.onStart();
        }

    }

    @Override
    public void onRestart() {
        if(googlePay != null)
        {
            googlePay.onRestart();
        }

        if(googleSign != null)
        {
            googleSign.onRestart();
        }

        if(naverSign != null)
        {
            naverSign.onRestart();
        }

    }

    @Override
    public void onResume() {
        if(googlePay != null)
        {
            googlePay.onResume();
        }

        if(googleSign != null)
        {
            googleSign.onResume();
        }

        if(naverSign != null)
        {
            naverSign.onResume();
        }
    }

    @Override
    public void onPause() {
        if(googlePay != null)
        {
            googlePay.onPause();
        }

        if(googleSign != null)
        {
            googleSign.onPause();
        }

        if(naverSign != null)
        {
            naverSign.onPause();
        }

    }

    @Override
    public void onStop() {
        if(googlePay != null)
        {
            googlePay.onStop();
        }

        if(googleSign != null)
        {
            googleSign.onStop();
        }

        if(naverSign != null)
        {
            naverSign.onStop();
        }

    }

    /**
     * Saved state and new intents are accepted but not forwarded to any helper.
     */
    @Override
    public void onSaveInstanceState( Bundle outState ) 
    {

    }

    @Override
    public void onNewIntent( Intent intent ) 
    {

    }

    @Override
    public void onDestroy() {
         if(googlePay != null)
        {
            googlePay.onDestroy();
        }

        if(googleSign != null)
        {
            googleSign.onDestroy();
        }

        if(naverSign != null)
        {
            naverSign.onDestroy();
        }

    }

    @Override
    public void init(Activity act, UnityCallBackFunc func) {

        mActivity = act;

        mCallFunc = func;

         // init googleplay manager
         googlePay = new GooglePay();
         googlePay.init(mActivity,mCallFunc);

         // init googlesign manager
         googleSign = new GoogleSignInAgent();
         googleSign.init(mActivity,mCallFunc);

         // init naver sign manager
         naverSign = new NaverSignIn();
         naverSign.init(mActivity,mCallFunc);

         naverCafe = new NaverCafe();
         naverCafe.init(mActivity,mCallFunc);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the Google sign-in agent consumes activity results, and it acts only on its own
        // request code.
        if(googleSign != null)
        {
            googleSign.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void Pay(String goodsID) {

        Log.d(TAG, "################ Pay: goodsID is " + goodsID);

        // Pay has no null check, so it requires init to have run.
        googlePay.payForGoods(goodsID);

    }

    @Override
    public void quaryPurchase() {

        Log.d(TAG, "################ quaryPurchase " );
        googlePay.quaryPurchase();
     
    }

    @Override
    public void login(String loginType) {

        Log.d(TAG, "################ login " + loginType );
        // Lowercasing lets "Google" or "NAVER" match. Any other name matches no case, so nothing
        // happens and no callback is sent.
        switch (loginType.toLowerCase())
        {
        case "google":
            googleSign.login();          
            break;
        case "naver":
            naverSign.login();    
            break;
        }
     
    }

    @Override
    public void logout(String loginType) {

        Log.d(TAG, "################ logout " + loginType );
        switch (loginType.toLowerCase())
        {
        case "google":
            googleSign.logout();          
            break;
        case "naver":
            naverSign.logout();    
            break;
        }
     
    }

    @Override
    public void startHome() {

        Log.d(TAG, "################ startHome." );
        // startHome is the only action method here that checks its helper for null.
        if(naverCafe != null)
        {
            naverCafe.startHome();
        }
     
    }

}
