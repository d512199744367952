/*
 * Static helpers that report SDK settings and capabilities, and forward role info to the analytics
 * plugin on the main thread.
 */
package com.u8.cocos2dx;

import android.app.Activity;

import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8Analytics;
import com.u8.sdk.plugin.U8IsBind;
import com.u8.sdk.plugin.U8User;

public class U8SDKJniCall {
	
	private static Activity m_context;

	public static void init(Activity activity){
		m_context = activity;
	}
	
	/**
	 * Returns 1 only when the params exist, contain the key, and its value is 1; otherwise 0.
	 */
	public static int isNeedInitSuccess(){
		SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
		if(sdkParams!=null)
		{
			if(sdkParams.contains("isNeedInitSuccess"))
			{
				if(sdkParams.getInt("isNeedInitSuccess") == 1)
				{
					return 1;
				}
				return 0;
			}
	    }
		return 0;
	}
	
	public static void submitRoleInfo(final String roleInfo){
		// The analytics submission is posted to the main thread instead of running on the caller's
		// thread.
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				U8Analytics.getInstance().submitRoleInfo(roleInfo);
			}
		});
	}
	
	public static int isSupportMethod(String method){
		// The boolean is mapped to 1 or 0.
		return U8User.getInstance().isSupport(method) ? 1 : 0;
	}

	public static boolean isBindIdCard() {
		return U8IsBind.getInstance().isBindIdCard();
	}
}
