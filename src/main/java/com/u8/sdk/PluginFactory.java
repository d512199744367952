/*
 * Turns a numeric plug-in type into an object. It reads the type-to-class list from the assets on
 * every call, looks up the class named for the type, and builds it by reflection with its
 * (Activity) constructor, passing U8SDK's activity. The U8 wrappers cast the result to their
 * interface.
 */
package com.u8.sdk;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Builds the plug-in that assets/plugin_config.properties names for a type, with its (Activity)
 * constructor and U8SDK's activity. Types: 1 user, 2 pay, 3 analytics, 4 bind check.
 */
public class PluginFactory {

	private static PluginFactory instance;

	private PluginFactory(){}

	public static PluginFactory getInstance(){
		if(instance == null){
			instance = new PluginFactory();
		}
		return instance;
	}

	/**
	 * Returns null when the list names no plug-in for the type or it can't be built.
	 */
	public Object initPlugin(int type){
		// U8SDK.init must have run first; with no activity, getAssets below throws.
		Activity context = U8SDK.getInstance().getContext();
		Properties plugins = new Properties();
		// The file is read again on each call. A missing or unreadable file is only printed and
		// leaves the list empty, so every type then returns null.
		try (InputStream in = context.getAssets().open("plugin_config.properties")) {
			plugins.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Keys are the type as text: type 3 looks up the property "3".
		String name = plugins.getProperty(String.valueOf(type));
		if(name == null){
			Log.e("U8SDK", "no plugin configured for type " + type);
			return null;
		}
		try {
			// A class with no public constructor taking an Activity, or one whose constructor
			// throws, is caught here as a ReflectiveOperationException and gives null.
			return Class.forName(name).getConstructor(Activity.class).newInstance(context);
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
			return null;
		}
	}
}
