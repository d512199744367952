/*
 * Abstract with no abstract method, so only a subclass can be built. Returning false here makes
 * U8User.isSupport report false for any method a subclass does not override.
 */
package com.u8.sdk;

/**
 * Does nothing and supports no method; user plug-ins override what they offer.
 */
public abstract class U8UserAdapter implements IUser {

	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}

	@Override
	public void login() {
	}

	@Override
	public void switchLogin() {
	}

	@Override
	public void logout() {
	}

	@Override
	public void exit() {
	}
}
