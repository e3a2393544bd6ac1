package com.alsalin.androidsdk;

/**
 * Sends one answer to the Unity side: the C# method to call and its string payload.
 */
public interface UnityCallBackFunc {

    void sendMessage(String CsharpCallfuncName, String msg);
}
