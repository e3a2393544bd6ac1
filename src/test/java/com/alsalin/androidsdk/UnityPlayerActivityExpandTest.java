/*
 * Checks the activity's Unity-facing behaviour end to end under Robolectric. setUp starts the
 * activity as Unity's player does, and each request goes through UnityHost.call, which invokes the
 * public method by name and answers any sign-in screen. What reached Unity is read back from the
 * log tag Unity, and the log is cleared after each call, so every list holds only the messages of
 * one call. The billing and sign-in stubs decide the outcomes, and tests steer them through hooks
 * such as payNextFlow, leaveOwned and answerNextRequest before calling.
 */
package com.alsalin.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.WindowManager;

import com.android.billingclient.api.BillingClient;
import com.nhn.android.naverlogin.OAuthLogin;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityExpandTest {

    private ActivityController<UnityPlayerActivityExpand> controller;
    private UnityPlayerActivityExpand activity;

    @Before
    public void setUp() {
        controller = UnityHost.start();
        activity = controller.get();
    }

    /** Makes the call as Unity does, answers its screens as the account, and returns what reached CSharpListener. */
    private List<String> call(String call, String account) throws Exception {
        UnityHost.call(activity, call, account);
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            sent.add(item.msg);
        }
        // Clears every tag, not just Unity, so a check with logged must come before the next call.
        ShadowLog.clear();
        return sent;
    }

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    private int softInputState() {
        // The mask keeps the state bits alone, so adjust flags set alongside them do not change
        // the comparison.
        return activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
    }

    @Test
    public void startInitsEveryHelperAndResumeKeepsTheKeyboardHidden() {
        for (String tag : new String[] {"GooglePay", "GoogleSignIn", "NaverSignIn", "NaverCafe"}) {
            assertTrue(tag, logged(tag, "################ init"));
        }
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN, softInputState());
        // Shown on purpose, so the next assert proves that resume hides the keyboard again.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        controller.pause().resume();
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN, softInputState());
        controller.pause().stop().destroy();
    }

    @Test
    public void freeStorageIsTruncatedMegabytes() {
        // 1,220,703 blocks of 4096 bytes: 4,999,999,488 bytes, past what an int holds.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2_000_000, 1_220_703, 1_220_703);
        // 4,999,999,488 / 1,048,576 is about 4768.37, and the expected value is 4768, so the
        // fraction is dropped rather than rounded.
        assertEquals(4768, activity.getAvailableInternalStorageSize());
    }

    @Test
    public void googleLoginKeepsTheAccountUntilLogout() throws Exception {
        // Login types match whatever their case, as google, Google and GOOGLE all act the same
        // here.
        assertEquals(List.of("CSharpListener SetOpenID g-1001", "CSharpListener LoginCallback 0"), call("login google", "g-1001"));
        // Signed in: no screen opens, so no answer of the user's is asked for.
        assertEquals(List.of("CSharpListener SetOpenID g-1001", "CSharpListener LoginCallback 0"), call("login Google", null));
        assertEquals(List.of("CSharpListener LogoutCallback 0"), call("logout GOOGLE", null));
        // The screen opens again, and is cancelled.
        assertEquals(List.of("CSharpListener LoginCallback 12501"), call("login google", null));
    }

    @Test
    public void otherRequestCodesAndLoginTypesAreIgnored() throws Exception {
        // Nothing is read until the call below, so its empty list also proves that this result
        // with request code 605 sent nothing.
        activity.onActivityResult(605, -1, new Intent().putExtra("authAccount", "g-1001"));
        assertEquals(List.of(), call("login kakao", "k-1"));
        assertEquals(List.of(), call("logout kakao", null));
    }

    @Test
    public void naverLoginReusesTheValidTokenUntilLogout() throws Exception {
        assertEquals(List.of("CSharpListener SetOpenID n-2002", "CSharpListener LoginCallback 0"), call("login naver", "n-2002"));
        assertEquals(List.of("CSharpListener SetOpenID n-2002", "CSharpListener LoginCallback 0"), call("login NAVER", null));
        assertEquals(List.of("CSharpListener LogoutCallback 0"), call("logout naver", null));
        // With no account the Naver screen answers user_cancel, which reaches Unity unchanged.
        assertEquals(List.of("CSharpListener LoginCallback user_cancel"), call("login naver", null));
    }

    @Test
    public void naverProfileRefusedByTheServerSends2001() throws Exception {
        // A stored token that the server never issued, not expiring for a minute, makes the
        // profile request fail with 2001.
        activity.getSharedPreferences("naver_oauth_login", Context.MODE_PRIVATE).edit().putString("accessToken", "never-issued")
                .putLong("expiresAt", System.currentTimeMillis() + 60_000).commit();
        assertEquals(List.of("CSharpListener LoginCallback 2001"), call("login naver", null));
        // These two calls only restore a valid sign-in; their messages are dropped.
        call("logout naver", null);
        call("login naver", "n-2002");
        // A reply that is not the expected profile also counts as refused.
        OAuthLogin.answerNextRequest("<html>502 Bad Gateway</html>");
        assertEquals(List.of("CSharpListener LoginCallback 2001"), call("login naver", null));
    }

    @Test
    public void unpaidOrUnknownGoodsSendOnlyTheResponseCode() throws Exception {
        // The stub's unpaid flow answers USER_CANCELED, 1; "Pay " passes an empty id, which the
        // stub does not know, so the lookup is empty and gives ITEM_UNAVAILABLE, 4.
        assertEquals(List.of("CSharpListener PayCallback 1"), call("Pay gem100", null));
        assertEquals(List.of("CSharpListener PayCallback 4"), call("Pay ", null));
    }

    @Test
    public void paidPurchaseIsConsumedThenReported() throws Exception {
        // The purchase is consumed before it is reported, so the later query finds nothing owned
        // and sends no message.
        BillingClient.payNextFlow();
        List<String> sent = call("Pay gem100", null);
        assertEquals(2, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("CSharpListener SetPurchase {") && sent.get(0).contains("\"productId\":\"gem100\""));
        assertEquals("CSharpListener PayCallback 0", sent.get(1));
        assertEquals(List.of(), call("quaryPurchase", null));
    }

    @Test
    public void ownedPurchaseIsReportedOnce() throws Exception {
        // Stands for a purchase left undelivered; the query consumes it, so a second query is
        // silent.
        BillingClient.leaveOwned("gold500");
        List<String> sent = call("quaryPurchase", null);
        assertEquals(2, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("\"productId\":\"gold500\""));
        assertEquals("CSharpListener PayCallback 0", sent.get(1));
        assertEquals(List.of(), call("quaryPurchase", null));
    }

    @Test
    public void startHomeOpensTheCafeHome() {
        activity.startHome();
        assertEquals("https://cafe.naver.com/ca-fe/cafes/0", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(logged("NaverCafe", "################ onSdkStarted"));
    }
}
