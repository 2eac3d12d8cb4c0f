/*
 * Encrypts and decrypts strings with an XXTEA-style block cipher that works on 64-bit longs and
 * uses hexadecimal as the ciphertext form. Encryption pads key and text to 32 characters with NUL,
 * packs their UTF-8 bytes into little-endian longs, runs encodeBlocks and writes each long as 16
 * hex digits. Decryption reverses this through hexToLongs, decodeBlocks and longsToBytes, which
 * strips trailing zero bytes. Only the same key string, padded the same way, restores the text.
 */
package com.solrevik.express.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class XxteaCipher {
	/**
	 * delta is added to sum once per round; rounds also serves as the pad length of 32 characters
	 * for key and data.
	 */
	private static long delta = 0x9E3779B9L;
	private static int rounds = 32;
	private static char padChar = (char) 0;

	/**
	 * XXTEA算法加密算法
	 * 
	 * @param data
	 *            要加密的字符串
	 * @param key
	 *            密钥
	 * @return 加密后十六进制表示的字符串
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static String encrypt(String data, String key) {
		// 密钥长度补至 rounds 个字节
		key = padRight(key, rounds);
		// Padding to 32 characters gives at least 32 bytes, so at least 4 longs; "abc" becomes 4
		// longs and 64 hex characters, and longer text is not truncated.
		data = padRight(data, rounds);

		long[] longData = bytesToLongs(data.getBytes(Charset.forName("UTF8")));
		long[] longkey = bytesToLongs(key.getBytes(Charset.forName("UTF8")));

		long[] encrypted = encodeBlocks(longData, longkey);
		String encryptData = longsToHex(encrypted);
		return encryptData;
	}

	/**
	 * XXTEA算法解密算法
	 * 
	 * @param data
	 *            要解密的16进制字符串
	 * @param key
	 *            密钥
	 * @return 解密后的字符串
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static String decrypt(String data, String key) {
		// 如果加密后的字符串不够长那么说明是非加密字符串直接返回，退出
		if (data == null || data.length() < rounds) {
			return data;
		}

		key = padRight(key, rounds);
		long[] longData = hexToLongs(data);

		long[] longkey = bytesToLongs(key.getBytes(Charset.forName("UTF8")));
		// Every trailing zero byte is stripped, so plaintext that really ended in NUL bytes comes
		// back without them.
		byte result[] = longsToBytes(decodeBlocks(longData, longkey));
		return new String(result, Charset.forName("UTF8"));
	}

	/**
	 * 加密代码块
	 * 
	 * @param v
	 *            长度为1..n的长整型数组，要由加密算法将其加密。加密后的值将覆盖其中
	 * @param key
	 *            数据块的完整密钥
	 * @return
	 */
	private static long[] encodeBlocks(long[] v, long[] key) {
		long n = v.length;
		if (n < 1) {
			return v;
		}
		long z = v[v.length - 1], y = v[0], sum = 0, e;

		// Rounds fall as n grows: the minimum n of 4 gives q = 6 + 13 = 19.
		long p, q = 6 + 52 / n;

		while (q-- > 0) {
			sum += delta;
			// e is 0 to 3, so the key index (p & 3) ^ e is also 0 to 3; the key needs at least 4
			// longs, which the 32-character key padding guarantees.
			e = (sum >> 2) & 3;

			for (p = 0; p < (n - 1); p++) {
				y = v[(int) (p + 1)];
				z = v[(int) p] +=

				((z >> 5 ^ y << 2) + (y >> 3 ^ z << 4))

				^ ((sum ^ y) + (key[(int) ((p & 3) ^ e)] ^ z));
			}

			y = v[0];
			// The last element wraps around, taking y from v[0] and using p, which the loop left
			// at n - 1.
			z = v[(int) (n - 1)] +=

			((z >> 5 ^ y << 2) + (y >> 3 ^ z << 4)) 

			^ ((sum ^ y) + (key[(int) ((p & 3) ^ e)] ^ z));
		}
		return v;
	}

	/**
	 * 解密代码块
	 * 
	 * @param v
	 *            长整型数组
	 * @param key
	 *            密钥
	 * @return 解密后的长整型数组
	 */
	private static long[] decodeBlocks(long[] v, long[] key) {
		long p, n = v.length;
		if (n < 1) {
			return v;
		}
		long z = v[v.length - 1], y = v[0], sum, e;
		long q = 6 + 52 / n;

		// sum starts where encryption ended, q times delta (19 times delta for n = 4), and falls
		// by delta each pass, so the loop runs exactly q rounds in reverse order.
		sum = q * delta;

		while (sum != 0) {
			e = (sum >> 2) & 3;
			for (p = n - 1; p > 0; p--) {
				z = v[(int) (p - 1)];
				y = v[(int) p] -=

				((z >> 5 ^ y << 2) + (y >> 3 ^ z << 4))

				^ ((sum ^ y) + (key[(int) ((p & 3) ^ e)] ^ z));

			}

			z = v[(int) (n - 1)];
			y = v[0] -=

			((z >> 5 ^ y << 2) + (y >> 3 ^ z << 4)) 

			^ ((sum ^ y) + (key[(int) ((p & 3) ^ e)] ^ z));

			sum -= delta;
		}
		return v;
	}

	/**
	 * 将字节数组转换为长整型数组
	 * 
	 * @param data
	 *            字节数组
	 * @return 长整型数组
	 */
	private static long[] bytesToLongs(byte[] data) {
		// The count is len / 8 rounded up: 20 bytes give 3 longs, the last holding bytes 16 to 19
		// plus four zero bytes.
		int n = data.length % 8 == 0 ? 0 : 1;	
		n += data.length / 8;
		long[] result = new long[n];
		byte[] temp;
		for (int i = 0; i < n - 1; i++) {
			result[i] = bytesToLong(data, i * 8);
		}

		temp = new byte[8];
		int j = 0;
		for (int i = (n - 1) * 8; i < data.length; i++) {
			temp[j] = data[i];
			j++;
		}

		result[n - 1] = bytesToLong(temp, 0);
		return result;
	}

	/**
	 * 将长整型数组转换为字节数组
	 * 
	 * @param data
	 *            待转换的长整型数组
	 * @return 对应的字节数组
	 */
	private static byte[] longsToBytes(long[] data) {
		List<Byte> bytes = new ArrayList<Byte>();
		byte[] temp;
		for (int i = 0; i < data.length; i++) {
			temp = longToBytes(data[i]);
			for (int j = 0; j < 8; j++) {
				bytes.add(temp[j]);
			}
		}

		// 去除补齐部分的数据
		while (bytes.get(bytes.size() - 1) == padChar) {
			bytes.remove(bytes.size() - 1);
		}

		temp = new byte[bytes.size()];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = bytes.get(i);
		}
		return temp;
	}

	/**
	 * 将长整型转为8字节数组
	 * 
	 * @param value
	 *            要转换的长整型
	 * @return
	 */
	public static byte[] longToBytes(long value) {
		// Little-endian order matches bytesToLong, so the two methods are exact inverses.
		ByteBuffer bb = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
		bb.putLong(value);
		return bb.array();
	}

	/**
	 * 二进制数组转换为长整型
	 * 
	 * @param b
	 *            要转换的二进制数组
	 * @param index
	 *            绝对位置
	 * @return
	 */
	public static long bytesToLong(byte[] b, int index) {
		ByteBuffer bb = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
		bb.put(b, index, 8);
		return bb.getLong(0);
	}

	/**
	 * 将长整型数据转换为16进制字符串
	 * 
	 * @param v
	 *            要转换的长整型数据
	 * @return 返回16位的16进制字符串
	 */
	private static String longsToHex(long[] v) {
		StringBuilder sb = new StringBuilder();
		// loop over the input and convert each into a hex string
		for (int i = 0; i < v.length; i++) {
			// Left-padding to 16 digits keeps every long the same width, so hexToLongs can split
			// the text every 16 characters; 0x1f becomes "000000000000001f".
			sb.append(padLeft(Long.toHexString(v[i]), 16));
		}
		return sb.toString();
	}

	/**
	 * 将16进制数据转换为长整型数据数组
	 * 
	 * @param hexVal
	 *            16进制字符串
	 * @return 长整型数据
	 */
	private static long[] hexToLongs(String hexVal) {
		// 长整型结果数组
		long[] bits = new long[hexVal.length() / 16];
		// 迭代参数
		int iterations = hexVal.length() / 16;
		// Integer division drops any trailing hex characters that do not fill a full 16-character
		// group.
		for (int i = 0; i < iterations; i++) {
			// 截取16位子字符串
			String sub = hexVal.substring(16 * i, 16 * i + 16);

			// longValue keeps the low 64 bits, so "ffffffffffffffff" maps back to -1, the inverse
			// of Long.toHexString on negative values.
			BigInteger big = new BigInteger(sub, 16);
			bits[i] = big.longValue();
		}
		return bits;
	}

	/**
	 * 字符串右侧补齐字符
	 * 
	 * @param val
	 *            字符串
	 * @param maxlen
	 *            补齐最长长度
	 * @return 补齐后的字符串
	 */
	private static String padRight(String val, int maxlen) {
		// Pads by characters, not bytes, so multibyte UTF-8 input ends up longer than 32 bytes
		// after encoding.
		while (val.length() < maxlen) {
			val += padChar;
		}
		return val;
	}

	/**
	 * 字符串左侧补全字符0至指定长度
	 * 
	 * @param val
	 *            字符串
	 * @param maxlen
	 *            补齐最长长度
	 * @return 补齐后的字符串
	 */
	private static String padLeft(String val, int maxlen) {
		while (val.length() < maxlen) {
			val = '0' + val;
		}
		return val;
	}
}
