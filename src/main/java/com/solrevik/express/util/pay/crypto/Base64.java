/*
 * Standalone Base64 codec built on two lookup tables filled once in the static initializer. encode
 * walks the input in 3-byte groups and writes four alphabet chars per group. decode strips
 * whitespace, checks each char against DECODE_TABLE and reverses the split. Both methods only read
 * the tables after initialization. decode signals malformed input by returning null rather than
 * throwing.
 */
package com.solrevik.express.util.pay.crypto;

/**
 * Base64 over the standard alphabet (A-Z, a-z, 0-9, +, /) with '=' padding. encode adds no line
 * breaks. decode skips space, tab, CR and LF and rejects every other stray char.
 */
public final class Base64 {
	/**
	 * Three input bytes make one 24-bit group, which splits into four 6-bit alphabet indexes.
	 */
	private static final int BITS_PER_GROUP = 24;
	private static final int ALPHABET_LENGTH = 64;
	private static final int ASCII_SIZE = 128;
	private static final int GROUP_SIZE_4 = 4;
	/**
	 * '=' only fills the last group out to four chars. It appears in neither table, so decode
	 * handles it separately through isPadChar.
	 */
	private static char PAD_CHAR = '=';
	private static final int BYTE_BITS = 8;
	/**
	 * 128 entries so any ASCII char indexes it directly. -1 marks chars outside the alphabet,
	 * including '='.
	 */
	private static byte[] DECODE_TABLE = new byte[ASCII_SIZE];
	private static char[] ENCODE_TABLE = new char[ALPHABET_LENGTH];
	private static final int SHIFT_16 = 16;
	static {
		// Every slot starts at -1, so anything outside the alphabet fails isValidBase64Char. The
		// loops below overwrite only the 64 alphabet chars.
		for (int i = 0; i < (ASCII_SIZE); i++) {
			DECODE_TABLE[i] = (byte) (-1);
		}

		for (int i = (int) 'Z'; i >= (int) 'A'; i--) {
			// 'A' to 'Z' map to 0 to 25, so 'T' is 19.
			DECODE_TABLE[i] = (byte) (i - (int) 'A');
		}

		for (int i = (int) 'z'; i >= (int) 'a'; i--) {
			// 'a' to 'z' continue at 26, so 'u' is 46.
			DECODE_TABLE[i] = (byte) (i - (int) 'a' + 26);
		}

		for (int i = (int) '9'; i >= (int) '0'; i--) {
			// Digits take 52 to 61, leaving 62 and 63 for '+' and '/'.
			DECODE_TABLE[i] = (byte) (i - (int) '0' + 52);
		}

		DECODE_TABLE['+'] = (byte) 62;
		DECODE_TABLE['/'] = (byte) 63;

		// ENCODE_TABLE is the inverse of DECODE_TABLE: index 19 gives 'T' and index 46 gives 'u'.
		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}

		for (int i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ('a' + j);
		}

		for (int i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) ('0' + j);
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * Tests a byte's sign bit. Java's >> fills a negative byte with ones, so the shifted value is
	 * XORed to clear them.
	 */
	private static final int NEG_BYTE_MASK = -128;
	
	private static boolean isWhitespace(char ch) {
		return (ch == 0x20 || ch == 0x0d || ch == 0x0a || ch == 0x09);
	}

	private static boolean isPadChar(char ch) {
		return (ch == PAD_CHAR);
	}

	private static boolean isValidBase64Char(char ch) {
		// The range check must come first, because a char at or above 128 would index past
		// DECODE_TABLE.
		return ch < ASCII_SIZE && (DECODE_TABLE[ch] != -1);
	}

