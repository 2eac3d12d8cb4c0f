/*
 * Static input checks, each compiling its regular expression on every call and requiring the whole
 * string to match: email, 11-digit mobile number starting with 1, landline with optional area code
 * and extension, 6 to 12 ASCII letters or digits, and 1 to 12 letters, digits or CJK ideographs. A
 * null argument throws.
 */
package com.solrevik.express.util;

import java.util.regex.Pattern;

public class Validator {
	
	/*
	 * * 正则表达式：验证邮箱 
	 * */
	public static Boolean isEmail(String email) {
		String regex = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		return Pattern.compile(regex).matcher(email).matches();
	}
	
	/*
	 * * 正则表达式：验证手机号 
	 * */
	public static Boolean isMobile(String mobile) {
		String regex = "^(1[34578][0-9]{1})[0-9]{8}$";
		return Pattern.compile(regex).matcher(mobile).matches();
	}
	
	/*
	 * * 正则表达式：验证固定电话 
	 * */
	public static boolean isPhone(String phone) {
		// "0571-1234567-12" matches: 0 and then three digits 1 to 9 as area code, a 7-digit
		// number, and a 2-digit extension.
		String regex = "^([0][1-9]{2,3}-?)?[0-9]{7,8}(-[0-9]{1,5})?$";
		 return Pattern.compile(regex).matcher(phone).matches();
	}
	    
	/*
	 * * 正则表达式：验证密码[请使用英文，数字] 
	 * */
	public static Boolean isAlphanumeric(String password){
		String regex = "[0-9a-zA-Z]{6,12}";
		return Pattern.compile(regex).matcher(password).matches();
	}
	
	/*
	 * * 正则表达式：验证收件人姓名
	 * */
	public static boolean isChineseOrAlphanumeric(String name) {
		String regex = "^[a-zA-Z0-9\u4e00-\u9fa5]{1,12}+$";
		return Pattern.compile(regex).matcher(name).matches();
	}
}
