/*
 * Contract for a password entry view: toggling or forcing visibility, choosing the input type,
 * setting, clearing and reading the password, and registering a GridPasswordView listener for
 * changes.
 */
package com.ixnolin.consignor.view.pay;

interface PasswordView {

	/**
	 * 查看密码时长切换
	 */
	public void togglePasswordVisibility();

	/**
	 * 设置密码可见性，有时需要让密码可见
	 * 
	 * @param flag
	 */
	public void setPasswordVisibility(boolean flag);

	/**
	 * 设置密码类型
	 * 
	 * @param type
	 *            PasswordType
	 */
	public void setPasswordType(PasswordType type);
	/**
	 * 设置密码
	 */
	public void setPassword(String pswStr) ;
	/**
	 * 清除密码
	 */
	public void clearPassword() ;
	/**
	 * Returns the password currently entered.
	 */
	public String getPassWord();

	/**
	 * 密码改变监听
	 */
	public void setOnPasswordChangedListener(
			GridPasswordView.OnPasswordChangedListener onPasswordChangedListener);
}
