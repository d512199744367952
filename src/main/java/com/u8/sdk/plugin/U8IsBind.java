/*
 * Holds the plug-in that PluginFactory builds for type 4 and asks it whether the ID card is bound.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IIsBind;
import com.u8.sdk.PluginFactory;

/**
 * Single shared instance, created lazily on first getInstance().
 */
public class U8IsBind {

	private static U8IsBind instance = null;
	private IIsBind		isBindPlugin;	 //身份证绑定插件

	private U8IsBind(){}

	public static U8IsBind getInstance(){
		if(instance == null){
			instance = new U8IsBind();
		}
		return instance;
	}

	public void init(){
		// 4 是身份证绑定插件类型
		isBindPlugin = (IIsBind) PluginFactory.getInstance().initPlugin(4);
	}

	/**
	 * Before init() or with no bind plug-in, this reports false.
	 */
	public boolean isBindIdCard(){
		if(isBindPlugin == null){
			return false;
		}
		return isBindPlugin.isBindIdCard();
	}
}
