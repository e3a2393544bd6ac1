/*
 * Extends the Firebase messaging Unity activity so its lifecycle and a few public methods drive a
 * KRBridge. onCreate builds the bridge with a callback that turns each result into a call to a
 * named method on the Unity object "CSharpListener". The lifecycle overrides forward to the bridge
 * after or before the base class, as each method shows. Pay, quaryPurchase, login, logout and
 * startHome forward too, and they do nothing while the bridge is null.
 * getAvailableInternalStorageSize is answered locally from the data partition's free space.
 */
package com.alsalin.androidsdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.google.firebase.MessagingUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class UnityPlayerActivityExpand extends MessagingUnityPlayerActivity {

    private static final String TAG = "ActivityExpand";

    private BridgeBase sdkBridge = null;

    @Override
    protected void onCreate(Bundle bundle) {   
        super.onCreate(bundle);

        // First  time initialization 

        UnityCallBackFunc activityCallBack = 
            new UnityCallBackFunc(){@Override
                public void sendMessage(String CsharpCallfuncName, String msg) {
                    // UnitySendMessage takes an object name, a method name and a string. For
                    // example, ("LoginCallback", "0") calls LoginCallback("0") on CSharpListener,
                    // so that object must exist in the loaded scene.
                    UnityPlayer.UnitySendMessage("CSharpListener",CsharpCallfuncName, msg);
                }  
            };

        sdkBridge = new KRBridge();
        sdkBridge.init(this, activityCallBack);
    }

    @Override
    protected void onDestroy ()
    {
        if(sdkBridge != null)
        {
            // The helpers are notified before the base activity runs its own teardown.
            sdkBridge.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if(sdkBridge != null)
        {
            sdkBridge.onPause();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if(sdkBridge != null)
        {
            sdkBridge.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(sdkBridge != null)
        {
            sdkBridge.onStart();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        if(sdkBridge != null)
        {
            sdkBridge.onStop();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "################ onActivityResult: IN");

        // The base class handles the result first; the bridge then passes it to Google sign-in,
        // which ignores other request codes.
        super.onActivityResult(requestCode, resultCode, data);

        if(sdkBridge != null)
        {
            sdkBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

     // Payment
     public void Pay(String goodsID) 
     {

        Log.d(TAG, "################ Pay: IN");

         // google payment
         if(sdkBridge != null) {

            Log.d(TAG, "################ Pay: goodsID is " + goodsID);
            sdkBridge.Pay(goodsID);
         }

     }

     public void quaryPurchase() 
     {

        Log.d(TAG, "################ quaryPurchase ");
        if(sdkBridge != null) {
            sdkBridge.quaryPurchase();
        }

     }

    public int getAvailableInternalStorageSize()
    {
        Log.d(TAG, "################ getAvailableInternalStorageSize" );

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Free bytes are available blocks times block size, computed in long. For example,
        // 1,000,000 blocks of 4,096 bytes gives 4,096,000,000, which would overflow an int.
        long availableBytes = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();

        Log.d(TAG, "bytes is " + availableBytes );
        // Two 10-bit shifts divide by 1,024 twice and drop the remainder, so 4,096,000,000 bytes
        // becomes 3,906 megabytes.
        int megabytes = (int)((availableBytes >> 10) >> 10);
        Log.d(TAG, "megabytes is " + megabytes );
        return megabytes;
    }

    public void login(String loginType) 
    {

        Log.d(TAG, "################ login: IN");

        if(sdkBridge != null) {

            Log.d(TAG, "################ login: platform is " + loginType);
            sdkBridge.login(loginType);
        }

    }

    public void logout(String loginType) 
    {
        Log.d(TAG, "################ logout: IN");

        if(sdkBridge != null) {

            Log.d(TAG, "################ logout: platform is " + loginType);
            sdkBridge.logout(loginType);
        }

    }

    public void startHome() 
    {

        Log.d(TAG, "################ startHome" );

        if(sdkBridge != null) {

            Log.d(TAG, "################ startHome" );
            sdkBridge.startHome();
        }

    }



}
