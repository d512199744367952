/*
 * Pay plugin that claims support for every method and passes each payment, with the activity given
 * at construction, to the shared singleton's pay.
 */
package com.u8.sdk.taiguosdkimpl;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;

public class U8ImplTaiGuoSDKPay implements IPay {

	private Activity context;

	public  U8ImplTaiGuoSDKPay (Activity context){
		this.context = context;
	}
	@Override
	public void pay(PayParams payParams) {
		Log.d("U8ImplTaiGuoSDK", "pay");

		U8ImplTaiGuoSDK.getInstance().pay(context, payParams);
	}

	@Override
	public boolean isSupportMethod(String method) {
		return true;
	}

}
