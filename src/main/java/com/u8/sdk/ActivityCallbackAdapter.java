/*
 * Gives every IActivityCallback method an empty body, so a plug-in registered with
 * U8SDK.setActivityCallback can extend it and override only the calls it needs, such as
 * onActivityResult.
 */
package com.u8.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Does nothing on each call; plug-ins override the calls they need.
 */
public class ActivityCallbackAdapter implements IActivityCallback {

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}
}