	public static String encode(byte[] data) {
		String encodedData = null;

		if (data == null) {
			return null;
		}

		// Four chars per started 3-byte group. For example, 4 bytes (32 bits) give one full group
		// plus 8 remainder bits, so 8 chars ending in "==".
		int totalBits = data.length * BYTE_BITS;
		if (totalBits == 0) {
			return "";
		}
		// remainderBits can only be 0, 8 or 16, since totalBits is a multiple of 8. For example, 5
		// bytes give 40 bits: one full group, 16 bits left over, and 8 chars in all.
		int remainderBits = totalBits % BITS_PER_GROUP;
		int divisibleBits = totalBits - remainderBits;
		int basicGroupSize = divisibleBits / BITS_PER_GROUP;
		int dataArraySize = (remainderBits != 0) ? (basicGroupSize + 1)
				: (basicGroupSize);

		// The output length is always a multiple of 4, because a started group of 1 or 2 bytes
		// still takes four chars.
		char encodedDataArray[] = new char[dataArraySize * GROUP_SIZE_4];

		byte readByte;
		byte first6Bits;
		byte second6Bits;
		byte third6Bits;
		byte fourth6Bits;
		byte fifth6Bits;

		byte extraByte;
		byte lastByte;
		int dataIdx = 0;
		int encodedIdx = 0;
		// Each full group splits 3 bytes into four 6-bit indexes: "Man" (0x4D 0x61 0x6E) gives 19,
		// 22, 5, 46, which is "TWFu".
		for (int groupIdx = 0; groupIdx < basicGroupSize; groupIdx++) {
			readByte = data[dataIdx++];
			extraByte = data[dataIdx++];
			lastByte = data[dataIdx++];
			// first6Bits holds the second byte's low 4 bits and second6Bits the first byte's low 2
			// bits. Each is later joined onto the following index.
			first6Bits = (byte) (extraByte & 0xf);
			second6Bits = (byte) (readByte & 0x03);
			// For 0xFF, -1 >> 2 stays -1. XOR with 0xc0 then leaves 0x3F = 63 after the byte cast.
			third6Bits = (readByte & NEG_BYTE_MASK) == 0 ? (byte) (readByte >> 2)
					: (byte) ((readByte >> 2) ^ 0xc0);

			fourth6Bits = (extraByte & NEG_BYTE_MASK) == 0 ? (byte) (extraByte >> 4)
					: (byte) ((extraByte >> 4) ^ 0xf0);

			fifth6Bits = (lastByte & NEG_BYTE_MASK) == 0 ? (byte) (lastByte >> 6)
					: (byte) ((lastByte >> 6) ^ 0xfc);

			encodedDataArray[encodedIdx++] = ENCODE_TABLE[third6Bits];
			// The second index joins the first byte's low 2 bits with the second byte's high 4
			// bits. For "Man" this is (1 << 4) | 6 = 22.
			encodedDataArray[encodedIdx++] = ENCODE_TABLE[fourth6Bits | (second6Bits << 4)];
			// The third index takes the second byte's low 4 bits shifted up 2, plus the third
			// byte's top 2 bits: (1 << 2) | 1 = 5.
			encodedDataArray[encodedIdx++] = ENCODE_TABLE[fifth6Bits | (first6Bits << 2)];
			// The fourth index is the third byte's low 6 bits, which needs no sign handling: 0x6E
			// & 0x3f = 46.
			encodedDataArray[encodedIdx++] = ENCODE_TABLE[lastByte & 0x3f];
		}

		// Process remaining byte
		if (remainderBits == BYTE_BITS) {
			// One leftover byte gives two chars plus "==": 0x4D becomes "TQ==".
			readByte = data[dataIdx];
			second6Bits = (byte) (readByte & 0x03);
			third6Bits = (readByte & NEG_BYTE_MASK) == 0 ? (byte) (readByte >> 2)
					: (byte) ((readByte >> 2) ^ 0xc0);

			encodedDataArray[encodedIdx++] = ENCODE_TABLE[third6Bits];
			// The low two bits become the top of an index padded with zeros. For 0x4D that is 1 <<
			// 4 = 16, which is 'Q'.
			encodedDataArray[encodedIdx++] = ENCODE_TABLE[(second6Bits << 4)];
			encodedDataArray[encodedIdx++] = PAD_CHAR;
			encodedDataArray[encodedIdx++] = PAD_CHAR;

		} // Process remaining 2byte
		else if (remainderBits == 2 * BYTE_BITS) {
			// Two leftover bytes give three chars plus "=": "Ma" becomes "TWE=".
			readByte = data[dataIdx++];
			extraByte = data[dataIdx];
			first6Bits = (byte) (extraByte & 0xf);
			second6Bits = (byte) (readByte & 0x03);
			third6Bits = (readByte & NEG_BYTE_MASK) == 0 ? (byte) (readByte >> 2)
					: (byte) ((readByte >> 2) ^ 0xc0);

			fourth6Bits = (extraByte & NEG_BYTE_MASK) == 0 ? (byte) (extraByte >> 4)
					: (byte) ((extraByte >> 4) ^ 0xf0);

			encodedDataArray[encodedIdx++] = ENCODE_TABLE[third6Bits];
			encodedDataArray[encodedIdx++] = ENCODE_TABLE[fourth6Bits | (second6Bits << 4)];
			// The second byte's low 4 bits fill the top of the third index. 'a' (0x61) gives 1 <<
			// 2 = 4, which is 'E'.
			encodedDataArray[encodedIdx++] = ENCODE_TABLE[first6Bits << 2];
			encodedDataArray[encodedIdx++] = PAD_CHAR;

		}

		encodedData = new String(encodedDataArray);

		return encodedData;
	}
	
