/*
 * Login, account switch, logout and exit; U8UserAdapter supplies empty defaults.
 */
package com.u8.sdk;

public interface IUser {

	boolean isSupportMethod(String methodName);

	void login();

	void switchLogin();

	void logout();

	void exit();
}
