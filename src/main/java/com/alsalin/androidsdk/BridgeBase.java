package com.alsalin.androidsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * What the host activity calls on its SDK bridge: lifecycle events, activity results and the
 * requests that come from Unity.
 */
public interface BridgeBase {

    void init(Activity act, UnityCallBackFunc func);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void Pay(String goodsID);

    void quaryPurchase();

    void login(String loginType);

    void logout(String loginType);

    void startHome();
}
