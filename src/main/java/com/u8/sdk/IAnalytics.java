/*
 * The analytics events a plug-in can record: role info, payments, item buys, uses and bonuses,
 * level and task outcomes, login, logout and level-up. isSupportMethod lets callers ask by method
 * name first; U8Analytics forwards only submitRoleInfo.
 */
package com.u8.sdk;

public interface IAnalytics {

	boolean isSupportMethod(String methodName);

	void submitRoleInfo(String roleInfo);

	void pay(double amount, int payType);

	void buy(String item, int itemCount, double itemPrice);

	void use(String item, int itemCount, double itemPrice);

	void bonus(String item, int itemCount, double itemPrice, int bonusType);

	void startLevel(String level);

	void finishLevel(String level);

	void failLevel(String level);

	void startTask(String taskId, String taskType);

	void finishTask(String taskId);

	void failTask(String taskId);

	void login(String userId);

	void logout();

	void levelup(int level);
}
