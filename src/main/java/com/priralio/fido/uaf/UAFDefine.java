package com.priralio.fido.uaf;

/**
 * Shared string constants: key names plus the "DISCOVER" value, so every caller compares against
 * the same literals.
 */
public final class UAFDefine {

    public static final String UAFIntentType = "UAFIntentType";

    public static final String UAFDiscover = "DISCOVER";

    public static final String UAFOperation = "UAF_OPERATION";

    public static final String UAFMessage = "message";

    public static final String UAFChannelBindings = "channelBindings";

}
