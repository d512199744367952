/*
 * Application subclass that calls super and then forwards create, base-context attach and
 * configuration changes to the U8SDK singleton; termination only calls super.
 */
package com.u8.sdk.taiguosdkimpl;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.u8.sdk.U8SDK;

public class U8ImplTaiGuoSDKApplication  extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		U8SDK.getInstance().onAppCreate(this);
	}

	@Override
	public void attachBaseContext(Context base) {
		// super runs first so the base context is attached before U8SDK receives it.
		super.attachBaseContext(base);
		U8SDK.getInstance().onAppAttachBaseContext(this, base);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		U8SDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
