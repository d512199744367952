/*
 * Answers whether the user has bound an ID card; U8IsBind says false without it.
 */
package com.u8.sdk;

public interface IIsBind {

	boolean isSupportMethod(String methodName);

	boolean isBindIdCard();
}
