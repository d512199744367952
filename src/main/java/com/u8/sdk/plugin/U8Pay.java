/*
 * Lazily created singleton holding one pay plugin. init must run before isSupport or pay, because
 * both do nothing useful while the plugin field is still null.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.PluginFactory;
import com.u8.sdk.impl.SimpleDefaultPay;

public class U8Pay {
	
	private static U8Pay instance = null;
	private IPay		 payPlugin;	  //pay插件


	private U8Pay(){}
	
	public static U8Pay getInstance(){
		if(instance == null){
			instance = new U8Pay();
		}
		return instance;
	}
	
	public void init(){
		// 2 是支付插件类型
		payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
		// Falls back to SimpleDefaultPay when the factory yields no plugin for type 2, so pay
		// always has a target after init.
		if(payPlugin == null){
			payPlugin = new SimpleDefaultPay();
		}
	}
	
	public boolean isSupport(String method){
		if(payPlugin == null){
			return false;
		}
		return payPlugin.isSupportMethod(method);
	}
	
	public void pay(PayParams params){
		if(payPlugin == null){
			return;
		}
		payPlugin.pay(params);
	}
	
}
