package com.alsalin.androidsdk;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.nhn.android.naverlogin.OAuthLogin;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The README's example, no test: it runs only when -Dtest=UnityHost names it. It does Unity's part
 * (start the activity, call its public methods by name, as C# does through AndroidJavaObject) and
 * the user's (answer each sign-in screen as -Daccount, or cancel it when none is given), and prints
 * each message sent to CSharpListener (log tag Unity) and each value a call returns.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        File data = Environment.getDataDirectory();
        File disk = data;
        while (!disk.exists()) {
            disk = disk.getParentFile();
        }
        int blocks = (int) (disk.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(data, (int) (disk.getTotalSpace() / ShadowStatFs.BLOCK_SIZE), blocks, blocks);

        ActivityController<UnityPlayerActivityExpand> controller = start();
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.isBlank()) {
                Object value = call(controller.get(), call.stripLeading(), System.getProperty("account"));
                System.out.println("call " + call.stripLeading() + (value == null ? "" : " returned " + value));
            }
        }
        controller.pause().stop().destroy();
    }

    /** Builds the activity through create, start and resume, as Unity's player starts it. */
    static ActivityController<UnityPlayerActivityExpand> start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Robolectric.buildActivity(UnityPlayerActivityExpand.class).setup();
    }

    /**
     * Calls a public method by name, with the rest of the call as its one string argument; then
     * answers each screen it opened, as the account or cancelled when that is null.
     */
    static Object call(Activity activity, String call, String account) throws Exception {
        String[] words = call.split(" ", 2);
        Object value = words.length == 1
                ? activity.getClass().getMethod(words[0]).invoke(activity)
                : activity.getClass().getMethod(words[0], String.class).invoke(activity, words[1]);
        Intent screen;
        while ((screen = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("screen " + screen.getAction() + (screen.getData() != null ? " " + screen.getData() : ""));
            if ("com.google.android.gms.auth.api.signin.SIGN_IN".equals(screen.getAction())) {
                shadowOf(activity).receiveResult(screen, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                        account == null ? null : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
            } else if ("com.nhn.android.naverlogin.LOGIN".equals(screen.getAction())) {
                OAuthLogin.getInstance().finishLogin(activity, account);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return value;
    }
}
