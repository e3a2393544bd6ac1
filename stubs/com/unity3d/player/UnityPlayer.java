// Stand-in for Unity's UnityPlayer (the engine is not rebuilt): each message that would reach a
// GameObject is shown in the log under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + " " + method + " " + message);
    }
}
