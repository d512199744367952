/*
 * Holds the analytics plug-in that PluginFactory builds for type 3 and forwards role info to it,
 * doing nothing when no plug-in was built.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IAnalytics;
import com.u8.sdk.PluginFactory;

/**
 * Single shared instance, created lazily on first getInstance().
 */
public class U8Analytics {

	private static U8Analytics instance = null;
	private IAnalytics	   analyticsPlugin;	//统计插件

	private U8Analytics(){}

	public static U8Analytics getInstance(){
		if(instance == null){
			instance = new U8Analytics();
		}
		return instance;
	}

	public void init(){
		// 3 是统计插件类型
		analyticsPlugin = (IAnalytics) PluginFactory.getInstance().initPlugin(3);
	}

	public void submitRoleInfo(String roleInfo){
		if(analyticsPlugin == null){
			return;
		}
		analyticsPlugin.submitRoleInfo(roleInfo);
	}
}
