/*
 * Pairs a reflected method with the JSON parameters for calling it.
 */
package com.u8.cocos2dx.ndk;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class NDKMessage {
	public Method methodToCall;
	public JSONObject methodParams;
}
