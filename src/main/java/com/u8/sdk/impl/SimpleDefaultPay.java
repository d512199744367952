/*
 * Says no to every method and logs an error for each payment instead of paying; nothing is
 * reported back to the game.
 */
package com.u8.sdk.impl;

import android.util.Log;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;

/**
 * U8Pay's fallback when no pay plug-in is configured: supports nothing and only logs.
 */
public class SimpleDefaultPay implements IPay {

	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}

	@Override
	public void pay(PayParams data) {
		Log.e("U8SDK", "no pay plugin is configured; the payment is not made");
	}
}
