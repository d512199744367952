/*
 * The Cocos2d-x launcher activity that sets up the SDK and forwards Android callbacks to it.
 * onCreate registers itself with U8SDK and the JNI bridge, then builds the user, pay, analytics
 * and bind-check plug-ins. Every later lifecycle call, new intent, configuration change and
 * activity result is passed to U8SDK, which hands it to the channel's callback when one is set.
 * Results of screens the plug-ins start, such as sign-in or the store, arrive here as well.
 */
package com.u8.cocos2dx;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8Analytics;
import com.u8.sdk.plugin.U8IsBind;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity: builds the SDK plug-ins and hands its results and lifecycle calls
 * to U8SDK.
 */
public class GameActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the plug-in inits: PluginFactory reads the assets through U8SDK's
		// activity and passes it to each plug-in's constructor.
		U8SDK.getInstance().init(this);
		U8SDKJniCall.init(this);
		U8User.getInstance().init();
		U8Pay.getInstance().init();
		U8Analytics.getInstance().init();
		U8IsBind.getInstance().init();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs after the superclass, so the engine sees the result first and the plug-in callback
		// second.
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
		U8SDK.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		U8SDK.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		U8SDK.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		U8SDK.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		U8SDK.getInstance().onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		U8SDK.getInstance().onRestart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		U8SDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		U8SDK.getInstance().onConfigurationChanged(newConfig);
	}
}
