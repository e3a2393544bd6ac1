// Stand-in for Google's sign-in status codes: the one the stand-in service gives.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInStatusCodes {

    public static final int SIGN_IN_CANCELLED = 12501;

    public static String getStatusCodeString(int code) {
        return code == SIGN_IN_CANCELLED ? "SIGN_IN_CANCELLED" : "unknown status code: " + code;
    }
}
