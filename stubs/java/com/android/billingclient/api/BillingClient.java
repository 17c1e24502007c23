package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Google Play Billing's BillingClient (billingclient is not served here). The
 * purchase flow always answers "user canceled", so nothing is ever paid through it; only a test's
 * own call to {@link #setPurchased} records a purchase on the stand-in account.
 */
public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    /** The product ids the stand-in account owns. */
    private static final Set<String> purchases = new LinkedHashSet<>();

    private final PurchasesUpdatedListener listener;

    /**
     * The context is ignored here. The real client is built through BillingClient.newBuilder and
     * must connect with startConnection before use.
     */
    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Runs the purchase screen for a product; the stand-in's answer is always USER_CANCELED. */
    public int launchBillingFlow(Activity activity, String productId) {
        if (listener != null) {
            listener.onPurchasesUpdated(USER_CANCELED, Collections.<String>emptyList());
        }
        return USER_CANCELED;
    }

    /** The product ids that the account owns. */
    public List<String> queryPurchases() {
        synchronized (purchases) {
            return new ArrayList<>(purchases);
        }
    }

    /** For tests only: records or drops a purchase on the stand-in account. */
    public static void setPurchased(String productId, boolean purchased) {
        synchronized (purchases) {
            if (purchased) {
                purchases.add(productId);
            } else {
                purchases.remove(productId);
            }
        }
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<String> purchases);
    }
}
