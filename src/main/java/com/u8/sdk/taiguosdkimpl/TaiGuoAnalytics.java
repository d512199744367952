/*
 * Analytics plugin that claims support for every method but forwards only role info, handing the
 * raw string to the shared U8ImplTaiGuoSDK singleton. Every other tracking event is accepted and
 * dropped.
 */
package com.u8.sdk.taiguosdkimpl;

import android.app.Activity;

import com.u8.sdk.IAnalytics;

public class TaiGuoAnalytics implements IAnalytics {
	private Activity context;
	
	public TaiGuoAnalytics(Activity context){
		this.context = context;
	}
	
	/**
	 * Answers true for any name, including events whose bodies here are empty.
	 */
	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}

	@Override
	public void submitRoleInfo(String roleInfo) {
		// Passes the role string through unchanged; the singleton only checks that it parses as
		// JSON.
		U8ImplTaiGuoSDK.getInstance().doSdkGetUserInfoByCP(roleInfo);		
	}

	@Override
	public void pay(double amount, int payType) {
	}

	@Override
	public void buy(String item, int itemCount, double itemPrice) {		
	}

	@Override
	public void use(String item, int itemCount, double itemPrice) {		
	}

	@Override
	public void bonus(String item, int itemCount, double itemPrice, int bonusType) {
	}

	@Override
	public void startLevel(String level) {	
	}

	@Override
	public void finishLevel(String level) {		
	}

	@Override
	public void failLevel(String level) {		
	}

	@Override
	public void startTask(String taskId, String taskType) {		
	}

	@Override
	public void finishTask(String taskId) {
	}

	@Override
	public void failTask(String taskId) {
	}

	@Override
	public void login(String userId) {		
	}

	@Override
	public void logout() {
	}

	@Override
	public void levelup(int level) {
	}
	
}
