package com.priralio.fido.asm;

import com.priralio.fido.asm.process.protocol.Extension;
import com.priralio.fido.asm.process.protocol.Version;

/**
 * Generic request envelope; T is the argument type for the request, and nothing here checks that
 * args suits requestType.
 */
public final class ASMRequest<T> {

    private ASMRequestType requestType;
    private Version asmVersion;
    /**
     * Boxed Short so the index can stay null; unboxing a null index to short throws
     * NullPointerException.
     */
    private Short authenticatorIndex;
    /**
     * The array and args are stored by reference, so later changes by the caller show up in this
     * request.
     */
    private Extension[] exts;
    private T args;

    /**
     * @return the requestType
     */
    public ASMRequestType getRequestType() {
        return requestType;
    }

    /**
     * @param requestType
     *            the requestType to set
     */
    public void setRequestType(ASMRequestType requestType) {
        this.requestType = requestType;
    }

    /**
     * @return the asmVersion
     */
    public Version getAsmVersion() {
        return asmVersion;
    }

    /**
     * @param asmVersion
     *            the asmVersion to set
     */
    public void setAsmVersion(Version asmVersion) {
        this.asmVersion = asmVersion;
    }

    /**
     * @return the authenticatorIndex
     */
    public Short getAuthenticatorIndex() {
        return authenticatorIndex;
    }

    /**
     * @param authenticatorIndex
     *            the authenticatorIndex to set
     */
    public void setAuthenticatorIndex(Short authenticatorIndex) {
        this.authenticatorIndex = authenticatorIndex;
    }

    /**
     * @return the exts
     */
    public Extension[] getExts() {
        return exts;
    }

    /**
     * @param exts
     *            the exts to set
     */
    public void setExts(Extension[] exts) {
        this.exts = exts;
    }

    /**
     * @return the args
     */
    public T getArgs() {
        return args;
    }

    /**
     * @param args
     *            the args to set
     */
    public void setArgs(T args) {
        this.args = args;
    }

}
