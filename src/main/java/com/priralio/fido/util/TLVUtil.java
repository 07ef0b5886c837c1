/*
 * Static helpers that write into a caller-supplied buffer at an offset. setTag and setLength both
 * go through setShortValue, so each takes two bytes. The caller must size the buffer; too small a
 * buffer throws ArrayIndexOutOfBoundsException.
 */
package com.priralio.fido.util;

/**
 * Writes UAF TLV fields into a buffer: tags, lengths and integers are little-endian.
 */
public final class TLVUtil {

	public static void setTag(short tag, byte[] buf, int off) {
		setShortValue(tag, buf, off);
	}

	public static void setLength(short length, byte[] buf, int off) {
		setShortValue(length, buf, off);
	}

	public static void setValue(byte[] value, byte[] buf, int off) {
		System.arraycopy(value, 0, buf, off, value.length);
	}

	public static void setShortValue(short value, byte[] buf, int off) {
		// Low byte first: 0x2E0B writes 0x0B at off and 0x2E at off+1.
		buf[off] = (byte) value;
		buf[off + 1] = (byte) (value >> 8);
	}

	public static void setIntValue(int value, byte[] buf, int off) {
		for (int i = 0; i < 4; i++) {
			// Byte i takes bits 8i to 8i+7, so 0x01020304 is written as 04 03 02 01.
			buf[off + i] = (byte) (value >> (8 * i));
		}
	}
}
