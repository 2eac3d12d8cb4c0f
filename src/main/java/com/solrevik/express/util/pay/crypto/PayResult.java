/*
 * Splits the raw pay result into key={value} parts and keeps the text inside the braces for
 * resultStatus, result and memo; parts with any other key, or without "={" and a closing brace,
 * are ignored.
 */
package com.solrevik.express.util.pay.crypto;

/**
 * The pay call's raw result, "resultStatus={9000};memo={...};result={...}", split into its parts.
 * A missing part stays null.
 */
public class PayResult {
	public String resultStatus;
	public String result;
	public String memo;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		// Split only before "key={", so a ';' inside a value stays in that value.
		for (String part : rawResult.split(";(?=\\w+=\\{)")) {
			int open = part.indexOf("={");
			if (open < 0 || !part.endsWith("}")) {
				continue;
			}
			String key = part.substring(0, open);
			// Drops the "={" and the final "}", so "memo={a;b}" gives "a;b".
			String value = part.substring(open + 2, part.length() - 1);
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("result")) {
				result = value;
			} else if (key.equals("memo")) {
				memo = value;
			}
		}
	}
}
