/*
 * Wraps the store behind the classic in-app billing listener shapes. Setup answers at once; a
 * purchase opens the store screen and waits for the activity result; inventory and consume do
 * their work now but post the answer to the main thread. Only one purchase can be pending:
 * launchPurchaseFlow stores its request code and listener, and handleActivityResult consumes them
 * exactly once.
 */
package com.selviro.authframework.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import standin.Store;

/**
 * Talks to the store: setup, the purchase screen, the owned products and their consumption.
 * Listeners hear the outcome as an IabResult; the async calls report later on the main thread.
 */
public class IabHelper {
    /**
     * Success code; IabResult treats every other code as failure.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    /**
     * Async answers go through this, so they run on the main thread after the current call
     * returns.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The pending purchase; a second launch overwrites both fields, so only the latest listener is
     * ever told.
     */
    int mRequestCode;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context ctx) {
    }

    /**
     * Answers synchronously, before startSetup returns, and always with success.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    /**
     * Opens the store's purchase screen; its answer comes back through handleActivityResult with
     * the same request code.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        // Saved before the screen starts so handleActivityResult can match the answer.
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        act.startActivityForResult(Store.purchaseIntent(act, sku), requestCode);
    }

    /**
     * Returns false for a result that is not the pending purchase's, so the caller handles it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Also false when nothing is pending: mRequestCode starts at 0, but with no listener a
        // result with code 0 is still passed back to the caller.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before the listener runs, so a repeated result with the same code returns false
        // and is not reported twice.
        mPurchaseListener = null;
        // Any result code other than RESULT_OK is reported as user canceled with a null purchase.
        if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
                    new Purchase(data.getStringExtra(Store.EXTRA_SKU)));
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED,
                    "User canceled."), null);
        }
        return true;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // The owned list is read now, at call time; only the callback is deferred.
        final Inventory inv = new Inventory();
        for (String sku : Store.ownedSkus()) inv.addPurchase(new Purchase(sku));
        mHandler.post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        // Consume runs on the calling thread; success is assumed unless Store.consume throws.
        IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
        try {
            Store.consume(purchase.getSku());
        } catch (IabException e) {
            // An IabException's own result replaces the success result.
            result = e.getResult();
        }
        final IabResult consumeResult = result;
        mHandler.post(new Runnable() {
            public void run() {
                listener.onConsumeFinished(purchase, consumeResult);
            }
        });
    }

    public void dispose() {
        // After this, handleActivityResult returns false for the old purchase.
        mPurchaseListener = null;
    }
}
