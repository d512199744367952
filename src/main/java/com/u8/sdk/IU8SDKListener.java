/*
 * U8SDK forwards to it only when one is set; otherwise both calls are dropped.
 */
package com.u8.sdk;

/**
 * What the game hears from the SDK: the login result JSON and logouts.
 */
public interface IU8SDKListener {

	void onLoginResult(String result);

	void onLogout();
}
