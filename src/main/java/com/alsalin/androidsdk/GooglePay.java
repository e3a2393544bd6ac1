/*
 * Buys in-app goods through Google Play Billing and reports each outcome to Unity through the
 * callback given to init. A payment takes two asynchronous steps: a product details lookup for the
 * one id, then the billing flow. The flow's result reaches onPurchasesUpdated because this object
 * is the client's listener. Paid purchases, and those quaryPurchase finds, go through
 * handlePurchase, which consumes each one before reporting it. init must run first, as it sets the
 * activity, callback and client that every other path uses; the lifecycle methods have empty
 * bodies.
 */
package com.alsalin.androidsdk;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;

/**
 * Wraps Google Play Billing for the Unity side. A purchase is consumed first; then "SetPurchase"
 * is sent with its original JSON and "PayCallback" with "0". A cancelled or failed purchase sends
 * only "PayCallback" with the billing response code.
 */
public class GooglePay implements PurchasesUpdatedListener {

    private static final String TAG = "GooglePay"; 

    private Activity mActivity;

    private UnityCallBackFunc mCallFunc;

    /**
     * Built once in init and shared by every request; its listener is this object, so all flow
     * results arrive in onPurchasesUpdated.
     */
    private BillingClient mBillingClient;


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

    /**
     * Must run before payForGoods or quaryPurchase, since both use the client built here.
     */
    public void init(Activity activity, UnityCallBackFunc callFunc) {

        Log.d(TAG, "################ init" );

        mActivity = activity;
        mCallFunc = callFunc;

        // The billing library requires enablePendingPurchases before build; setListener(this) is
        // what routes billing flow outcomes back to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(mActivity)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        // The setup code and a disconnect are only logged, so no message reaches Unity from here.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                Log.d(TAG, "################ onBillingSetupFinished code is " + billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "################ onBillingServiceDisconnected" );
            }
        });

    }

    public void payForGoods(String goodsID) {

        Log.d(TAG, "################ payForGoods " + goodsID );

        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(goodsID)
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product))
                .build();

        mBillingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                int code = billingResult.getResponseCode();
                // A failed lookup sends its own code and starts no flow; for example, a response
                // code of 3 sends PayCallback "3".
                if (code != BillingClient.BillingResponseCode.OK) {
                    onPayCallBack(Integer.toString(code));
                    return;
                }
                // An OK answer with no details means the id is unknown, reported as
                // ITEM_UNAVAILABLE, which is 4.
                if (productDetailsList.isEmpty()) {
                    onPayCallBack(Integer.toString(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE));
                    return;
                }

                // Only the first details are used; with one product queried there is nothing else
                // to pick.
                BillingFlowParams.ProductDetailsParams detailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetailsList.get(0))
                        .build();
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(detailsParams))
                        .build();
                // The outcome of the flow arrives in onPurchasesUpdated.
                BillingResult launchResult = mBillingClient.launchBillingFlow(mActivity, flowParams);
                // Only a launch that fails is reported here; after an OK launch nothing is sent
                // until onPurchasesUpdated runs.
                if (launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    onPayCallBack(Integer.toString(launchResult.getResponseCode()));
                }
            }
        });

    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {

        int code = billingResult.getResponseCode();
        Log.d(TAG, "################ onPurchasesUpdated code is " + code );
        // Anything other than OK with a list ends in one PayCallback with the code: a cancel sends
        // "1", and OK with a null list sends "0" with no SetPurchase. Each purchase in a list is
        // handled on its own, so two purchases give two pairs of messages.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            onPayCallBack(Integer.toString(code));
        }
    }

    /**
     * Purchases still owned, as when the game stopped before they were delivered, are handled as
     * completed ones.
     */
    public void quaryPurchase() {

        Log.d(TAG, "################ quaryPurchase" );

        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        mBillingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
                Log.d(TAG, "################ onQueryPurchasesResponse code is " + billingResult.getResponseCode());
                // A failed query or an empty list sends nothing to Unity, so with nothing owned
                // the call is silent.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                }
            }
        });

    }

    /**
     * Consumes the purchase so the goods can be bought again. The purchase is sent before the "0"
     * code, as the sign-in agents send the open ID before success.
     */
    private void handlePurchase(final Purchase purchase) {

        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        mBillingClient.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                int code = billingResult.getResponseCode();
                Log.d(TAG, "################ onConsumeResponse code is " + code);
                // SetPurchase goes only after a successful consume; PayCallback goes in every case
                // with the consume code, so a token no longer owned sends only PayCallback with
                // ITEM_NOT_OWNED.
                if (code == BillingClient.BillingResponseCode.OK) {
                    mCallFunc.sendMessage("SetPurchase", purchase.getOriginalJson());
                }
                onPayCallBack(Integer.toString(code));
            }
        });
    }

    /**
     * Every payment outcome in this class passes through here as a billing response code in text.
     */
    private void onPayCallBack(String callbackdata) {
        Log.d(TAG, "onPayCallBack code=" + callbackdata);
        mCallFunc.sendMessage("PayCallback", callbackdata);
    }
}
