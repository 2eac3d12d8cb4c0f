/*
 * MD5 of the input as 32 uppercase hex characters, encoded with the application's configured
 * charset. Any failure is printed and yields "".
 */
package com.solrevik.express.util;

import com.solrevik.express.sys.HmApplication;

import java.security.MessageDigest;

public class Md5Util {
	public final static String md5Hex(String input) {
		String resultStr = "";

		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

		try {
			byte[] strTemp = input.getBytes(HmApplication.getInstance().getCharset());
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");

			mdTemp.update(strTemp);

			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;

			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is widened to int with its sign, then masked, so -1 (0xFF) gives 15 for
				// both nibbles and writes "FF".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			resultStr = new String(str);

			return resultStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
