/*
 * Signs a string with an RSA private key passed as Base64-encoded PKCS#8 text, and returns the
 * Base64 signature. It returns null instead of throwing on any failure.
 */
package com.solrevik.express.util.pay.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Produces SHA1WithRSA signatures, Base64-encoded by this package's Base64.
 */
public class RsaSigner {
	private static final String ALGORITHM_RSA = "RSA";

	/** * 签名算法 */

	private static final String ALGORITHM_SIGNATURE = "SHA1WithRSA";

	private static final String CHARSET_UTF8 = "UTF-8";

	public static String sign(String bizData, String privateKey) {
		String result = null;
		try {
			// The key text must decode to PKCS#8 bytes, or generatePrivate throws and the catch
			// below returns null.
			PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey));

			KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM_RSA);

			PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);

			Signature signature = Signature.getInstance(ALGORITHM_SIGNATURE);
			signature.initSign(priKey);
			// The data is signed as UTF-8 bytes, so anyone verifying must hash the same encoding.
			signature.update(bizData.getBytes(CHARSET_UTF8));
			result = Base64.encode(signature.sign());
		} catch (Exception e) {
			// Any exception, such as a bad key, an unknown algorithm or null bizData, is only
			// printed, and sign then returns null.
			e.printStackTrace();
		}
		return result != null ? result : null;
	}

}
