/*
 * Holds the byte values used to build and check smart-card style command APDUs for the element:
 * header offsets, a class and an instruction byte per operation, mode and tag selectors, and
 * complete prebuilt commands. The CLS_ and INS_ constants pair up by operation name. The class is
 * package-private and only declares constants.
 */
package com.priralio.fido.element;

final class Const {
	/**
	 * Offsets into a command buffer in the ISO 7816-4 header order: class, instruction, two
	 * parameter bytes, data length, then data starting at index 5.
	 */
	final static public int APDU_CLS = 0x0;
	final static public int APDU_INS = 0x1;
	final static public int APDU_P1 = 0x2;
	final static public int APDU_P2 = 0x3;
	final static public int APDU_Lc = 0x4;
	final static public int APDU_DATA = 0x5;
	final static public int UPDATE_ENC_LENGTH = 239;
	final static public int UPDATE_LENGTH = 240;
	/**
	 * These four operations share class zero, so only their instruction bytes tell them apart.
	 */
	final static public byte CLS_GET_CHALLENGE = (byte)(0x0);
	final static public byte CLS_VERIFY = (byte)(0x0);
	final static public byte CLS_READ_BIN = (byte)(0x0);
	final static public byte CLS_GET_DATA = (byte)(0x0);
	/**
	 * Every operation from here down to the sign group shares one class byte; the instruction byte
	 * alone distinguishes them.
	 */
	final static public byte CLS_PUT_AUTH_KEYPAIR_FINAL = (byte)(0x90);
	final static public byte CLS_PUT_AUTH_KEYPAIR = (byte)(0x90);
	final static public byte CLS_GEN_AUTH_KEYPAIR = (byte)(0x90);
	final static public byte CLS_PUT_PIN = (byte)(0x90);
	final static public byte CLS_REG_COUNT = (byte)(0x90);
	final static public byte CLS_UNBLOCK = (byte)(0x90);
	final static public byte CLS_PUT_APP_ID = (byte)(0x90);
	final static public byte CLS_SIGN_COUNT= (byte)(0x90);
	final static public byte CLS_SIGN = (byte)(0x90);
	final static public byte CLS_SIGN_INIT = (byte)(0x90);
	final static public byte CLS_SIGN_UPDATE = (byte)(0x90);
	final static public byte CLS_SIGN_FINAL = (byte)(0x90);
	final static public byte INS_GET_CHALLENGE = (byte)(0xB4);
	final static public byte INS_GET_DATA = (byte)(0xCA);
	final static public byte INS_READ_BIN = (byte)(0xB0);
	final static public byte INS_VERIFY = (byte)(0x20);
	final static public byte INS_PUT_AUTH_KEYPAIR_FINAL = (byte)(0x49);
	final static public byte INS_PUT_AUTH_KEYPAIR  = (byte)(0x48);
	final static public byte INS_GEN_AUTH_KEYPAIR  = (byte)(0x46);
	final static public byte INS_PUT_PIN = (byte)(0x24);
	final static public byte INS_REG_COUNT = (byte)(0x4B);
	final static public byte INS_UNBLOCK = (byte)(0x14);
	final static public byte INS_PUT_APP_ID = (byte)(0xCC);
	final static public byte INS_SIGN_COUNT= (byte)(0x4A);
	final static public byte INS_SIGN = (byte)(0x2A);
	final static public byte INS_SIGN_INIT = (byte)(0x2B);
	final static public byte INS_SIGN_UPDATE = (byte)(0x2C);
	final static public byte INS_SIGN_FINAL = (byte)(0x2D);
	final static public int  AUTHENTICATOR_MAX_CNT = (int)(6);
	final static public byte PIN_NUM_MAX = (byte)(5);
	/**
	 * Sign mode and algorithm mode values are single-byte selectors; ALG_MODE_NOT_SET is a third
	 * value distinct from both algorithms.
	 */
	final static  public byte SIGN_MODE_AUTH = (byte)(0x00);
	final static  public byte SIGN_MODE_ATTES = (byte)(0x01);
	final static public byte ALG_MODE_RSA = (byte)(0x00);
	final static public byte ALG_MODE_ECC = (byte)(0x01);
	final static public byte ALG_MODE_NOT_SET = (byte)(0x02);
	/**
	 * TAG_PRIV and TAG_ECC share the value 0x01, as do TAG_PUB's neighbours, so what a tag byte
	 * means depends on which field it is read from, not on its value alone.
	 */
	final static public byte TAG_PRIV = (byte)(0x01);
	final static public byte TAG_PUB = (byte)(0x02);
	final static public byte TAG_RSA = (byte)(0x00);
	final static public byte TAG_ECC = (byte)(0x01);
	/**
	 * Complete commands kept as public mutable arrays, so any caller that writes into one changes
	 * it for every later user.
	 */
	final static public byte[] SELECT_APDU = { 
		(byte)(0x00), 
		(byte)(0xA4), 
		(byte)(0x04), 
		(byte)(0x00), 
		(byte)(0x07), 
		(byte)(0xD4), 
		(byte)(0x10), 
		(byte)(0x65), 
		(byte)(0x09), 
		(byte)(0x90), 
		(byte)(0x00), 
		(byte)(0x50), 
	};

	final static public byte[] GETRESPONSE_APDU = { 
		(byte)(0x00), 
		(byte)(0xC0), 
		(byte)(0x00), 
		(byte)(0x00), 
		(byte)(0x80), 
	};

    final static public byte[] SELECT_APDU_LGU = {
        (byte)(0x00),
        (byte)(0xA4),
        (byte)(0x04),
        (byte)(0x00),
        (byte)(0x0D),
        (byte)(0xD4),
        (byte)(0x10),
        (byte)(0x00),
        (byte)(0x00),
        (byte)(0x11),
        (byte)(0x4B),
        (byte)(0x54),
        (byte)(0x10),
        (byte)(0x00),
        (byte)(0x02),
        (byte)(0x07),
        (byte)(0x00),
        (byte)(0x01),
    };

	/**
	 * The ISO 7816 status word for normal completion, as the name says, stored as its two bytes in
	 * order.
	 */
	final static public byte[] RESPONSE_SUCESS = { 
		(byte)(0x90), 
		(byte)(0x00), 
	};
}
