// Stand-in for the Naver Cafe SDK (not served here): startHome opens the cafe's home page from the
// activity and tells the started listener; the widget, video and screenshot settings do nothing.
package com.naver.glink.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Glink {

    public interface OnSdkStartedListener {
        void onSdkStarted();
    }

    public interface OnSdkStoppedListener {
        void onSdkStopped();
    }

    private static int cafeId;
    private static OnSdkStartedListener startedListener;

    public static void init(Activity activity, String clientId, String clientSecret, int cafeId) {
        Glink.cafeId = cafeId;
    }

    public static void setOnSdkStartedListener(OnSdkStartedListener listener) {
        startedListener = listener;
    }

    public static void setOnSdkStoppedListener(OnSdkStoppedListener listener) {
    }

    public static void showWidgetWhenUnloadSdk(Activity activity, boolean show) {
    }

    public static void setUseVideoRecord(Activity activity, boolean use) {
    }

    public static void setUseScreenshot(Activity activity, boolean use) {
    }

    public static void startHome(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafe.naver.com/ca-fe/cafes/" + cafeId)));
        startedListener.onSdkStarted();
    }
}
