/*
 * Holds the SDK's shared state in one lazily made instance. The application loads the params
 * before any activity exists; init stores the game activity that plug-ins are built from. The
 * game's listener receives login results and logouts, and a single activity callback receives
 * lifecycle calls. Every forwarding method checks for null, so calls made before a listener or
 * callback is set are dropped silently.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Single shared instance. The application loads the SDK params from
 * assets/developer_config.properties; the game's activity hands in itself (init) and its results
 * and lifecycle calls, which go on to the callback that the channel plug-in sets.
 */
public class U8SDK {

	private static U8SDK instance;

	private Activity context;
	private SDKParams developInfo;
	/**
	 * Only one callback at a time; setting another replaces the first.
	 */
	private IActivityCallback activityCallback;
	private IU8SDKListener listener;
	/**
	 * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
	 */
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	private U8SDK(){}

	public static U8SDK getInstance(){
		if(instance == null){
			instance = new U8SDK();
		}
		return instance;
	}

	public void onAppAttachBaseContext(Application application, Context base){
		Properties properties = new Properties();
		// A missing or unreadable file is only printed and leaves the Properties empty.
		try (InputStream in = base.getAssets().open("developer_config.properties")) {
			properties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Always set, even after a failed read, so params exist but every key is missing.
		developInfo = new SDKParams(properties);
	}

	/**
	 * Loads the params here only if attachBaseContext did not.
	 */
	public void onAppCreate(Application application){
		if(developInfo == null){
			// The application serves as its own base context here.
			onAppAttachBaseContext(application, application);
		}
	}

	public void onAppConfigurationChanged(Application application, Configuration newConfig){
		// Application-level changes reach the same activity callback as the activity's own
		// changes.
		onConfigurationChanged(newConfig);
	}

	public void init(Activity activity){
		// Replaced on each call, so the most recent activity is the one plug-ins receive.
		this.context = activity;
	}

	public Activity getContext(){
		return context;
	}

	public SDKParams getSDKParams(){
		return developInfo;
	}

	/**
	 * U8_Channel as a number; 0 without it.
	 */
	public int getCurrChannel(){
		// Needs the params loaded first, since developInfo is null until then; "U8_Channel= 12"
		// gives 12, and a missing key gives 0.
		return developInfo.getInt("U8_Channel");
	}

	/**
	 * Set by the game's native side to hear login results and logouts.
	 */
	public void setSDKListener(IU8SDKListener listener){
		this.listener = listener;
	}

	public void onLoginResult(String result){
		if(listener != null){
			listener.onLoginResult(result);
		}
	}

	public void onLogout(){
		if(listener != null){
			listener.onLogout();
		}
	}

	/**
	 * Posts the runnable, so it runs later on the main thread even when called from it.
	 */
	public void runOnMainThread(Runnable runnable){
		mainThreadHandler.post(runnable);
	}

	public void setActivityCallback(IActivityCallback callback){
		this.activityCallback = callback;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// With no callback set, results and lifecycle calls are simply ignored.
		if(activityCallback != null){
			activityCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onStart(){
		if(activityCallback != null){
			activityCallback.onStart();
		}
	}

	public void onResume(){
		if(activityCallback != null){
			activityCallback.onResume();
		}
	}

	public void onPause(){
		if(activityCallback != null){
			activityCallback.onPause();
		}
	}

	public void onStop(){
		if(activityCallback != null){
			activityCallback.onStop();
		}
	}

	public void onDestroy(){
		if(activityCallback != null){
			activityCallback.onDestroy();
		}
	}

	public void onRestart(){
		if(activityCallback != null){
			activityCallback.onRestart();
		}
	}

	public void onNewIntent(Intent intent){
		if(activityCallback != null){
			activityCallback.onNewIntent(intent);
		}
	}

	public void onConfigurationChanged(Configuration newConfig){
		if(activityCallback != null){
			activityCallback.onConfigurationChanged(newConfig);
		}
	}
}
