/*
 * One payment's fields as plain getters and setters with no checks; gameId alone is a public
 * field. The game fills it and passes it to U8Pay.pay.
 */
package com.u8.sdk;

/**
 * One payment as the game fills it. extension is a JSON object text with SDKUserID2 and
 * serverName; product is the store's product to buy.
 */
public class PayParams {

	public String gameId;

	/**
	 * Stored as an int and never validated, so 0 or a negative value is accepted here.
	 */
	private int price;
	/**
	 * JSON text such as {"SDKUserID2":"12_345","serverName":"s1"}; getRequestParams splits
	 * SDKUserID2 at '_', giving type "12" and uid "345".
	 */
	private String extension;
	private String roleId;
	private String roleName;
	/**
	 * Separate from product, and the store is never given this field.
	 */
	private String productId;
	private String serverId;
	/**
	 * This is what the store receives as its sku; for example "pack_150" is sent as the store
	 * intent's "sku" extra.
	 */
	private String product;

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}
}
