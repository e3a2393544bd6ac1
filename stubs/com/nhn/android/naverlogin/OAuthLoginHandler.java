// Stand-in for Naver's login handler: told whether the login screen signed the user in.
package com.nhn.android.naverlogin;

public abstract class OAuthLoginHandler {

    public abstract void run(boolean success);
}
