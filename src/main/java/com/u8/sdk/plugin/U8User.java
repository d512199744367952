/*
 * Holds the user plug-in that PluginFactory builds for type 1 and forwards login, account switch
 * and logout to it. Every call is a silent no-op when no plug-in was built.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IUser;
import com.u8.sdk.PluginFactory;

/**
 * Single shared instance, created lazily on first getInstance().
 */
public class U8User {

	private static U8User instance = null;
	private IUser		  userPlugin;	 //用户插件

	private U8User(){}

	public static U8User getInstance(){
		if(instance == null){
			instance = new U8User();
		}
		return instance;
	}

	public void init(){
		// 1 是用户插件类型
		userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
	}

	/**
	 * Before init() or with no user plug-in, this reports false.
	 */
	public boolean isSupport(String method){
		if(userPlugin == null){
			return false;
		}
		return userPlugin.isSupportMethod(method);
	}

	public void login(){
		// Without a plug-in the game gets neither an error nor a login result.
		if(userPlugin == null){
			return;
		}
		userPlugin.login();
	}

	public void switchLogin(){
		if(userPlugin == null){
			return;
		}
		userPlugin.switchLogin();
	}

	public void logout(){
		if(userPlugin == null){
			return;
		}
		userPlugin.logout();
	}
}
