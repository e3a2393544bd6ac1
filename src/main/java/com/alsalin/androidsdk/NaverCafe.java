/*
 * Sets up the Glink SDK for the activity and opens its home screen on request. init registers the
 * activity with the SDK and installs start and stop listeners that only log. It also asks the SDK
 * to show its widget when it unloads and turns off video recording and screenshots. startHome
 * relies on the activity stored by init, so init must come first, and the lifecycle hooks do
 * nothing.
 */
package com.alsalin.androidsdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.naver.glink.android.sdk.Glink;

public class NaverCafe {

    private static final String TAG = "NaverCafe"; 

    private Activity mActivity;
    private UnityCallBackFunc mCallFunc;

    public void init(Activity act, UnityCallBackFunc func) {

        Log.d(TAG, "################ init");
        mActivity = act;
        mCallFunc = func;

        Glink.init(mActivity
            ,"YOUR_NAVER_CLIENT_ID"
            ,"YOUR_NAVER_CLIENT_SECRET"
            ,0);

        Glink.setOnSdkStartedListener(new Glink.OnSdkStartedListener() {
            @Override
            public void onSdkStarted() {
                Log.d(TAG, "################ onSdkStarted");
            }
        });

        Glink.setOnSdkStoppedListener(new Glink.OnSdkStoppedListener() {
            @Override
            public void onSdkStopped() {
                Log.d(TAG, "################ onSdkStopped");
            }
        });

        Glink.showWidgetWhenUnloadSdk(mActivity, true);

        Glink.setUseVideoRecord(mActivity, false);

        Glink.setUseScreenshot(mActivity, false);

    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart()
    {
    }

    public void onResume()
    {
    }

    public void onPause()
    {
    }

    public void onStop()
    {
    }

    public void onDestroy()
    {
    }

    public void onRestart()
    {
    }

    public void startHome() {

        Log.d(TAG, "################ startHome");

        // Uses the activity saved by init.
        Glink.startHome(mActivity);
     
    }

}
