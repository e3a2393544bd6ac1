/*
 * Wraps Google Sign-In for a Unity host and reports results only through the callback object. init
 * stores the activity and callback and builds a sign-in client for basic profile and ID; login,
 * logout and onActivityResult all use these, so init must run first. login reuses a cached account
 * or opens the sign-in screen, and the host's activity result returns to onActivityResult, which
 * finishes the flow. On success "SetOpenID" receives the account id and then "LoginCallback"
 * receives "0"; on failure "LoginCallback" receives the status code as a decimal string.
 */
package com.alsalin.androidsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GoogleSignInAgent {

    private static final String TAG = "GoogleSignIn"; 

    /**
     * Tags the sign-in screen's result; onActivityResult ignores any other request code, so the
     * host must pass the code through unchanged.
     */
    private static final int RC_SIGN_IN = 606;

    private Activity mActivity;

    private UnityCallBackFunc mCallFunc;

    private GoogleSignInClient mGoogleSignInClient;


    /**
     * The lifecycle hooks do nothing here; the bridge calls them in the same way as those of the
     * other helpers.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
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

        // Configure sign-in with the default options (ID and basic profile).
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso);

    }

    public void login() {

        Log.d(TAG, "################ login IN" );
        // A non-null account means an earlier sign-in is still cached, so login finishes without
        // UI and sends the id and then "0", in the same order as handleSignInResult.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mActivity);
        if(account == null)
        {
            Log.d(TAG, "################ login signIn" );
            signIn();
        }
        else
        {
            Log.d(TAG, "################ login auto" );
            mCallFunc.sendMessage("SetOpenID", account.getId());
            onLoginCallBack(Integer.toString(0));
        }
        
    }

    private void signIn() {

        Log.d(TAG, "################ signIn IN" );

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result arrives later in the host activity's onActivityResult, which must forward it
        // here for the login to complete.
        mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "################ onActivityResult IN" );
        Log.d(TAG, "################ onActivityResult requestCode is " + requestCode);
        Log.d(TAG, "################ onActivityResult resultCode is " + resultCode);

        if (requestCode == RC_SIGN_IN) {
            Log.d(TAG, "################ onActivityResult RC_SIGN_IN" );
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);

        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
                                                             
        Log.d(TAG, "################ handleSignInResult IN" );                                                         
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, so only a real
            // account reaches the success branch.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class); 
            Log.d(TAG, "################ handleSignInResult openID is " + account.getId());
            mCallFunc.sendMessage("SetOpenID", account.getId());
            onLoginCallBack(Integer.toString(0));
        } catch (ApiException e) {
            int code = e.getStatusCode();
            // The readable status text is only logged; Unity receives just the numeric code.
            String info = GoogleSignInStatusCodes.getStatusCodeString(code);
            Log.d(TAG, "signInResult:failed code=" + code);
            Log.d(TAG, "signInResult:failed info=" + info);
            onLoginCallBack(Integer.toString(code));
        }
    }

    private void onLoginCallBack(String callbackdata) {
        Log.d(TAG, "onLoginCallBack code=" + callbackdata);
        mCallFunc.sendMessage("LoginCallback", callbackdata);
    }


    public void logout() {

        // The listener is tied to the activity. onComplete does not inspect the task, so
        // "LogoutCallback" carries "0" whether or not sign-out succeeded.
        mGoogleSignInClient.signOut().addOnCompleteListener(mActivity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        onLogoutCallBack(Integer.toString(0));
                    }
                });

    }

    private void onLogoutCallBack(String callbackdata) {
        mCallFunc.sendMessage("LogoutCallback", callbackdata);
    }
}
