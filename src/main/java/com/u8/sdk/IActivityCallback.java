/*
 * Mirrors the calls GameActivity forwards through U8SDK; only one implementation receives them,
 * since U8SDK holds a single callback.
 */
package com.u8.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's results and lifecycle calls, as U8SDK hands them on.
 */
public interface IActivityCallback {

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onRestart();

	void onNewIntent(Intent intent);

	void onConfigurationChanged(Configuration newConfig);
}
