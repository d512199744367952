/*
 * Holds only the sku, as read from the store's answer or its owned list.
 */
package com.selviro.authframework.util;

/**
 * A product bought in the store and not yet consumed.
 */
public class Purchase {
    String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() { return mSku; }
}
