package com.priralio.fido.util;

/**
 * Static helpers for joining byte arrays and for converting between an int and 4 big-endian bytes.
 */
public final class ByteUtil {

	/**
	 * 바이트 배열을 합병
	 * @param bytes
	 * @return
	 */
	public static byte[] mergeMultipleByteArray(byte[]... bytes) {
		
		if(bytes == null) {
			return null;
		}
		
		// Even a single input is copied, so the caller never gets back the array it passed in. An
		// empty argument list fails at bytes[0].
		if(bytes.length == 1) {
			byte[] result = new byte[bytes[0].length];
			System.arraycopy(bytes[0], 0, result, 0, bytes[0].length);
			
			return result;
		}
		
		byte[] result = new byte[bytes[0].length];
		System.arraycopy(bytes[0], 0, result, 0, bytes[0].length);
		
		// Later null elements are skipped by mergeTwoByteArray, but each step allocates a fresh
		// array, so earlier bytes are copied again on every step.
		for(int idx = 1; idx < bytes.length; idx++) {
			result = mergeTwoByteArray(result, bytes[idx]);
		}
		
		return result;
	}
	
	
	/**
	 * 2개의 바이트 배열을 합병
	 * 	- 하나의 파라메터가 null 일때는 null 이 아닌 파라메터의 복사본을 리턴한다.
	 * @param a
	 * @param b
	 * @return
	 */
	public static byte[] mergeTwoByteArray(byte[] a, byte[] b) {
		
		if(a == null && b == null) {
			return null;
		}
				
		if(a == null) {
			byte[] tmp = new byte[b.length];
			System.arraycopy(b, 0, tmp, 0, b.length);
			return tmp;
		}else if(b == null) {
			byte[] tmp = new byte[a.length];
			System.arraycopy(a, 0, tmp, 0, a.length);
			return tmp;
		}
				
		byte[] result = new byte[a.length + b.length];		
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		
		return result;
	}
	
	
	/**
	 * 4바이트를 int 값으로 변환
	 * @param values
	 * @return
	 */
	public static int byteArrayToInt(byte values[]) {
		
		int value = 0x00000000;
		
		// Big-endian: {0x00,0x00,0x01,0x02} gives 258. The & 0xFF stops negative bytes from
		// sign-extending. Only the first four bytes are read, and a shorter array throws.
		value = ((values[0] & 0xFF) << 24) |
				((values[1] & 0xFF) << 16) |
				((values[2] & 0xFF) << 8)  |
				(values[3] & 0xFF);
		
		return value;
	}
	
	
	/**
	 * int 값을 4바이트로 변환
	 * @param value
	 * @return
	 */
	public static byte[] intToByteArray(int value) {
	    // Most significant byte first, so 258 gives {0x00,0x00,0x01,0x02}; this is the inverse of
	    // byteArrayToInt.
	    return new byte[]{(byte)(value >>> 24),
	            			(byte)(value >>> 16),
	            			(byte)(value >>> 8),
	            			(byte)value};
	}
	
}
