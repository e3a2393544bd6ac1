// Stand-in for Google's sign-in client: the screen's intent, and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.api.signin.SIGN_IN");
    }

    public Task<Void> signOut() {
        // Clears the id at once; the library's sign-out completes asynchronously.
        GoogleSignIn.prefs(context).edit().remove("id").commit();
        return new Task<>(null, null);
    }
}
