/*
 * Wraps the loaded Properties for lookups; getString gives null for a missing key.
 */
package com.u8.sdk;

import java.util.Properties;

/**
 * The SDK params read from assets/developer_config.properties.
 */
public class SDKParams {

	private Properties configs;

	public SDKParams(Properties configs){
		this.configs = configs;
	}

	public boolean contains(String key){
		return configs.containsKey(key);
	}

	public String getString(String key){
		return configs.getProperty(key);
	}

	/**
	 * A missing key gives 0.
	 */
	public int getInt(String key){
		String value = getString(key);
		// Trimmed before parsing, so " 12 " gives 12; text that is not a number throws
		// NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value.trim());
	}
}
