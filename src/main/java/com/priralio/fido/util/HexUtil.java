package com.priralio.fido.util;

import android.text.TextUtils;

/**
 * Converts between bytes and hex text. The encoders emit two characters per byte, plus an optional
 * ':' after each byte.
 */
public final class HexUtil {
	
	/** 16진수 문자셋 : 대문자 */
	private static final char[] charSetUpper = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	
	/** 16진수 문자셋 : 소문자 */
	private static final char[] charSetLower = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
	
	/**
	 * byte 배열을 Hex 로 변환
	 * @param data byte 배열
	 * @param isUppercase 대문자 여부
	 * @param isColon 바이트 마다 ':' 표시 붙이는지 여부
	 * @return
	 */
	public static String encode(byte[] data, boolean isUppercase, boolean isColon) {

		char[] result = null;
		
		// With colons, a ':' also follows the last byte: {0x0A,0xFF} gives "0A:FF:".
		if(isColon) {
			result = new char[data.length * 3];
		}else {
			result = new char[data.length * 2];
		}
		
		int idx = 0;
		
		for(byte b : data) {
			if(isUppercase) {
				// Masking before the shift keeps the index in 0..15 for negative bytes; 0xAB gives
				// 'A' then 'B'.
				result[idx++] = charSetUpper[(b & 0xF0) >> 4];
				result[idx++] = charSetUpper[b & 0x0F];
			}else {
				result[idx++] = charSetLower[(b & 0xF0) >> 4];
				result[idx++] = charSetLower[b & 0x0F];
			}
			
			if(isColon) {
				result[idx++] = ':';
			}
		}
		
		return new String(result);
	}


	/**
	 * 바이트 데이터를 16진수 대문자로 변환
	 * @param data
	 * @return
	 */
	public static String encodeUpper(byte[] data) {
		// Both shorthand encoders always add colons.
		return HexUtil.encode(data, true, true);
	}
	
	
	/**
	 * 바이트 데이터를 16진수 소문자로 변환
	 * @param data
	 * @return
	 */
	public static String encodeLower(byte[] data) {
		return HexUtil.encode(data, false, true);
	}
	
	
	/**
	 * 바이트 데이터를 16진수로 변환
	 * @param data
	 * @param pos
	 * @param len
	 * @return
	 */
	public static String encode(byte[] data, int pos, int len, boolean isUpper) {
		// Copies only data[pos, pos+len); out-of-range values throw from arraycopy.
		byte[] tmp = new byte[len];
		System.arraycopy(data, pos, tmp, 0, len);
		
		return HexUtil.encode(tmp, isUpper, true);
	}

	
	/**
	 * 바이트 대열을 16진으로 출력
	 * @param data
	 */
	public static void printHex(byte[] data) {
		String line = "01:02:03:04:05:06:07:08:09:10:11:12:13:14:15:16";
		
		Logs.i("", line);
		Logs.i("", "===============================================");
		
		// rows counts full 16-byte lines and rem is the leftover tail printed on the last line.
		// For 20 bytes that is one full row, then 4 bytes.
		final int rows = data.length / 16;
		final int rem  = (data.length + 16) % 16;
		
		for(int row = 0; row < rows; row++) {
			Logs.d("", HexUtil.encode(data, row * 16, 16, true));
		}
		
		Logs.d("", HexUtil.encode(data, (data.length - rem), rem, true));
		Logs.d("", "");
	}
	
	
	/**
	 * 바이트 대열을 16진으로 출력
	 * @param data
	 */
	public static void printHex(String title, byte[] data) {
		Logs.d("", "[" + title + "]  " + data.length + " bytes");
		printHex(data);
	}
	
	
	/**
	 * hex 값(0~9, a~f, A~F)을 byte 배열로 변환
	 * @param input
	 * @return
	 */
	public static byte[] decode(byte[] input) {
		
		// An odd length means an incomplete digit pair, so null is returned rather than throwing.
		// The same happens for any non-hex character.
		if((input.length % 2) != 0) {
			return null;
		}
		
		byte[] result = new byte[(input.length / 2)];

		for(int i = 0; i < input.length; i+=2) {
			
			int value = 0;
			int ch = input[i];
			
			// ASCII ranges '0'-'9', 'A'-'F' and 'a'-'f'. The first character of each pair is the
			// high nibble: "3f" gives 0x3F.
			if(ch >= 48 && ch <= 57) {
				value = (ch - 48) << 4;
			}else if(ch >= 65 && ch <= 70) {
				value = (ch - 65 + 10) << 4;
			}else if(ch >= 97 && ch <= 102) {
				value = (ch - 97 + 10) << 4;
			}else {
				return null;
			}
			
			ch = input[i + 1];
			
			if(ch >= 48 && ch <= 57) {
				value += (ch - 48);
			}else if (ch >= 65 && ch <= 70) {
				value += (ch - 65 + 10);
			}else if (ch >= 97 && ch <= 102) {
				value += (ch - 97 + 10);
			}else {
				return null;
			}
			
			result[i / 2] = (byte)value;
		}

		return result;
	}
	
	
	/**
	 * hex 값(0~9, a~f, A~F)을 byte 배열로 변환
	 * @param str
	 * @return
	 */
	public static byte[] decode(String str) {
		
		if(TextUtils.isEmpty(str)) {
			return null;
		}
		
		// Colons from the encoders are removed first, so "0A:FF:" decodes to {0x0A,0xFF}. Null or
		// empty input returns null.
		str = str.replace(":", "");
		
		return HexUtil.decode(str.getBytes());
	}
	
	
	public static byte[] hexStringToByteArray(String string) {
		if (string == null || string.length() == 0)
			return null;
		
		// An odd trailing character is silently dropped. Unlike decode, a non-hex pair throws
		// NumberFormatException instead of returning null.
		int number = string.length() / 2;
		byte[] bytes = new byte[number];
		
		for (int pos = 0; pos < number; ++pos) {
			String hex = string.substring(pos * 2, (pos * 2) + 2);
			int i = Integer.parseInt(hex, 16);
			bytes[pos] = (byte) i;
		}
		
		return bytes;
	}
}
