/*
 * Input modes a password view can be switched to through setPasswordType.
 */
package com.ixnolin.consignor.view.pay;

public enum PasswordType {
	NUMBER, 
 	TEXT, 
 	TEXTVISIBLE, 
 	TEXTWEB
 }
