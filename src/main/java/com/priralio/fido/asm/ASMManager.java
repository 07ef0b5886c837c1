/*
 * Serves authenticator metadata by ASM index, reading it from the nested classes of ASMMetadata
 * through one MetadataManager held by a lazily created singleton. Callers obtain the IASMManager
 * from getManager and read each field by index. The same manager decides which indexes are
 * offered: the PIN slot always, plus the fingerprint and biometric-prompt slots when their allow
 * flags are set. clear() drops the singleton, so the next getInstance builds a fresh manager with
 * both flags false again.
 */
package com.priralio.fido.asm;

import android.content.Context;

import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.util.HexUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gives the metadata of an authenticator index (ASMMetadata.indexN) and which indexes are offered.
 */
public final class ASMManager {

	/**
	 * Created on the first getInstance call and dropped by clear().
	 */
	private static ASMManager sInstance = null;

	/**
	 * One MetadataManager per ASMManager instance, so the allow flags last until clear() replaces
	 * the singleton.
	 */
	private final IASMManager mManager = new MetadataManager();

	public interface IASMManager {
		void setAllowFingerPrint(boolean allow);
		void setAllowBiometricPrompt(boolean allow);
		Integer[] getValidAuthenticatorIndex();
		String getAAID(int index);
		String getJsonVersion(int index);
		String getAssertionScheme(int index);
		int getAttachmentHint(int index);
		int[] getAttestationTypes(int index);
		short getAuthenticationAlg(int index);
		String getDescription(int index);
		boolean isHasSetting(int index);
		String getIcon(int index);
		short getKeyProtection(int index);
		short getMatcherProtection(int index);
		boolean isRoamingAuthenticator(int index);
		boolean isSecondFactorOnly(int index);
		short getTCDisplay(int index);
		String getDisplayContentType(int index);
		String getTitle(int index);
		boolean isUserEnrolled(int index);
		int getUserVerification(int index);
		int getDisplayPNGCharacteristicsLength(int index);
		HashMap<String, Integer> getDisplayPNGCharacteristics(int index, int i);
		short getAuthenticatorVersion(int index);
		short getPublicKeyAlgAndEncoding(int index);
		byte[][] getAttestationCerts(int index);
	}

	public static ASMManager getInstance() {
		if (sInstance == null) {
			sInstance = new ASMManager();
		}
		return sInstance;
	}

	/**
	 * Returns the same manager for every context; the argument is not read.
	 */
	public IASMManager getManager(Context context) {
		return mManager;
	}

	public static void clear() {
		sInstance = null;
	}

	/**
	 * Reads the fields of ASMMetadata.index&lt;n&gt;, which all declare the same names.
	 */
	private static final class MetadataManager implements IASMManager {

		/**
		 * Column order of each TCDISPLAY_PNG_CHAR row. Keys are paired with row values by
		 * position, so this order must match the metadata tables.
		 */
		private static final String[] PNG_KEYS = {"bitDepth", "colorType", "compression", "filter", "width", "interlace", "height"};

		/**
		 * Both flags default to false, so only PIN is offered until a setter turns the others on.
		 */
		private boolean mAllowFingerPrint;
		private boolean mAllowBiometricPrompt;