	/**
	 * Compacts the non-whitespace chars to the front of the array in place and returns their
	 * count. Entries past that count are stale and must not be read.
	 */
	private static int stripWhitespace(char[] data) {
		int outIdx = 0;
		
		if (data != null) {
			for (int i = 0, len = data.length; i < len; i++) {
				if (!isWhitespace(data[i])) {
					// Writing into the same array works because outIdx never passes i, so no
					// unread char is overwritten.
					data[outIdx++] = data[i];
				}
			}
		}
		
		return outIdx;
	}

	/**
	 * Returns null for null input, for a stripped length not divisible by 4, for any non-alphabet
	 * char, for a misplaced pad, or for nonzero bits under the padding.
	 */
	public static byte[] decode(String encodedData) {
		byte[] decodedData = null;

		if (encodedData == null) {
			return null;
		}

		// toCharArray gives a fresh array, so stripWhitespace can compact it without touching the
		// caller's string.
		char[] encodedDataArray = encodedData.toCharArray();
		
		int stripEncodedArraySize = stripWhitespace(encodedDataArray);
		
		// After stripping, the length must be a multiple of 4 or the result is null.
		if(stripEncodedArraySize % 4 != 0){
			return null;
		}
		int basicGroupSize = stripEncodedArraySize / GROUP_SIZE_4;
		// Empty input decodes to an empty array
		if(basicGroupSize ==0)
			return new byte[0];
		
		byte firstNibble;
		byte secondNibble;
		byte thirdNibble;
		byte fourthNibble;

		char charData1;
		char charData2;
		char charData3;
		char charData4;
		
		int writeIndex =0;
		int readIndex = 0;
		// Sized for three bytes per group. Padded input instead returns a shorter copy made in the
		// final-group branch.
		byte[] tmpDecodedData = new byte[basicGroupSize * 3];
		// Decodes every group but the last. These groups may not contain '=', since only the final
		// group can be padded.
		for (int groupIndex = readIndex; groupIndex < basicGroupSize - 1; groupIndex++) {

			charData1 = encodedDataArray[readIndex++];
			if (!isValidBase64Char(charData1)) {
				return null;
			}

			charData2 = encodedDataArray[readIndex++];
			if (!isValidBase64Char(charData2)) {
				return null;
			}

			charData3 = encodedDataArray[readIndex++];
			if (!isValidBase64Char(charData3)) {
				return null;
			}

			charData4 = encodedDataArray[readIndex++];
			if (!isValidBase64Char(charData4)) {
				return null;
			}

			firstNibble = DECODE_TABLE[charData1];
			secondNibble = DECODE_TABLE[charData2];
			thirdNibble = DECODE_TABLE[charData3];
			fourthNibble = DECODE_TABLE[charData4];

			// Reverses encode: 19, 22, 5, 46 gives 0x4D 0x61 0x6E.
			tmpDecodedData[writeIndex++] = (byte) ((firstNibble << 2) | (secondNibble >> 4));
			// (secondNibble & 0xf) keeps the low 4 bits and (thirdNibble >> 2) the high 4 bits, so
			// 22 and 5 give 0x60 | 0x01 = 0x61.
			tmpDecodedData[writeIndex++] = (byte) (((secondNibble & 0xf) << 4) | ((thirdNibble >> 2) & 0xf));
			// The byte cast drops bits shifted above bit 7: 5 << 6 is 320, which becomes 0x40, and
			// OR with 46 gives 0x6E.
			tmpDecodedData[writeIndex++] = (byte) ((thirdNibble << 6) | fourthNibble);
		}

		// In the final group the first two chars may never be '=', so a pad there fails the
		// validity check and returns null.
		charData1 = encodedDataArray[readIndex++];
		if (!isValidBase64Char(charData1)) {
			return null;
		}

		charData2 = encodedDataArray[readIndex++];
		if (!isValidBase64Char(charData2)) {
			return null;
		}

		firstNibble = DECODE_TABLE[charData1];
		secondNibble = DECODE_TABLE[charData2];
		charData3 = encodedDataArray[readIndex++];
		// These two may be '=', so they are read without a check here and tested together just
		// below.
		charData4 = encodedDataArray[readIndex++];

		// The final group sets the output length: "xx==" adds 1 byte, "xxx=" adds 2, and four
		// alphabet chars add 3. Any other use of '=', such as "xx=x", returns null.
		if (!isValidBase64Char(charData3) || !isValidBase64Char(charData4)) {
			if (isPadChar(charData3) && isPadChar(charData4)) {
				// Bits dropped by the padding must be zero, so "TR==" is rejected while "TQ=="
				// decodes to 0x4D.
				if ((secondNibble & 0xf) != 0) {
					return null;
				} else {
					// At this point writeIndex equals (basicGroupSize - 1) * 3, so the single byte
					// lands right after the copied groups.
					decodedData = new byte[(basicGroupSize - 1) * 3 + 1];
					System.arraycopy(tmpDecodedData, 0, decodedData, 0,
							((basicGroupSize - 1) * 3));
					decodedData[writeIndex] = (byte) ((firstNibble << 2) | (secondNibble >> 4));
					return decodedData;
				}
			} else if (!isPadChar(charData3) && isPadChar(charData4)) {
				thirdNibble = DECODE_TABLE[charData3];
				// Same rule with one pad: the low two bits of the third char must be zero.
				if ((thirdNibble & 0x3) != 0) {
					return null;
				} else {
					// Three chars carry 18 bits, of which the top 16 form two bytes. For example,
					// "TWE=" gives 0x4D then 0x61.
					decodedData = new byte[(basicGroupSize - 1) * 3 + 2];
					System.arraycopy(tmpDecodedData, 0, decodedData, 0,((basicGroupSize - 1) * 3));
					decodedData[writeIndex++] = (byte) ((firstNibble << 2) | (secondNibble >> 4));
					decodedData[writeIndex] = (byte) (((secondNibble & 0xf) << 4) | ((thirdNibble >> 2) & 0xf));
					return decodedData;
				}
			} else {
				// This branch also catches a non-alphabet char other than '=' in either of the
				// last two slots.
				return null;
			}
		} else {
			// With no padding, both chars are alphabet chars, and the final three bytes fill the
			// tail of tmpDecodedData.
			thirdNibble = DECODE_TABLE[charData3];
			fourthNibble = DECODE_TABLE[charData4];

			tmpDecodedData[writeIndex++] = (byte) ((firstNibble << 2) | (secondNibble >> 4));
			tmpDecodedData[writeIndex++] = (byte) (((secondNibble & 0xf) << 4) | ((thirdNibble >> 2) & 0xf));
			tmpDecodedData[writeIndex++] = (byte) ((thirdNibble << 6) | fourthNibble);

			// With no padding every slot of tmpDecodedData is filled, so it is returned whole.
			decodedData = tmpDecodedData;
		}

		return decodedData;
	}
}
