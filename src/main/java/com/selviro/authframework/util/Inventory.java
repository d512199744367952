/*
 * Maps each sku to its Purchase; a second purchase of the same sku replaces the first.
 */
package com.selviro.authframework.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The store's unconsumed purchases, by product.
 */
public class Inventory {
    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    /** Returns null when the product is not owned. */
    public Purchase getPurchase(String sku) { return mPurchaseMap.get(sku); }

    /**
     * Package-private, so only billing code fills it.
     */
    void addPurchase(Purchase p) { mPurchaseMap.put(p.getSku(), p); }
}
