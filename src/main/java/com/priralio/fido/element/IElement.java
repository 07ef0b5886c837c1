/*
 * Defines what an element offers per authenticator, with each call choosing the authenticator by
 * an int index. It covers registration state, PIN handling and counters, key identity, app ID,
 * authentication and attestation signing, key generation and key deletion. Only the PIN and
 * signing calls may throw checked exceptions.
 */
package com.priralio.fido.element;

public interface IElement {
	
	// state
	public void setRegisterState(int index, boolean isRegistered);
	public boolean getRegisterState(int index);
	
	// Pin
	public boolean changePin(int index, byte[] oldPin, byte[] newPin) throws Exception;
	public boolean verifyPin(int index, byte[] pin) throws Exception;
	public int getPinTryRemain(int index) throws Exception;
	public int getRegCount(int index);
	public int getSignCount(int index);
	public byte[] getKeyId(int index);
	
	public byte[] getPublicKey(int index);
	
	// Registration
	public String getAppID(int index);
	public void setAppID(int index, String appID);
	public byte[] authSign(int index, byte[] apduCmd) throws Exception;
	public byte[] attesSign(int index,  byte[] apduCmd) throws Exception; // attestation sign
	public void genAuthKeyPair(int index);
	
	// Authenticator Deregistration
	public boolean deleteAuthKeyPair(int index);
	public boolean deleteAuthKey(int index);
	public boolean deleteAuthKey(int index, byte[] id);
	public boolean deleteAuthKeyAll();
	public boolean deleteAuthKeyPairAll();	
}