		/**
		 * Reflectively reads the static field on the nested class ASMMetadata$index<index>. For
		 * example, get(1, "AAID") returns ASMMetadata.index1.AAID. A missing class or field is
		 * rethrown as IllegalArgumentException naming both the field and the index.
		 */
		private static Object get(int index, String name) {
			try {
				return Class.forName(ASMMetadata.class.getName() + "$index" + index).getDeclaredField(name).get(null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("No metadata " + name + " for index " + index, e);
			}
		}

		public void setAllowFingerPrint(boolean allow) { mAllowFingerPrint = allow; }
		public void setAllowBiometricPrompt(boolean allow) { mAllowBiometricPrompt = allow; }

		/**
		 * The PIN index always comes first. With only fingerprint allowed the result is [1, 2];
		 * with both flags set it is [1, 2, 6].
		 */
		public Integer[] getValidAuthenticatorIndex() {
			ArrayList<Integer> list = new ArrayList<>();
			list.add(AuthenticatorType.PIN.getAuthenticatorIndex());
			if (mAllowFingerPrint) list.add(AuthenticatorType.FINGERPRINT.getAuthenticatorIndex());
			if (mAllowBiometricPrompt) list.add(AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex());
			return list.toArray(new Integer[0]);
		}

		public String getAAID(int index) { return (String) get(index, "AAID"); }
		public String getJsonVersion(int index) { return (String) get(index, "UPV"); }
		public String getAssertionScheme(int index) { return (String) get(index, "ASSERTION_SCHEME"); }
		public int getAttachmentHint(int index) { return (Integer) get(index, "ATTACHMENT_HINT"); }
		public int[] getAttestationTypes(int index) { return (int[]) get(index, "ATTESTATION_TYPES"); }
		/**
		 * The field must hold an int: it is unboxed from Integer and then narrowed, so only its
		 * low 16 bits reach the short result.
		 */
		public short getAuthenticationAlg(int index) { return (short) (int) (Integer) get(index, "AUTHENTICATION_ALG"); }
		public String getDescription(int index) { return (String) get(index, "DESCRIPTION"); }
		public boolean isHasSetting(int index) { return (Boolean) get(index, "IS_HAS_SETTING"); }
		public String getIcon(int index) { return (String) get(index, "ICON"); }
		/**
		 * These fields are cast straight to Short, unlike the int-backed algorithm and version
		 * fields, so the metadata must declare them as short or a ClassCastException follows.
		 */
		public short getKeyProtection(int index) { return (Short) get(index, "KEY_PROTECTION"); }
		public short getMatcherProtection(int index) { return (Short) get(index, "MATCHER_PROTECTION"); }
		public boolean isRoamingAuthenticator(int index) { return (Boolean) get(index, "IS_ROAMING_AUTHENTICATOR"); }
		public boolean isSecondFactorOnly(int index) { return (Boolean) get(index, "IS_SECOND_FACTOR_ONLY"); }
		public short getTCDisplay(int index) { return (Short) get(index, "TCDISPLAY"); }
		public String getDisplayContentType(int index) { return (String) get(index, "DISPLAY_CONTENT_TYPE"); }
		public String getTitle(int index) { return (String) get(index, "TITLE"); }
		public boolean isUserEnrolled(int index) { return (Boolean) get(index, "USER_ENROLLED"); }
		public int getUserVerification(int index) { return (Integer) get(index, "USER_VERIFICATION"); }
		/**
		 * The row count of the table is the valid range for i in getDisplayPNGCharacteristics.
		 */
		public int getDisplayPNGCharacteristicsLength(int index) { return ((int[][]) get(index, "TCDISPLAY_PNG_CHAR")).length; }
		public short getAuthenticatorVersion(int index) { return (short) (int) (Integer) get(index, "AUTHENTICATOR_VERSION"); }
		public short getPublicKeyAlgAndEncoding(int index) { return (short) (int) (Integer) get(index, "PUBLICKEY_ALG_AND_ENCODING"); }
		/**
		 * Hex-decodes the one ATTESTATION_CERT string and wraps it as a single-element certificate
		 * array.
		 */
		public byte[][] getAttestationCerts(int index) { return new byte[][]{HexUtil.decode((String) get(index, "ATTESTATION_CERT"))}; }

		/**
		 * A row is {bitDepth, colorType, compression, filter, width, interlace, height}: {16, 2, 0, 0, 0xf0, 0, 320}
		 * reads as a 240x320 display.
		 */
		public HashMap<String, Integer> getDisplayPNGCharacteristics(int index, int i) {
			// An i outside 0..length-1, or a row shorter than seven values, throws
			// ArrayIndexOutOfBoundsException.
			int[] row = ((int[][]) get(index, "TCDISPLAY_PNG_CHAR"))[i];
			HashMap<String, Integer> map = new HashMap<>();
			for (int k = 0; k < PNG_KEYS.length; k++) {
				map.put(PNG_KEYS[k], row[k]);
			}
			return map;
		}
	}
}
