/*
 * Bind-check plugin that supports every method and delegates isBindIdCard to the shared singleton,
 * which always answers true.
 */
package com.u8.sdk.taiguosdkimpl;

import android.app.Activity;

import com.u8.sdk.IIsBind;

public class U8ImplTaiGuoSDKIsBind implements IIsBind {
	private Activity context;
	
	public U8ImplTaiGuoSDKIsBind(Activity context){
		this.context = context;
	}
	
	@Override
	public boolean isSupportMethod(String method) {		
		return true;
	}

	@Override
	public boolean isBindIdCard() {
		//这个方法是是否需要绑定身份证
		return U8ImplTaiGuoSDK.getInstance().isBindIdCard(this.context);
	}

}
