/*
 * User plugin that initialises the shared singleton in its constructor with U8SDK's params, then
 * forwards login, logout and exit to it. isSupportMethod answers from a fixed list of four names.
 */
package com.u8.sdk.taiguosdkimpl;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.U8SDK;
import com.u8.sdk.U8UserAdapter;
import com.u8.sdk.utils.Arrays;

public class U8ImplTaiGuoSDKUser extends U8UserAdapter {

	private Activity context;
	/**
	 * isSupportMethod checks against these names; keep them in step with the overrides below.
	 */
	private String[] supportedMethods = {"login", "switchLogin", "logout", "exit"};

	public U8ImplTaiGuoSDKUser(Activity activity) {
		this.context = activity;
		U8ImplTaiGuoSDK.getInstance().initSDK(context, U8SDK.getInstance().getSDKParams()); // 初始化SDK
	}

	@Override
	public void login() {
		Log.d("U8ImplTaiGuoSDKUser", "login");
		U8ImplTaiGuoSDK.getInstance().login(context);
	}

	@Override
	public void switchLogin() {
		// Only logs out through the singleton; it does not start a new login itself.
		Log.d("U8ImplTaiGuoSDKUser", "switchLogin");

		U8ImplTaiGuoSDK.getInstance().logout();
	}

	@Override
	public void logout() {
		Log.d("U8ImplTaiGuoSDKUser", "logout");
		U8ImplTaiGuoSDK.getInstance().logout();
	}

	@Override
	public void exit() {
		Log.d("U8ImplTaiGuoSDKUser", "exit");
		U8ImplTaiGuoSDK.getInstance().exit();
	}

	@Override
	public boolean isSupportMethod(String method) {
		return Arrays.contain(supportedMethods, method);
	}
}
